// Stand-in for Minecraft's Entity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidType;

/**
 * A thing in a level: id, uuid, position and previous position, motion, rotation, a box sized
 * from its type, synched data, tags and NBT through the subclass hooks. Movement by delta is
 * checked against the level's blocks.
 */
public class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	/** Share of the height at which the eyes sit. */
	private static final float EYE_SHARE = 0.9F;
	/** Motion added per tick to each of two overlapping entities, away from the other. */
	private static final double PUSH_STEP = 0.02D;
	/** Centres closer than this give no clear direction, so such entities are not pushed. */
	private static final double PUSH_MIN_DISTANCE = 0.01D;

	private final EntityType<?> type;
	private int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Level level;
	private double x;
	private double y;
	private double z;
	/** Position at the start of the current tick. */
	public double f_19854_;
	public double f_19855_;
	public double f_19856_;
	private Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);
	private float yaw;
	private float pitch;
	private float prevYaw;
	private float prevPitch;
	private AABB bb;
	private EntityDimensions dimensions;
	private float eyeLevel;
	private boolean grounded;
	/** Set by the last move when a sideways step was cut short. */
	public boolean f_19862_;
	/** Set by the last move when a sideways step was cut short by a tiny amount. */
	public boolean f_185931_;
	/** Set by the last move when the vertical step was cut short. */
	public boolean f_19863_;
	/** Set by the last move when the vertical step was cut short going down. */
	public boolean f_201939_;
	public float f_19789_;
	/** When set, moves ignore blocks. */
	public boolean f_19794_;
	public int f_19797_;
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	protected final SynchedEntityData f_19804_;
	/** Render hint: draw even when the box is off screen. */
	public boolean f_19811_;
	/** Ticks during which further damage is ignored. */
	public int f_19802_;
	private RemovalReason removal;
	private boolean noHarm;
	private boolean quiet;
	private int fireTicks;
	private float stepUp = 0.6F;
	private boolean wet;
	private boolean lavaTouching;
	private boolean crouching;
	private boolean hidden;
	private boolean running;
	private int frozenTicks;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.dimensions();
		this.eyeLevel = this.m_6431_(Pose.STANDING, this.dimensions);
		this.f_19804_ = new SynchedEntityData(this);
		this.m_8097_();
		this.m_6034_(0.0D, 0.0D, 0.0D);
	}

	// ---- identity -------------------------------------------------------------------------

	/** Gives this entity another's id and UUID, as the client's copy of a tracked entity gets them. */
	public void setIdentity(int id, UUID uuid) {
		this.id = id;
		this.uuid = uuid;
	}

	public int m_19879_() {
		return this.id;
	}

	public UUID m_20148_() {
		return this.uuid;
	}

	public EntityType<?> m_6095_() {
		return this.type;
	}

	public RandomSource m_217043_() {
		return this.f_19796_;
	}

	public Level m_9236_() {
		return this.level;
	}

	public DamageSources m_269291_() {
		return this.level.m_269111_();
	}

	// ---- synched data ---------------------------------------------------------------------

	public SynchedEntityData m_20088_() {
		return this.f_19804_;
	}

	/** Defines the synched data entries; subclasses add theirs. */
	protected void m_8097_() {
	}

	/** Called by the synched data whenever one of its values changes. */
	public void m_7350_(EntityDataAccessor<?> accessor) {
	}

	// ---- position and motion --------------------------------------------------------------

	public double m_20185_() {
		return this.x;
	}

	public double m_20186_() {
		return this.y;
	}

	public double m_20189_() {
		return this.z;
	}

	public Vec3 m_20182_() {
		return new Vec3(this.x, this.y, this.z);
	}

	public Vec3 m_213870_() {
		return this.m_20182_();
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(this.x, this.y, this.z);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.bb = this.m_142242_();
	}

	public void m_146884_(Vec3 pos) {
		this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	/** Sets the position and makes it the previous position too. */
	public void m_20343_(double x, double y, double z) {
		this.m_6034_(x, y, z);
		this.f_19854_ = x;
		this.f_19855_ = y;
		this.f_19856_ = z;
	}

	/** Moves to the position at once (previous position too). */
	public void m_6021_(double x, double y, double z) {
		this.m_20343_(x, y, z);
	}

	public Vec3 m_20184_() {
		return this.motion;
	}

	public void m_20256_(Vec3 motion) {
		this.motion = motion;
	}

	public void m_20334_(double dx, double dy, double dz) {
		this.m_20256_(new Vec3(dx, dy, dz));
	}

	/** Adds to the motion. */
	protected void addMotion(double dx, double dy, double dz) {
		this.m_20256_(this.motion.m_82520_(dx, dy, dz));
	}

	/** Adds to the motion. */
	public void m_246865_(Vec3 add) {
		this.m_20256_(this.motion.m_82549_(add));
	}

	public float m_146908_() {
		return this.yaw;
	}

	public void m_146922_(float yaw) {
		this.yaw = yaw;
	}

	public float m_146909_() {
		return this.pitch;
	}

	public void m_146926_(float pitch) {
		this.pitch = pitch;
	}

	/** Makes the previous rotation equal to the current one. */
	public void m_146867_() {
		this.prevYaw = this.yaw;
		this.prevPitch = this.pitch;
	}

	/** Unit vector of where the entity looks. */
	public Vec3 m_20252_(float partialTick) {
		return viewVector(this.pitch, this.yaw);
	}

	protected static Vec3 viewVector(float pitchDegrees, float yawDegrees) {
		double pitchRad = Math.toRadians(pitchDegrees);
		double yawRad = Math.toRadians(-yawDegrees);
		double cosPitch = Math.cos(pitchRad);
		return new Vec3(Math.sin(yawRad) * cosPitch, -Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
	}

	/** Horizontal direction the entity faces. */
	public Direction m_6350_() {
		int quarter = Math.floorMod(Math.round(this.yaw / 90.0F), 4);
		return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
	}

	// ---- size and box ---------------------------------------------------------------------

	public AABB m_20191_() {
		return this.bb;
	}

	public void m_20011_(AABB bb) {
		this.bb = bb;
	}

	/** Box of the current size around the current position. */
	protected AABB m_142242_() {
		float w = this.dimensions.width / 2.0F;
		return new AABB(this.x - w, this.y, this.z - w, this.x + w, this.y + this.dimensions.height, this.z + w);
	}

	public float m_20205_() {
		return this.dimensions.width;
	}

	public float entityHeight() {
		return this.dimensions.height;
	}

	public EntityDimensions m_6972_(Pose pose) {
		return this.type.dimensions();
	}

	/** Reads the size again from m_6972_ and rebuilds the box. */
	public void m_6210_() {
		this.dimensions = this.m_6972_(Pose.STANDING);
		this.eyeLevel = this.m_6431_(Pose.STANDING, this.dimensions);
		this.bb = this.m_142242_();
	}

	/** Eye level over the feet: a fixed share of the height. */
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		return dimensions.height * EYE_SHARE;
	}

	public float m_20192_() {
		return this.eyeLevel;
	}

	public double m_20188_() {
		return this.y + this.eyeLevel;
	}

	public Vec3 m_146892_() {
		return new Vec3(this.x, this.m_20188_(), this.z);
	}

	/** Y at the given fraction of the height. */
	public double m_20227_(double fraction) {
		return this.y + this.entityHeight() * fraction;
	}

	public double m_20208_(double scale) {
		return this.x + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
	}

	public double m_20187_() {
		return this.m_20227_(this.f_19796_.m_188500_());
	}

	public double m_20262_(double scale) {
		return this.z + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
	}

	public float m_274421_() {
		return this.stepUp;
	}

	public void m_274367_(float stepUp) {
		this.stepUp = stepUp;
	}

	// ---- distances ------------------------------------------------------------------------

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double m_20280_(Entity other) {
		return this.m_20275_(other.x, other.y, other.z);
	}

	public double m_20238_(Vec3 pos) {
		return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	// ---- state flags ----------------------------------------------------------------------

	/** Whether the entity rides another; nothing here mounts one entity on another. */
	public boolean m_20159_() {
		return false;
	}

	public boolean m_20096_() {
		return this.grounded;
	}

	public boolean m_20147_() {
		return this.noHarm;
	}

	public void m_20331_(boolean noHarm) {
		this.noHarm = noHarm;
	}

	public boolean m_20067_() {
		return this.quiet;
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_20161_() {
		return this.crouching;
	}

	/** Starts or stops crouching (a player holding the sneak key). */
	public void crouch(boolean crouching) {
		this.crouching = crouching;
	}

	/** True on the side that moves this entity itself: the server, or the client for its own player. */
	public boolean m_6109_() {
		return !this.level.m_5776_();
	}

	public boolean m_20069_() {
		return this.wet;
	}

	public boolean m_20072_() {
		return this.wet;
	}

	public boolean m_20077_() {
		return this.lavaTouching;
	}

	/** True when the eyes are inside a water block. */
	public boolean m_5842_() {
		return isWater(this.level.m_8055_(BlockPos.m_274561_(this.x, this.m_20188_(), this.z)).m_60819_());
	}

	public void m_6842_(boolean hidden) {
		this.hidden = hidden;
	}

	public void m_6858_(boolean running) {
		this.running = running;
	}

	public void m_146917_(int ticks) {
		this.frozenTicks = ticks;
	}

	public boolean m_20160_() {
		return false;
	}

	public boolean m_6094_() {
		return true;
	}

	public boolean m_5825_() {
		return false;
	}

	public boolean m_6051_() {
		return !this.m_5825_() && this.fireTicks > 0;
	}

	public void m_20254_(int seconds) {
		int ticks = seconds * 20;
		if (this.fireTicks < ticks) {
			this.fireTicks = ticks;
		}
	}

	public void m_20095_() {
		this.fireTicks = 0;
	}

	public boolean m_6126_() {
		return false;
	}

	public boolean m_6084_() {
		return !this.m_213877_();
	}

	/** Forge: whether this entity can drown in the given fluid. */
	public boolean canDrownInFluidType(FluidType type) {
		return true;
	}

	// ---- removal --------------------------------------------------------------------------

	public boolean m_213877_() {
		return this.removal != null;
	}

	public void m_142687_(RemovalReason reason) {
		if (this.removal == null) {
			this.removal = reason;
		}
	}

	public void m_146870_() {
		this.m_142687_(RemovalReason.DISCARDED);
	}

	/** Forge: called by the level once this entity has been added to it. */
	public void onAddedToWorld() {
	}

	/** Forge: called by the level once this entity has left it. */
	public void onRemovedFromWorld() {
	}

	// ---- ticking --------------------------------------------------------------------------

	public void m_8119_() {
		this.tickCommon();
	}

	/** Per-tick housekeeping: previous position and rotation, fluid flags, fire ticks, tick count. */
	public void tickCommon() {
		this.f_19854_ = this.x;
		this.f_19855_ = this.y;
		this.f_19856_ = this.z;
		this.prevYaw = this.yaw;
		this.prevPitch = this.pitch;
		this.updateFluidFlags();
		if (this.fireTicks > 0) {
			if (this.m_5825_() || this.wet) {
				this.fireTicks = 0;
			} else {
				--this.fireTicks;
			}
		}
		if (this.lavaTouching && !this.m_5825_()) {
			this.m_20254_(15);
		}
		if (this.y < this.level.m_141937_() - 64) {
			this.m_142687_(RemovalReason.DISCARDED);
		}
		++this.f_19797_;
	}

	/** Water and lava flags from the fluid at the feet. */
	private void updateFluidFlags() {
		net.minecraft.world.level.material.FluidState fluid = this.level.m_8055_(this.m_20183_()).m_60819_();
		this.wet = isWater(fluid);
		this.lavaTouching = fluid != null && (fluid.m_192917_(Fluids.f_76195_) || fluid.m_192917_(Fluids.f_76194_));
	}

	private static boolean isWater(net.minecraft.world.level.material.FluidState fluid) {
		return fluid != null && (fluid.m_192917_(Fluids.f_76193_) || fluid.m_192917_(Fluids.f_76192_));
	}

	/**
	 * Moves by the given delta. Unless f_19794_ is set, each axis (y first, then x, then z) is
	 * cut back to the largest part of the step whose box stays clear of the level's blocks. Sets
	 * the collision flags and the ground flag, handles the fall distance, and tells the block
	 * stood on (its step-on hook).
	 */
	public void m_6478_(MoverType type, Vec3 delta) {
		if (this.f_19794_) {
			this.m_6034_(this.x + delta.f_82479_, this.y + delta.f_82480_, this.z + delta.f_82481_);
			this.f_19862_ = false;
			this.f_185931_ = false;
			this.f_19863_ = false;
			this.f_201939_ = false;
			this.grounded = false;
			return;
		}
		AABB box = this.bb;
		double dy = this.clipAxis(box, 0.0D, delta.f_82480_, 0.0D);
		box = box.m_82383_(new Vec3(0.0D, dy, 0.0D));
		double dx = this.clipAxis(box, delta.f_82479_, 0.0D, 0.0D);
		box = box.m_82383_(new Vec3(dx, 0.0D, 0.0D));
		double dz = this.clipAxis(box, 0.0D, 0.0D, delta.f_82481_);
		boolean blockedX = dx != delta.f_82479_;
		boolean blockedZ = dz != delta.f_82481_;
		if ((blockedX || blockedZ) && this.stepUp > 0.0F && (this.grounded || delta.f_82480_ < 0.0D && dy != delta.f_82480_)) {
			// Try stepping up onto a block no higher than the step height.
			AABB start = this.bb.m_82383_(new Vec3(0.0D, dy, 0.0D));
			double up = this.clipAxis(start, 0.0D, this.stepUp, 0.0D);
			AABB raised = start.m_82383_(new Vec3(0.0D, up, 0.0D));
			double sx = this.clipAxis(raised, delta.f_82479_, 0.0D, 0.0D);
			raised = raised.m_82383_(new Vec3(sx, 0.0D, 0.0D));
			double sz = this.clipAxis(raised, 0.0D, 0.0D, delta.f_82481_);
			raised = raised.m_82383_(new Vec3(0.0D, 0.0D, sz));
			double down = this.clipAxis(raised, 0.0D, -up, 0.0D);
			if (sx * sx + sz * sz > dx * dx + dz * dz) {
				dy = dy + up + down;
				dx = sx;
				dz = sz;
				blockedX = dx != delta.f_82479_;
				blockedZ = dz != delta.f_82481_;
			}
		}
		this.m_6034_(this.x + dx, this.y + dy, this.z + dz);
		this.f_19862_ = blockedX || blockedZ;
		this.f_185931_ = this.f_19862_ && Math.abs(delta.f_82479_ - dx) + Math.abs(delta.f_82481_ - dz) < 0.01D;
		this.f_19863_ = dy != delta.f_82480_;
		this.f_201939_ = this.f_19863_ && delta.f_82480_ < 0.0D;
		this.grounded = this.f_201939_;
		Vec3 motion = this.motion;
		this.motion = new Vec3(blockedX ? 0.0D : motion.f_82479_, this.f_19863_ ? 0.0D : motion.f_82480_, blockedZ ? 0.0D : motion.f_82481_);
		this.trackFall(dy, this.grounded);
		if (this.grounded) {
			BlockPos below = BlockPos.m_274561_(this.x, this.y - 0.2D, this.z);
			net.minecraft.world.level.block.state.BlockState state = this.level.m_8055_(below);
			state.m_60734_().m_141947_(this.level, below, state, this);
		}
	}

	/**
	 * Largest part of the step (checked by halving) that keeps the box clear of blocks. A block
	 * the box already overlaps stops only a step toward its centre, so a box partly inside a
	 * block can move out of it but not deeper in.
	 */
	private double clipAxis(AABB box, double dx, double dy, double dz) {
		double step = dx != 0.0D ? dx : (dy != 0.0D ? dy : dz);
		if (step == 0.0D) {
			return 0.0D;
		}
		if (this.clearOfNewBlocks(box, box.m_82383_(new Vec3(dx, dy, dz)))) {
			return step;
		}
		double lo = 0.0D;
		double hi = 1.0D;
		for (int i = 0; i < 12; ++i) {
			double mid = (lo + hi) / 2.0D;
			if (this.clearOfNewBlocks(box, box.m_82383_(new Vec3(dx * mid, dy * mid, dz * mid)))) {
				lo = mid;
			} else {
				hi = mid;
			}
		}
		double result = step * lo;
		return Math.abs(result) < 1.0E-4D ? 0.0D : result;
	}

	/**
	 * True when the moved box overlaps no block collision box, except ones the start box already
	 * overlaps and that the step (along one axis) moves away from.
	 */
	private boolean clearOfNewBlocks(AABB start, AABB moved) {
		double stepX = moved.lowX - start.lowX;
		double stepY = moved.lowY - start.lowY;
		double stepZ = moved.lowZ - start.lowZ;
		int x1 = (int) Math.ceil(moved.highX) - 1;
		int y1 = (int) Math.ceil(moved.highY) - 1;
		int z1 = (int) Math.ceil(moved.highZ) - 1;
		for (int y = (int) Math.floor(moved.lowY); y <= y1; y++) {
			for (int x = (int) Math.floor(moved.lowX); x <= x1; x++) {
				for (int z = (int) Math.floor(moved.lowZ); z <= z1; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					net.minecraft.world.level.block.state.BlockState state = this.level.m_8055_(pos);
					if (state.m_60795_()) {
						continue;
					}
					for (AABB part : state.collisionShape(this.level, pos).boxes()) {
						AABB placed = part.shifted(x, y, z);
						if (!placed.overlaps(moved)) {
							continue;
						}
						if (!placed.overlaps(start)) {
							return false;
						}
						double towardX = (placed.lowX + placed.highX - start.lowX - start.highX) * stepX;
						double towardY = (placed.lowY + placed.highY - start.lowY - start.highY) * stepY;
						double towardZ = (placed.lowZ + placed.highZ - start.lowZ - start.highZ) * stepZ;
						if (towardX > 0.0D || towardY > 0.0D || towardZ > 0.0D) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/** Adds up the fall while going down and applies it on landing. */
	protected void trackFall(double dy, boolean grounded) {
		if (grounded) {
			if (this.f_19789_ > 0.0F) {
				this.landAfterFall(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
			}
			this.f_19789_ = 0.0F;
		} else if (dy < 0.0D) {
			this.f_19789_ -= (float) dy;
		}
		if (this.wet) {
			this.f_19789_ = 0.0F;
		}
	}

	/** Landing after a fall; plain entities take nothing. */
	protected void landAfterFall(float distance, float multiplier, DamageSource source) {
	}

	/**
	 * Adds the input (sideways, up, forward), times the speed, to the motion: forward along the
	 * y rotation's facing, sideways across it.
	 */
	public void m_19920_(float speed, Vec3 input) {
		double yawRad = Math.toRadians(this.yaw);
		double forwardX = -Math.sin(yawRad);
		double forwardZ = Math.cos(yawRad);
		double side = input.f_82479_ * speed;
		double forward = input.f_82481_ * speed;
		this.addMotion(forwardX * forward + forwardZ * side, input.f_82480_ * speed, forwardZ * forward - forwardX * side);
	}

	// ---- pushing and interaction ----------------------------------------------------------

	/** Pushes both entities apart, each by a fixed step along the line between their centres. */
	public void m_7334_(Entity other) {
		double dx = other.x - this.x;
		double dz = other.z - this.z;
		double distance = Math.sqrt(dx * dx + dz * dz);
		if (distance < PUSH_MIN_DISTANCE) {
			return;
		}
		dx = dx / distance * PUSH_STEP;
		dz = dz / distance * PUSH_STEP;
		if (this.m_6094_()) {
			this.addMotion(-dx, 0.0D, -dz);
		}
		if (other.m_6094_()) {
			other.addMotion(dx, 0.0D, dz);
		}
	}

	/** Whether this entity's box blocks the other one; plain entities never do. */
	public boolean m_7337_(Entity other) {
		return false;
	}

	/** A player's right-click on this entity (after m_7111_ passed). */
	public InteractionResult interactBy(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public boolean m_6469_(DamageSource source, float amount) {
		if (this.m_6673_(source)) {
			return false;
		}
		return false;
	}

	/** True when the source cannot harm this entity (noHarm flag, unless the source bypasses it). */
	public boolean m_6673_(DamageSource source) {
		return this.m_213877_() || this.noHarm && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
	}

	public void m_7822_(byte id) {
	}

	// ---- sounds ---------------------------------------------------------------------------

	public SoundSource m_5720_() {
		return SoundSource.NEUTRAL;
	}

	public void m_216990_(SoundEvent sound) {
		this.m_5496_(sound, 1.0F, 1.0F);
	}

	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		if (!this.m_20067_()) {
			this.level.m_6263_(null, this.x, this.y, this.z, sound, this.m_5720_(), volume, pitch);
		}
	}

	// ---- drops ----------------------------------------------------------------------------

	@Nullable
	public ItemEntity m_19998_(ItemLike item) {
		if (!(item instanceof net.minecraft.world.item.Item)) {
			return null;
		}
		return this.m_5552_(new ItemStack((net.minecraft.world.item.Item) item), 0.0F);
	}

	@Nullable
	public ItemEntity m_5552_(ItemStack stack, float yOffset) {
		if (stack.m_41619_() || this.level.m_5776_()) {
			return null;
		}
		ItemEntity entity = new ItemEntity(this.level, this.x, this.y + yOffset, this.z, stack);
		this.level.m_7967_(entity);
		return entity;
	}

	// ---- NBT ------------------------------------------------------------------------------

	/** Writes the whole entity, then the subclass's own data through m_7380_. */
	public CompoundTag writeToTag(CompoundTag tag) {
		tag.m_128347_("X", this.x);
		tag.m_128347_("Y", this.y);
		tag.m_128347_("Z", this.z);
		tag.m_128347_("MotionX", this.motion.f_82479_);
		tag.m_128347_("MotionY", this.motion.f_82480_);
		tag.m_128347_("MotionZ", this.motion.f_82481_);
		tag.m_128350_("YRot", this.yaw);
		tag.m_128350_("XRot", this.pitch);
		tag.m_128350_("FallDistance", this.f_19789_);
		tag.m_128405_("Fire", this.fireTicks);
		tag.m_128379_("OnGround", this.grounded);
		tag.m_128379_("Invulnerable", this.noHarm);
		tag.m_128379_("Silent", this.quiet);
		tag.m_128362_("UUID", this.uuid);
		this.m_7380_(tag);
		return tag;
	}

	/** Reads what writeToTag wrote, then hands the tag to the subclass through m_7378_. */
	public void readFromTag(CompoundTag tag) {
		this.m_20343_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
		this.m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
		this.m_146922_(tag.m_128457_("YRot"));
		this.m_146926_(tag.m_128457_("XRot"));
		this.f_19789_ = tag.m_128457_("FallDistance");
		this.fireTicks = tag.m_128451_("Fire");
		this.grounded = tag.m_128471_("OnGround");
		this.noHarm = tag.m_128471_("Invulnerable");
		this.quiet = tag.m_128471_("Silent");
		if (tag.m_128441_("UUID")) {
			this.uuid = tag.m_128342_("UUID");
		}
		this.m_7378_(tag);
	}

	protected void m_7380_(CompoundTag tag) {
	}

	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "[id=" + this.id + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + "]";
	}

	/** Why an entity left its level. */
	public static enum RemovalReason {
		KILLED,
		DISCARDED
	}
}
