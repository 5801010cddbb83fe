/*
 * Implements a pipe-like block whose six directional boolean properties link it to neighbors that
 * are the same block or whose block entity is a Container. getBlockState recomputes all six links
 * from the world, adds the opposite side when exactly one link is found, and returns null when
 * none is. Placement and neighbor updates both use it: placement falls back to a straight link
 * along lookDir, and a neighbor update keeps the old state. Each neighbor update that finds links
 * calls setItemsChanged on the SlipstringBlockEntity, which a ticker drives through
 * SlipstringBlockEntity.tick, and removal drops the entity's stored stacks as item entities.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class SlipstringBlock extends PipeBlock implements EntityBlock {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Codec built from the constructor reference and handed out by m_304657_.
	 */
	public static final MapCodec<SlipstringBlock> CODEC = m_306223_(SlipstringBlock::new);
	
	public SlipstringBlock(BlockBehaviour.Properties p_308352_) {
		super(0.15f, p_308352_.m_60955_());
        // Every direction starts false; getBlockState begins from this default, so only the links
        // it finds end up true.
        this.m_49959_(this.m_49966_().m_61124_(f_55148_, false).m_61124_(f_55149_, false)
        		.m_61124_(f_55150_, false).m_61124_(f_55151_, false).m_61124_(f_55152_, false).m_61124_(f_55153_, false));
    }

	@SuppressWarnings("unchecked")
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
		return AwakenedEvil.createTickerHelper(pBlockEntityType, SlipstringBlockEntity.SLIPSTRING_BLOCK_ENTITY, (pLevel1, pPos, pState1, pBlockEntity) -> 
			SlipstringBlockEntity.tick(pLevel1, pPos, pState1, (SlipstringBlockEntity) pBlockEntity)
		);
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		// All six direction properties are registered here, which the default state and each
		// f_55154_ lookup depend on.
		pBuilder.m_61104_(f_55148_);
		pBuilder.m_61104_(f_55149_);
		pBuilder.m_61104_(f_55150_);
		pBuilder.m_61104_(f_55151_);
		pBuilder.m_61104_(f_55152_);
		pBuilder.m_61104_(f_55153_);
	}
	
	/**
	 * A side is linked when the neighbor is this same block or its block entity is a Container;
	 * only the property mapped to dir in f_55154_ changes, and the other five stay as given.
	 */
	public BlockState checkDirectionForSlipstring(BlockState state, LevelAccessor world, Direction dir, BlockPos pos) {
        BlockPos relativePos = pos.m_121945_(dir);
        BlockState checkState = world.m_8055_(relativePos);
        BlockEntity checkEntity = world.m_7702_(relativePos);
        BlockEntity thisEntity = world.m_7702_(pos);
        if (checkState.m_60713_(this) || checkEntity instanceof Container) {
        	if (thisEntity instanceof SlipstringBlockEntity) {
        		SlipstringBlockEntity slipstring = (SlipstringBlockEntity) thisEntity;
        		if (checkEntity instanceof Container && !checkState.m_60713_(this)) {
        		}
        	}
        	return state.m_61124_(f_55154_.get(dir), true);
        }
        return state.m_61124_(f_55154_.get(dir), false);
	}
	
	public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext)
    {
        return Shapes.m_83040_();
    }
	
	public BlockState getBlockState(LevelAccessor world, BlockPos pos) {
        BlockState state = m_49966_();
        BlockEntity thisEntity = world.m_7702_(pos);
    	if (thisEntity instanceof SlipstringBlockEntity) {
    		SlipstringBlockEntity slipstring = (SlipstringBlockEntity) thisEntity;
    	}
		
        //with only 1 connection, also connect the opposite side; with none, return null
        Direction lastMatch = null;
        int matchingDirections = 0;
        Direction[] dirs = Direction.values();
        // The six directions are checked in Direction order, threading state through so links
        // build up; lastMatch ends as the last linked direction.
        for (int i = 0; i < dirs.length; i++) {
        	state = checkDirectionForSlipstring(state, world, dirs[i], pos);
        	if (state.m_61143_(f_55154_.get(dirs[i]))) {
        		lastMatch = dirs[i];
        		matchingDirections++;	
        	}
        }

        // Example: a single Container to the north gives one match, so south is also set true,
        // making a straight run through the block.
        if (matchingDirections == 1 && (lastMatch != null)) {
        	return state.m_61124_(f_55154_.get(lastMatch.m_122424_()), true);
        }
        if (matchingDirections == 0) {
        	// Null tells each caller that no neighbor qualifies, and each caller chooses its own
        	// fallback.
        	return null;
        }
        
        return state;
	}
	
	@Override
	public BlockState m_7417_(BlockState state, Direction dir, BlockState state2, LevelAccessor world, BlockPos pos, BlockPos pos2)
    {
		// The neighbor arguments are not used; all six sides are recomputed from the world at pos.
		BlockState newState = getBlockState(world, pos);
        if (newState == null) {
        	// With no links found the current state is kept, so an isolated block keeps its
        	// earlier links rather than losing them.
        	return state;
        }
        
        BlockEntity thisEntity = world.m_7702_(pos);
		if (thisEntity instanceof SlipstringBlockEntity) {
			SlipstringBlockEntity slipstring = (SlipstringBlockEntity) thisEntity;
			// The entity is notified after every neighbor update that finds at least one link,
			// even when the new state equals the old one.
			slipstring.setItemsChanged();
		}
		
		return newState;
    }
	
	@Override
	public BlockState m_5573_(BlockPlaceContext ctx) {
		Direction lookDir = ctx.m_7820_();
		
		BlockState newState = getBlockState(ctx.m_43725_(), ctx.m_8083_());
        // Fallback when nothing nearby qualifies: the block links straight along lookDir and its
        // opposite, so lookDir east gives east and west true.
        if (newState == null) {
        	return this.m_49966_()
        			.m_61124_(f_55154_.get(lookDir), true)
        			.m_61124_(f_55154_.get(lookDir.m_122424_()), true);
        }
        
		return newState;
	}
	
	@Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
        return AERegistry.BLOCK_ENTITY_SLIPSTRING.get().m_155264_(p_153215_, p_153216_);
    }
	
	@Override
	public void m_6810_(BlockState newState, Level level, BlockPos blockPos, BlockState currentState, boolean p_60523_) {
		// Items drop only when level.f_46443_ is false and the first and fourth states are
		// different blocks, so a change that keeps this block, such as a link update, does not
		// spill the contents.
		if (!level.f_46443_ && !newState.m_60713_(currentState.m_60734_())) {
			BlockEntity entity = level.m_7702_(blockPos);
			if (entity instanceof SlipstringBlockEntity) {
				SlipstringBlockEntity slipstring = (SlipstringBlockEntity) entity;
				for (int i = 0; i < slipstring.m_6643_(); ++i) {
					ItemStack itemStack = slipstring.m_8020_(i);
					if (itemStack != null && !itemStack.m_41619_()) {
						LOGGER.debug("spawn new item");
						// Each non-empty slot becomes one ItemEntity at the coordinates taken from
						// blockPos, spawned before super.m_6810_ runs.
						ItemEntity itemEntity = new ItemEntity(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), itemStack);
						level.m_7967_(itemEntity);
					}
				}
			}
		}
		
		super.m_6810_(newState, level, blockPos, currentState, p_60523_);
		
		
	}

	@Override
	protected MapCodec<? extends PipeBlock> m_304657_() {
		return CODEC;
	}
	
}
