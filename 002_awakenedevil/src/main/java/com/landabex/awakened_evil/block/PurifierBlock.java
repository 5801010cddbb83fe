/*
 * Declares a block with an entity of the registered purifier type, a ticker that forwards to
 * PurifierBlockEntity.tick, and one fixed shape built from two boxes. The shape is computed into
 * NORTH_AABB once, when the class loads, and returned for every state and position.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.PurifierBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PurifierBlock extends Block implements EntityBlock {

	/**
	 * Starts from Shapes.m_83040_() and joins two boxes with BooleanOp.f_82695_. Coordinates are
	 * fractions of a block, so 0.0625 is one sixteenth: the first box spans 1/16 to 15/16 on x and
	 * z and rises to 9/16, and the second covers the full width up to 1/16.
	 */
	public static VoxelShape makeShape() {
		VoxelShape shape = Shapes.m_83040_();
		
		shape = Shapes.m_83113_(shape, Shapes.m_83048_(0.0625, 0.0625, 0.0625, 0.9375, 0.5625, 0.9375), BooleanOp.f_82695_);
		shape = Shapes.m_83113_(shape, Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 0.0625, 1.0), BooleanOp.f_82695_);
		
        return shape;
	}
	
    /**
     * Built once and shared by every state; the name notwithstanding, no rotation or facing is
     * applied to it.
     */
    protected static final VoxelShape NORTH_AABB = makeShape();
	
	public PurifierBlock(BlockBehaviour.Properties p_49795_) {
		super(p_49795_.m_60955_());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
		// The lambda casts each entity to PurifierBlockEntity before calling tick, and the
		// unchecked generic result is why the method suppresses that warning.
		return AwakenedEvil.createTickerHelper(pBlockEntityType, PurifierBlockEntity.PURIFIER_BLOCK_ENTITY, (pLevel1, pPos, pState1, pBlockEntity) -> 
			PurifierBlockEntity.tick(pLevel1, pPos, pState1, (PurifierBlockEntity) pBlockEntity)
		);
	}
	
	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext)
    {
        return NORTH_AABB;
    }
	
	@Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
	
	@Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
        return AERegistry.BLOCK_ENTITY_PURIFIER.get().m_155264_(p_153215_, p_153216_);
    }

}
