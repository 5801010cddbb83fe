/*
 * Provides a small block with its own block entity, accepted by m_7898_ only when the block at
 * blockPos.m_7495_() matches Blocks.f_50093_. Whenever m_7417_ runs and that check fails, the
 * block turns into the default state of Blocks.f_50016_. Placement adds the block entity to a
 * global seedling list. Removal sends the corrupted blocks to all clients with false, clears them
 * and drops the entity from CorruptionSeedlingBlockEntity.allSeedlings, so the two hooks keep that
 * shared list in step with the placed blocks. Ticks are forwarded to
 * CorruptionSeedlingBlockEntity.tick.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class CorruptionSeedlingBlock extends Block implements EntityBlock {
	
	/**
	 * The box spans x and z 3–13 and y 0–13 in 0–16 units: 10 wide, inset 3 on each side and 13
	 * tall. m_5940_ returns it for every state despite the name.
	 */
	protected static final VoxelShape NORTH_AABB = Block.m_49796_(3.0d, 0.0d, 3.0d, 13.0d, 13.0d, 13.0d);
	
	private static final Logger LOGGER = LogUtils.getLogger();

	public CorruptionSeedlingBlock(BlockBehaviour.Properties p_49795_) {
		super(p_49795_);
	}
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> tc) {
		// Each tick is handed to the static CorruptionSeedlingBlockEntity.tick with the block
		// entity cast to that type.
		return AwakenedEvil.createTickerHelper(tc, CorruptionSeedlingBlockEntity.CORRUPTION_SEEDLING_BLOCK_ENTITY,
                (level0, pos, state0, blockEntity) -> {
                	CorruptionSeedlingBlockEntity.tick(level0, pos, state0, (CorruptionSeedlingBlockEntity)blockEntity);
                });
	}
	
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
    	return NORTH_AABB;
    }
    
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
    	return Shapes.m_83040_();
    }
    
    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter getter, BlockPos pos) {
    	return Shapes.m_83040_();
    }
    
    public boolean m_222958_(BlockState state, BlockGetter getter, BlockPos pos) {
    	// Returns false for every state and position.
    	return false;
    }
    
    @Override
    public void m_6402_(Level level, BlockPos blockPos, BlockState blockState, LivingEntity placer, ItemStack stack) {
		// The entity is looked up and registered before super runs, and only if it is a
		// CorruptionSeedlingBlockEntity.
		BlockEntity blockEntity = level.m_7702_(blockPos);
		LOGGER.debug("New seedling is placed");
		if (blockEntity instanceof CorruptionSeedlingBlockEntity seedlingEntity) {
			seedlingEntity.addToGlobalSeedlingList();
		}
    	super.m_6402_(level, blockPos, blockState, placer, stack);
    }

    @Override
	public BlockState m_7417_(BlockState p_60541_, Direction p_60542_, BlockState p_60543_, LevelAccessor p_60544_,
		BlockPos p_60545_, BlockPos p_60546_) {
		// A failed m_7898_ check replaces the block with the default state of Blocks.f_50016_;
		// otherwise handling passes to super.
		if (!this.m_7898_(p_60541_, p_60544_, p_60545_)) {
			return Blocks.f_50016_.m_49966_();
		}
		return super.m_7417_(p_60541_, p_60542_, p_60543_, p_60544_, p_60545_, p_60546_);
	}
    
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos blockPos) {
    	// Only the block at blockPos.m_7495_() is tested; the state and any other neighbours are
    	// ignored.
    	BlockPos targetPos = blockPos.m_7495_();
    	BlockState seedBlock = level.m_8055_(targetPos);
    	if (seedBlock.m_60713_(Blocks.f_50093_)) {
    		return true;
    	}
    	return false;
    }
    
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
    	BlockEntity blockEntity = level.m_7702_(blockPos);
		
		// The order is: notify clients with false, clear the corrupted-block list, unregister from
		// allSeedlings, then call super. It happens only when a seedling entity is still present
		// at blockPos.
		if (blockEntity instanceof CorruptionSeedlingBlockEntity seedling) {
			seedling.sendCorruptedBlocksToAllClients(false);
			seedling.getCorruptedBlocks().clear();
			
			CorruptionSeedlingBlockEntity.allSeedlings.remove(seedling);
		}	
    	
    	super.m_6810_(state, level, blockPos, newState, movedByPiston);
    }
    
    @Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
    	return AERegistry.BLOCK_ENTITY_CORRUPTION_SEEDLING.get().m_155264_(p_153215_, p_153216_);
    }
    
}
