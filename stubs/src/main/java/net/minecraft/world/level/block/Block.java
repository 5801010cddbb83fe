// Stand-in for Minecraft's Block, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of block. Its states come from the properties that m_7926_ adds; the overridable members
 * are what the level calls when the block is placed, used, changed or removed.
 */
public class Block extends BlockBehaviour implements ItemLike {
	private static final MapCodec<Block> OWN_CODEC = m_306223_(Block::new);

	/** Every state of this block. */
	public final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;
	private Item placingItem;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		this.m_7926_(builder);
		this.f_49792_ = builder.build(BlockState::new);
		this.defaultState = this.f_49792_.m_61090_();
	}

	/** A box given in sixteenths of a block. */
	public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
		return Shapes.m_83048_(x0 / 16.0D, y0 / 16.0D, z0 / 16.0D, x1 / 16.0D, y1 / 16.0D, z1 / 16.0D);
	}

	/** The block an item places, or the empty-space block for any other item. */
	public static Block m_49814_(Item item) {
		return item instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
	}

	/** A codec that makes blocks of this kind from settings with the given constructor. */
	public static <B extends Block> MapCodec<B> m_306223_(Function<BlockBehaviour.Properties, B> maker) {
		return MapCodec.of(maker);
	}

	protected MapCodec<? extends Block> m_304657_() {
		return OWN_CODEC;
	}

	/**
	 * What the state drops when broken at pos: the rolls of the block's loot table from the
	 * server's loot data. Nothing when the level has no server or the table is unknown.
	 */
	public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
		if (level == null || level.m_7654_() == null) {
			return List.of();
		}
		LootTable table = level.m_7654_().m_278653_().m_278676_(state.m_60734_().m_60589_());
		LootParams params = new LootParams.Builder(level)
				.m_287286_(LootContextParams.f_81461_, state)
				.m_287286_(LootContextParams.f_81460_, new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D))
				.m_287235_(LootContextParamSets.f_81421_);
		return table.m_287195_(params);
	}

	/** Called once while the block is made: adds the block's properties. */
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	/** Makes the given state the one the block is placed with. */
	protected final void m_49959_(BlockState state) {
		this.defaultState = state;
	}

	/** The state the block is placed with. */
	public final BlockState m_49966_() {
		return this.defaultState;
	}

	/** The block's name in the block registry, or null while it is not registered. */
	public ResourceLocation registryName() {
		return ForgeRegistries.BLOCKS.getId(this) >= 0 ? ForgeRegistries.BLOCKS.getKey(this) : null;
	}

	/** Name of the block's loot table: the block's registry name with "blocks/" before the path. */
	public ResourceLocation m_60589_() {
		ResourceLocation key = registryName();
		if (key == null) {
			return new ResourceLocation("empty");
		}
		return new ResourceLocation(key.m_135827_(), "blocks/" + key.m_135815_());
	}

	/** The block's name as shown to players. */
	public MutableComponent m_49954_() {
		ResourceLocation key = registryName();
		return Component.m_237113_(key == null ? "block" : key.toString());
	}

	/** The item of this block (set when its item is made), or null. */
	@Override
	public Item asItem() {
		return this.placingItem;
	}

	/** Records the item that places this block. */
	public void linkItem(Item item) {
		this.placingItem = item;
	}

	/** The state for placing this block as the context describes; null refuses the placement. */
	public BlockState m_5573_(BlockPlaceContext context) {
		return this.m_49966_();
	}

	/** Outline shape: the whole block unless a block says otherwise. */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}

	/** Collision shape: the outline shape, or nothing for a block without collision. */
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.settings.solidToEntities ? this.m_5940_(state, level, pos, context) : Shapes.m_83040_();
	}

	/** The shape that hides neighbouring faces: the outline shape when the block occludes. */
	public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
		return this.settings.hidesNeighbours ? this.m_5940_(state, level, pos, null) : Shapes.m_83040_();
	}

	/**
	 * Called when the neighbour on side dir changed to neighbourState; returns this block's new
	 * state (the same one keeps it).
	 */
	public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbourState, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return state;
	}

	/** Called after a neighbouring block changed. */
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbourBlock, BlockPos neighbourPos, boolean moving) {
	}

	/** Called after the block was put into the level. */
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
	}

	/**
	 * Called when the state at pos is replaced by newState. When a different block takes the
	 * place, the block entity there is removed.
	 */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		if (!state.m_60713_(newState.m_60734_())) {
			level.removeBlockEntityAt(pos);
		}
	}

	/** Called after a living entity placed the block with the given stack. */
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
	}

	/** A player used (right-clicked) the block. */
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	/** An entity walks on top of the block. */
	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
	}

	/** Called before a player breaks the block; returns the state being broken. */
	public BlockState m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		return state;
	}

	/** The menu the block opens, or null. */
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return null;
	}

	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	/** A number that varies by position, for picking per-position looks. */
	public long m_7799_(BlockState state, BlockPos pos) {
		return Mth.m_14130_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	/** Whether the block can stay at pos. */
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		return true;
	}

	/** The fluid the state holds; none unless a block says otherwise. */
	public FluidState m_5888_(BlockState state) {
		return Fluids.NO_FLUID.m_76068_(false);
	}

	/** Whether placement through the context may replace this state. */
	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		return state.m_247087_();
	}

	/** Whether flowing fluid may replace this state. */
	public boolean m_5946_(BlockState state, Fluid fluid) {
		return state.m_247087_();
	}

	/** Redstone-like power this block sends toward side; blocks here send none. */
	public int signalTo(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
		return 0;
	}

	@Override
	public String toString() {
		ResourceLocation key = registryName();
		return key != null ? key.toString() : getClass().getSimpleName();
	}
}
