// Stand-in for Minecraft's Level, written from this mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A world: block states by position (empty space by default), block entities, entities, its side
 * (server or client), dimension, game time and random. A tick (runTick) ticks its entities and the
 * tickers of its block entities.
 */
public class Level implements LevelAccessor {
	/** The key of the overworld dimension. */
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

	/** Ticks in one day. */
	public static final long DAY_LENGTH = 24000L;
	/** How deep shape updates may cascade from one change. */
	private static final int SHAPE_UPDATE_DEPTH = 512;

	/** True for a client-side level. */
	public final boolean f_46443_;
	private final ResourceKey<Level> dimensionKey;
	private final RandomSource rng = RandomSource.m_216327_();
	private final int lowestY;
	private final int highestY;

	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<BlockPos, Integer> lightSources = new HashMap<>();
	private final Map<BlockPos, Integer> breakingProgress = new HashMap<>();
	private final Map<BlockPos, Integer> signalSources = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	private long ticksSoFar;
	private long timeOfDay;
	private Difficulty difficulty = Difficulty.NORMAL;
	private DamageSources damageKinds;
	private RecipeManager recipes = new RecipeManager();
	private final RegistryAccess registries = new RegistryAccess();
	private final FeatureFlagSet features = FeatureFlags.f_244332_;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this(dimension, clientSide, -64, 320);
	}

	protected Level(ResourceKey<Level> dimension, boolean clientSide, int lowestY, int highestY) {
		this.dimensionKey = dimension;
		this.f_46443_ = clientSide;
		this.lowestY = lowestY;
		this.highestY = highestY;
	}

	// ---- side, dimension, time, random, difficulty ----

	@Override
	public boolean m_5776_() {
		return this.f_46443_;
	}

	public ResourceKey<Level> m_46472_() {
		return this.dimensionKey;
	}

	@Override
	public long m_46467_() {
		return this.ticksSoFar;
	}

	/** True during the first half of each day. */
	public boolean m_46461_() {
		return Math.floorMod(this.timeOfDay, DAY_LENGTH) < DAY_LENGTH / 2;
	}

	@Override
	public RandomSource m_213780_() {
		return this.rng;
	}

	@Override
	public Difficulty m_46791_() {
		return this.difficulty;
	}

	public void changeDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	/** The server this level belongs to; null here (a server's level answers with its server). */
	@Nullable
	public MinecraftServer m_7654_() {
		return null;
	}

	public DamageSources m_269111_() {
		if (this.damageKinds == null) {
			this.damageKinds = new DamageSources();
		}
		return this.damageKinds;
	}

	public RecipeManager m_7465_() {
		return this.recipes;
	}

	public void setRecipeManager(RecipeManager recipeManager) {
		this.recipes = recipeManager;
	}

	/** The game features turned on in this level: the default set. */
	public FeatureFlagSet m_246046_() {
		return this.features;
	}

	public RegistryAccess m_9598_() {
		return this.registries;
	}

	@Override
	public int m_141937_() {
		return this.lowestY;
	}

	@Override
	public int m_151558_() {
		return this.highestY;
	}

	private boolean inBuildHeight(BlockPos pos) {
		return pos.m_123342_() >= this.lowestY && pos.m_123342_() < this.highestY;
	}

	@Override
	public boolean m_46749_(BlockPos pos) {
		return inBuildHeight(pos);
	}

	/** The column that holds pos. */
	public LevelChunk m_46745_(BlockPos pos) {
		return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	// ---- blocks ----

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = this.blocks.get(pos);
		return state != null ? state : Blocks.f_50016_.m_49966_();
	}

	@Override
	@Nullable
	public BlockEntity m_7702_(BlockPos pos) {
		BlockEntity blockEntity = this.blockEntities.get(pos);
		return blockEntity == null || blockEntity.m_58901_() ? null : blockEntity;
	}

	/** Every block entity in the level. */
	public List<BlockEntity> allBlockEntities() {
		return new ArrayList<>(this.blockEntities.values());
	}

	/**
	 * Takes the block entity at pos out of the level (marking it removed). Blocks call this when
	 * they are replaced by a different block.
	 */
	public void removeBlockEntityAt(BlockPos pos) {
		BlockEntity blockEntity = this.blockEntities.remove(pos);
		if (blockEntity != null) {
			blockEntity.m_7651_();
		}
	}

	/**
	 * Sets the state at pos. The old block is told it is removed (server side), a block entity is
	 * made for an EntityBlock (or the old one is kept for the same block), the new block is told it
	 * was placed (server side), then neighbours are updated as flags say: 1 tells neighbours that
	 * something changed, 2 passes the change on toward clients, 16 skips neighbour shape updates.
	 * Returns false when nothing changed.
	 */
	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		return place(pos, state, flags, SHAPE_UPDATE_DEPTH);
	}

	private boolean place(BlockPos pos, BlockState state, int flags, int depthLeft) {
		if (!inBuildHeight(pos)) {
			return false;
		}
		pos = pos.immutable();
		BlockState old = m_8055_(pos);
		if (old == state) {
			return false;
		}
		if (state.m_60795_()) {
			this.blocks.remove(pos);
		} else {
			this.blocks.put(pos, state);
		}
		int light = state.lightGiven();
		if (light > 0) {
			this.lightSources.put(pos, light);
		} else {
			this.lightSources.remove(pos);
		}
		this.breakingProgress.remove(pos);

		Block newBlock = state.m_60734_();
		if (!this.f_46443_) {
			old.m_60734_().m_6810_(old, this, pos, state, false);
		} else if (!old.m_60713_(newBlock)) {
			removeBlockEntityAt(pos);
		}
		if (m_8055_(pos) != state) {
			// the removal hook changed this position again; that change stands
			return true;
		}

		BlockEntity present = this.blockEntities.get(pos);
		if (newBlock instanceof EntityBlock entityBlock) {
			if (present == null) {
				BlockEntity made = entityBlock.m_142194_(pos, state);
				if (made != null) {
					putBlockEntity(made);
				}
			} else {
				present.updateState(state);
			}
		} else if (present != null) {
			removeBlockEntityAt(pos);
		}

		if (!this.f_46443_) {
			newBlock.m_6807_(state, this, pos, old, false);
		}
		markAndNotifyBlock(pos, m_46745_(pos), old, state, flags, depthLeft);
		return true;
	}

	/** Puts a block entity into the level at its position, replacing any other there. */
	public void putBlockEntity(BlockEntity blockEntity) {
		BlockPos pos = blockEntity.m_58899_();
		BlockEntity previous = this.blockEntities.put(pos, blockEntity);
		if (previous != null && previous != blockEntity) {
			previous.m_7651_();
		}
		blockEntity.placeIn(this);
		blockEntity.m_6339_();
		blockEntity.onLoad();
	}

	/**
	 * Saves the block entity at pos and reads it back, as when its chunk is unloaded and loaded
	 * again: the old one is taken out, and a new one made by the block reads the saved tag
	 * (m_142466_) before it goes into the level. Returns the new one, or null when there is none.
	 */
	@Nullable
	public BlockEntity reloadBlockEntity(BlockPos pos) {
		BlockEntity saved = this.blockEntities.get(pos);
		BlockState state = m_8055_(pos);
		if (saved == null || !(state.m_60734_() instanceof EntityBlock entityBlock)) {
			return null;
		}
		CompoundTag tag = saved.writeFullTag();
		removeBlockEntityAt(pos);
		BlockEntity loaded = entityBlock.m_142194_(pos, state);
		if (loaded == null) {
			return null;
		}
		loaded.m_142466_(tag);
		putBlockEntity(loaded);
		return loaded;
	}

	/**
	 * The updates after a change at pos: with flag 2 the change is passed on toward clients
	 * (blockChanged), with flag 1 the six neighbours are told that a neighbour changed, and unless
	 * flag 16 is given (and depth is left) each neighbour may change its own state in answer.
	 */
	public void markAndNotifyBlock(BlockPos pos, @Nullable LevelChunk chunk, BlockState oldState, BlockState newState, int flags, int depthLeft) {
		if ((flags & 2) != 0) {
			this.blockChanged(pos, oldState, newState, flags);
		}
		if ((flags & 1) != 0) {
			for (Direction dir : Direction.values()) {
				BlockPos neighbourPos = pos.m_121945_(dir);
				BlockState neighbour = m_8055_(neighbourPos);
				neighbour.m_60734_().m_6861_(neighbour, this, neighbourPos, newState.m_60734_(), pos, false);
			}
		}
		if ((flags & 16) == 0 && depthLeft > 0) {
			for (Direction dir : Direction.values()) {
				BlockPos neighbourPos = pos.m_121945_(dir);
				BlockState neighbour = m_8055_(neighbourPos);
				if (neighbour.m_60795_()) {
					continue;
				}
				BlockState updated = neighbour.m_60734_().m_7417_(neighbour, dir.m_122424_(), m_8055_(pos), this, neighbourPos, pos);
				if (updated != null && updated != neighbour) {
					place(neighbourPos, updated, flags & ~1, depthLeft - 1);
				}
			}
		}
	}

	/**
	 * Called after a change set with flag 2. A level that has clients to tell (the server's)
	 * overrides this; here nothing needs telling.
	 */
	protected void blockChanged(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	/** Removes the block at pos (sets empty space, telling neighbours and clients). */
	public boolean m_7471_(BlockPos pos, boolean moving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/**
	 * Breaks the block at pos; with drop, on the server, what its loot table gives is dropped as
	 * item entities at the block's centre. False when there was nothing to break.
	 */
	public boolean m_46961_(BlockPos pos, boolean drop) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_()) {
			return false;
		}
		if (drop && !this.f_46443_ && this instanceof ServerLevel serverLevel) {
			BlockEntity blockEntity = m_7702_(pos);
			for (ItemStack stack : Block.m_49869_(state, serverLevel, pos, blockEntity)) {
				if (!stack.m_41619_()) {
					m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
				}
			}
		}
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** Records how far breaking the block at pos has got (0 to 9; anything else clears it). */
	public void m_6801_(int breakerId, BlockPos pos, int progress) {
		if (progress >= 0 && progress < 10) {
			this.breakingProgress.put(pos.immutable(), progress);
		} else {
			this.breakingProgress.remove(pos);
		}
	}

	/** How far breaking the block at pos has got, or -1. */
	public int getBreakingProgress(BlockPos pos) {
		return this.breakingProgress.getOrDefault(pos, -1);
	}

	/** True when a neighbour sends power into pos (its block, or a signal source set there). */
	public boolean m_276867_(BlockPos pos) {
		for (Direction dir : Direction.values()) {
			BlockPos from = pos.m_121945_(dir);
			BlockState state = m_8055_(from);
			if (state.m_60734_().signalTo(state, this, from, dir.m_122424_()) > 0) {
				return true;
			}
			if (this.signalSources.getOrDefault(from, 0) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes pos a signal source sending the given power (0 to 15, 0 for none) into each of its
	 * neighbours, as a lever switched on or off there does, and tells the neighbours.
	 */
	public void setSignalSource(BlockPos pos, int power) {
		pos = pos.immutable();
		if (power > 0) {
			this.signalSources.put(pos, power);
		} else {
			this.signalSources.remove(pos);
		}
		BlockState source = m_8055_(pos);
		for (Direction dir : Direction.values()) {
			BlockPos neighbourPos = pos.m_121945_(dir);
			BlockState neighbour = m_8055_(neighbourPos);
			neighbour.m_60734_().m_6861_(neighbour, this, neighbourPos, source.m_60734_(), pos, false);
		}
	}

	@Override
	public Stream<BlockState> m_46847_(AABB box) {
		List<BlockState> states = new ArrayList<>();
		int x0 = (int) Math.floor(box.lowX);
		int y0 = (int) Math.floor(box.lowY);
		int z0 = (int) Math.floor(box.lowZ);
		int x1 = (int) Math.ceil(box.highX) - 1;
		int y1 = (int) Math.ceil(box.highY) - 1;
		int z1 = (int) Math.ceil(box.highZ) - 1;
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				for (int z = z0; z <= z1; z++) {
					states.add(m_8055_(new BlockPos(x, y, z)));
				}
			}
		}
		return states.stream();
	}

	/**
	 * True when no block's collision shape overlaps the box (the entity itself is not a block, so
	 * it does not count).
	 */
	public boolean m_45756_(@Nullable Entity entity, AABB box) {
		int x0 = (int) Math.floor(box.lowX);
		int y0 = (int) Math.floor(box.lowY);
		int z0 = (int) Math.floor(box.lowZ);
		int x1 = (int) Math.ceil(box.highX) - 1;
		int y1 = (int) Math.ceil(box.highY) - 1;
		int z1 = (int) Math.ceil(box.highZ) - 1;
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				for (int z = z0; z <= z1; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = this.blocks.get(pos);
					if (state == null || state.m_60795_()) {
						continue;
					}
					for (AABB part : state.collisionShape(this, pos).boxes()) {
						if (part.shifted(x, y, z).overlaps(box)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	// ---- light ----

	@Override
	public int m_45517_(LightLayer layer, BlockPos pos) {
		return layer == LightLayer.SKY ? skyLight(pos) : blockLight(pos);
	}

	@Override
	public int m_45524_(BlockPos pos, int darkening) {
		return Math.max(blockLight(pos), skyLight(pos) - darkening);
	}

	/** True when no light-blocking block is above pos. */
	public boolean m_45527_(BlockPos pos) {
		return skyLight(pos) == 15;
	}

	/** 15 when no light-blocking block is above pos, otherwise 0. */
	private int skyLight(BlockPos pos) {
		for (int y = pos.m_123342_() + 1; y < this.highestY; y++) {
			BlockState above = this.blocks.get(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
			if (above != null && !above.m_60795_() && above.m_60734_().settings().hidesNeighbours) {
				return 0;
			}
		}
		return 15;
	}

	/** The strongest light reaching pos: each source's level less its block distance. */
	private int blockLight(BlockPos pos) {
		int best = 0;
		for (Map.Entry<BlockPos, Integer> source : this.lightSources.entrySet()) {
			BlockPos at = source.getKey();
			int distance = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_()) + Math.abs(at.m_123343_() - pos.m_123343_());
			best = Math.max(best, source.getValue() - distance);
		}
		return Math.max(0, Math.min(15, best));
	}

	// ---- ray cast ----

	/**
	 * Steps the ray through the blocks it passes, in order, and returns the first hit on a
	 * block's outline shape (or on a fluid, when the context asks for fluids). A miss gives the
	 * end point, its block and the side facing back along the ray.
	 */
	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.start();
		Vec3 to = context.end();
		double dx = to.f_82479_ - from.f_82479_;
		double dy = to.f_82480_ - from.f_82480_;
		double dz = to.f_82481_ - from.f_82481_;
		int x = (int) Math.floor(from.f_82479_);
		int y = (int) Math.floor(from.f_82480_);
		int z = (int) Math.floor(from.f_82481_);
		int endX = (int) Math.floor(to.f_82479_);
		int endY = (int) Math.floor(to.f_82480_);
		int endZ = (int) Math.floor(to.f_82481_);
		int stepX = (int) Math.signum(dx);
		int stepY = (int) Math.signum(dy);
		int stepZ = (int) Math.signum(dz);
		double tDeltaX = stepX == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dx);
		double tDeltaY = stepY == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dy);
		double tDeltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dz);
		double tMaxX = stepX == 0 ? Double.POSITIVE_INFINITY : tDeltaX * (stepX > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x));
		double tMaxY = stepY == 0 ? Double.POSITIVE_INFINITY : tDeltaY * (stepY > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y));
		double tMaxZ = stepZ == 0 ? Double.POSITIVE_INFINITY : tDeltaZ * (stepZ > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z));
		int limit = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z) + 1;
		for (int i = 0; i <= limit; i++) {
			BlockHitResult hit = hitInBlock(new BlockPos(x, y, z), from, to, context);
			if (hit != null) {
				return hit;
			}
			if (x == endX && y == endY && z == endZ) {
				break;
			}
			if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
				x += stepX;
				tMaxX += tDeltaX;
			} else if (tMaxY <= tMaxZ) {
				y += stepY;
				tMaxY += tDeltaY;
			} else {
				z += stepZ;
				tMaxZ += tDeltaZ;
			}
		}
		return new BlockHitResult(to, facingBack(dx, dy, dz), new BlockPos(endX, endY, endZ), false, true);
	}

	/** The nearest hit of the ray on the block at pos, or null. */
	private BlockHitResult hitInBlock(BlockPos pos, Vec3 from, Vec3 to, ClipContext context) {
		BlockState state = m_8055_(pos);
		List<AABB> parts = new ArrayList<>();
		if (!state.m_60795_()) {
			VoxelShape shape = state.outlineShape(this, pos);
			parts.addAll(shape.boxes());
		}
		if (context.fluidMode() == ClipContext.Fluid.ANY && !state.m_60819_().isNothing()) {
			parts.add(new AABB(0, 0, 0, 1, 1, 1));
		}
		Vec3 best = null;
		AABB bestBox = null;
		for (AABB part : parts) {
			AABB box = part.shifted(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
			Vec3 entry = box.entryPoint(from, to);
			if (entry != null && (best == null || entry.m_82557_(from) < best.m_82557_(from))) {
				best = entry;
				bestBox = box;
			}
		}
		if (best == null) {
			return null;
		}
		boolean inside = bestBox.holds(from.f_82479_, from.f_82480_, from.f_82481_);
		return new BlockHitResult(best, sideOf(bestBox, best, to.m_82546_(from)), pos, inside);
	}

	/** The face of box that point lies on (the ray's facing-back side when inside). */
	private static Direction sideOf(AABB box, Vec3 point, Vec3 delta) {
		double eps = 1.0E-7D;
		if (Math.abs(point.f_82479_ - box.lowX) < eps && delta.f_82479_ > 0) {
			return Direction.WEST;
		}
		if (Math.abs(point.f_82479_ - box.highX) < eps && delta.f_82479_ < 0) {
			return Direction.EAST;
		}
		if (Math.abs(point.f_82480_ - box.lowY) < eps && delta.f_82480_ > 0) {
			return Direction.DOWN;
		}
		if (Math.abs(point.f_82480_ - box.highY) < eps && delta.f_82480_ < 0) {
			return Direction.UP;
		}
		if (Math.abs(point.f_82481_ - box.lowZ) < eps && delta.f_82481_ > 0) {
			return Direction.NORTH;
		}
		if (Math.abs(point.f_82481_ - box.highZ) < eps && delta.f_82481_ < 0) {
			return Direction.SOUTH;
		}
		return facingBack(delta.f_82479_, delta.f_82480_, delta.f_82481_);
	}

	/** The side facing back along the ray's main axis. */
	private static Direction facingBack(double dx, double dy, double dz) {
		double ax = Math.abs(dx);
		double ay = Math.abs(dy);
		double az = Math.abs(dz);
		if (ax >= ay && ax >= az) {
			return dx > 0 ? Direction.WEST : Direction.EAST;
		}
		if (ay >= az) {
			return dy > 0 ? Direction.DOWN : Direction.UP;
		}
		return dz > 0 ? Direction.NORTH : Direction.SOUTH;
	}

	// ---- entities ----

	/** Adds the entity to the level; false when it is already in it. */
	public boolean m_7967_(Entity entity) {
		if (this.entities.contains(entity)) {
			return false;
		}
		this.entities.add(entity);
		entity.onAddedToWorld();
		return true;
	}

	/** Every entity in the level, players included. */
	public List<Entity> allEntities() {
		return new ArrayList<>(this.entities);
	}

	/** The player in this level with the given UUID, or null. */
	@Nullable
	public Player m_46003_(UUID uuid) {
		for (Entity entity : this.entities) {
			if (entity instanceof Player player && uuid.equals(player.m_20148_())) {
				return player;
			}
		}
		return null;
	}

	/** The entity with the given id, or null. */
	@Nullable
	public Entity m_6815_(int id) {
		for (Entity entity : this.entities) {
			if (entity.m_19879_() == id && !entity.m_213877_()) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : this.entities) {
			if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().overlaps(box)) {
				T typed = type.cast(entity);
				if (filter.test(typed)) {
					found.add(typed);
				}
			}
		}
		return found;
	}

	/** Entities of the class whose boxes overlap box. */
	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, entity -> true);
	}

	/** Entities other than except whose boxes overlap box and that pass the filter. */
	public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
		return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
	}

	// ---- effects (nothing is shown or heard here) ----

	/** Shows a particle; there is no display, so nothing happens. */
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	/** Plays a sound at a block for this side only; there is no sound output, the sound is kept in playedSounds. */
	public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		this.playedSounds.add(new PlayedSound(sound, pos.immutable()));
	}

	/** Plays a sound at a point for this side only; there is no sound output, the sound is kept in playedSounds (at the point's block). */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		this.playedSounds.add(new PlayedSound(sound, BlockPos.m_274561_(x, y, z)));
	}

	/** Plays a sound at a block for nearby players except the given one, at normal volume and pitch; there is no sound output. */
	public void m_247517_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source) {
		m_5594_(except, pos, sound, source, 1.0F, 1.0F);
	}

	/** Plays a sound at a block for nearby players except the given one; there is no sound output, the sound is kept in playedSounds. */
	public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		this.playedSounds.add(new PlayedSound(sound, pos.immutable()));
	}

	/** A sound played at a block for the players. */
	public record PlayedSound(SoundEvent sound, BlockPos pos) {
	}

	private final List<PlayedSound> playedSounds = new ArrayList<>();

	/** The sounds played at blocks for the players in this level, oldest first. */
	public List<PlayedSound> playedSounds() {
		return this.playedSounds;
	}

	/** Plays a sound at a point for nearby players except the given one; there is no sound output. */
	public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	// ---- ticking ----

	/**
	 * One game tick of this level: time moves on, every entity except players ticks (players are
	 * ticked by the server or client tick), removed entities leave the level, then each block
	 * entity's ticker (from its block's m_142354_) runs.
	 */
	public void runTick() {
		this.ticksSoFar++;
		this.timeOfDay++;
		for (Entity entity : new ArrayList<>(this.entities)) {
			if (!(entity instanceof Player) && !entity.m_213877_()) {
				entity.m_8119_();
			}
		}
		removeRemovedEntities();
		runBlockEntityTickers();
	}

	/** Takes entities whose removal was asked for out of the level. */
	public void removeRemovedEntities() {
		Iterator<Entity> it = this.entities.iterator();
		List<Entity> gone = new ArrayList<>();
		while (it.hasNext()) {
			Entity entity = it.next();
			if (entity.m_213877_()) {
				it.remove();
				gone.add(entity);
			}
		}
		for (Entity entity : gone) {
			entity.onRemovedFromWorld();
		}
	}

	/** Runs the ticker of every block entity whose block gives one. */
	public void runBlockEntityTickers() {
		for (BlockEntity blockEntity : new ArrayList<>(this.blockEntities.values())) {
			if (blockEntity.m_58901_()) {
				continue;
			}
			BlockPos pos = blockEntity.m_58899_();
			BlockState state = m_8055_(pos);
			if (state.m_60734_() instanceof EntityBlock entityBlock) {
				runTicker(entityBlock, state, blockEntity);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void runTicker(EntityBlock block, BlockState state, T blockEntity) {
		BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) block.m_142354_(this, state, blockEntity.getBlockEntityType());
		if (ticker != null) {
			ticker.run(this, blockEntity.m_58899_(), state, blockEntity);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + this.dimensionKey.m_135782_() + (this.f_46443_ ? ", client" : ", server") + "]";
	}
}
