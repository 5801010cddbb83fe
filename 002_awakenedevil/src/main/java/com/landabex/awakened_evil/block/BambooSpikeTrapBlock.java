/*
 * A floor trap block backed by a BambooSpikeTrapBlockEntity, with one boolean state property,
 * EXTENDED, that starts false. A living entity touching the block is passed to the block entity's
 * steppedOn along with the position and state. Ticks go through AwakenedEvil.createTickerHelper to
 * the static BambooSpikeTrapBlockEntity.tick. The block always has the same quarter-height shape,
 * and its visuals come from animated entity-block rendering.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.BambooSpikeTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BambooSpikeTrapBlock extends Block implements EntityBlock {

	/**
	 * The shape is built once and shared by every state, extended or not, despite the NORTH name.
	 */
	protected static final VoxelShape NORTH_AABB = makeShape();
	
	public static BooleanProperty EXTENDED = BooleanProperty.m_61465_("extended");
	
	// Flat slab-like shape covering the bottom quarter of the block
	public static VoxelShape makeShape() {
		VoxelShape toReturn = Shapes.m_83040_();
		// Coordinates here run from 0 to 1, so a height of 0.25 equals 4 of 16 pixels. The union
		// with an empty shape leaves just the box.
		toReturn = Shapes.m_83113_(toReturn, Shapes.m_83048_(0, 0, 0, 1, 0.25, 1), BooleanOp.f_82695_);
		return toReturn;
	}
	
	public BambooSpikeTrapBlock(Properties properties ) {
		super(properties.m_60955_());
		BlockState defaultState = this.m_49966_();
		defaultState = defaultState.m_61124_(EXTENDED, false);
	    this.m_49959_(defaultState);
	}
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState blockState, BlockEntityType<T> type) {
	      // Both the requested type and the trap's own type are passed to
	      // AwakenedEvil.createTickerHelper, together with a lambda that forwards each tick to
	      // BambooSpikeTrapBlockEntity.tick.
	      return AwakenedEvil.createTickerHelper(type, (BlockEntityType<BambooSpikeTrapBlockEntity>) BambooSpikeTrapBlockEntity.BAMBOO_SPIKE_TRAP_BLOCK_ENTITY, (pLevel, pPos, pState, pBlockEntity) -> {
	         BambooSpikeTrapBlockEntity.tick(pLevel, pPos, pState, pBlockEntity);
	      });
	}
	
	public void m_141947_(Level level, BlockPos blockPos, BlockState blockState, Entity pEntity)
	{
		// Non-living entities such as dropped items skip the trap but still reach the super call
		// below.
		if (pEntity instanceof LivingEntity) {
			LivingEntity living = (LivingEntity)pEntity;
			BlockEntity entity = level.m_7702_(blockPos);
			// The instanceof test also covers a missing block entity, since null fails it.
			if (entity instanceof BambooSpikeTrapBlockEntity) {
				BambooSpikeTrapBlockEntity spikeTrap = (BambooSpikeTrapBlockEntity)entity;
				spikeTrap.steppedOn(blockPos, blockState, living);
			}
		}
		super.m_141947_(level, blockPos, blockState, pEntity);
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(EXTENDED);
	}
	
	@Override
	public VoxelShape m_5940_(BlockState p_60555_, BlockGetter p_60556_, BlockPos p_60557_, CollisionContext p_60558_) {		
		return NORTH_AABB;
	}
	
	@Override
	public RenderShape m_7514_(BlockState _this) {
		// ENTITYBLOCK_ANIMATED leaves the normal block model undrawn, so what the player sees must
		// come from the block entity's renderer.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		return ((BlockEntityType<BambooSpikeTrapBlockEntity>)AERegistry.BLOCK_ENTITY_BAMBOO_SPIKE_TRAP.get()).m_155264_(blockPos, blockState);
	}

}
