/*
 * Provides a directional block whose shape depends on both its facing and its block entity. The
 * static initializer builds six facing shapes once from the north shape. m_5940_ returns AABB_FULL
 * while the block entity reports isExtended, and otherwise picks the shape for the f_52588_ value.
 * Ticks are forwarded to the static CorruptedPistonBlockEntity.tick, and placement asks the block
 * entity to scanForVessels. The facing set in m_5573_ is the same property that the rotate, mirror
 * and shape methods read.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.CorruptedPistonBlockEntity;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class CorruptedPistonBlock extends DirectionalBlock implements EntityBlock {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	VoxelShape baseAabb = makeShape();
	
	/**
	 * Both boxes are in 0–16 block units and span the full x and y range. The first covers z 10–16
	 * and the second z 6–10, so they meet at z = 10 and together reach from z 6 to 16. Each box is
	 * folded into ret with Shapes.m_83113_ using BooleanOp.f_82695_. The static block builds every
	 * facing from this result, so changing it moves all six shapes.
	 */
	public static VoxelShape makeShape() {
		VoxelShape ret = Shapes.m_83040_();
		ret = Shapes.m_83113_(ret, Block.m_49796_(0.0d, 0.0d, 10.0d, 16.0d, 16.0d, 16.0d), BooleanOp.f_82695_);
		ret = Shapes.m_83113_(ret, Block.m_49796_(0.0d, 0.0d, 6.0d, 16.0d, 16.0d, 10.0d), BooleanOp.f_82695_);
		return ret;
	}
	
    /**
     * These are assigned once in the static block below and returned as-is from m_5940_, so every
     * block state shares the same shape instances.
     */
    protected static final VoxelShape SOUTH_AABB;

    protected static final VoxelShape NORTH_AABB;
    
    protected static final VoxelShape WEST_AABB;
    
    protected static final VoxelShape EAST_AABB;

    protected static final VoxelShape UP_AABB;
    
    protected static final VoxelShape DOWN_AABB;
    
    protected static final VoxelShape AABB_FULL;
    
    public static final MapCodec<CorruptedPistonBlock> CODEC = m_306223_(CorruptedPistonBlock::new);
    
    // Each facing is derived from the north shape, so the rotations must run in this order
    static {
        NORTH_AABB = makeShape();
        EAST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(NORTH_AABB);
        SOUTH_AABB = AwakenedEvil.RotateVoxelShapeClockwise(EAST_AABB);
        WEST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(SOUTH_AABB);
        // UP applies RotateVoxelShapeXAxis once to the north shape while DOWN applies it three
        // times, so changing either count affects only that facing.
        UP_AABB = AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB);
        DOWN_AABB = AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB)));
        AABB_FULL = Shapes.m_83144_();
    }
	

	/**
	 * The default state sets f_52588_ to NORTH, which m_5940_ maps to NORTH_AABB.
	 */
	public CorruptedPistonBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52588_, Direction.NORTH));
	}
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> tc) {
		// Each tick is handed to the static CorruptedPistonBlockEntity.tick with the block entity
		// cast to that type.
		return AwakenedEvil.createTickerHelper(tc, CorruptedPistonBlockEntity.CORRUPTED_PISTON_BLOCK_ENTITY,
                (level0, pos, state0, blockEntity) -> {
                	CorruptedPistonBlockEntity.tick(level0, pos, state0, (CorruptedPistonBlockEntity)blockEntity);
                });
	}
	
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
    	// The block entity is checked first so that an extended piston returns AABB_FULL whatever
    	// its facing; with no piston entity at pos, the facing shape is used.
    	BlockEntity blockEntity = getter.m_7702_(pos);
    	if (blockEntity instanceof CorruptedPistonBlockEntity pistonBlockEntity) {
    		if (pistonBlockEntity.isExtended()) {
    			return AABB_FULL;
    		}
    	}
       switch(state.m_61143_(f_52588_)) {
            case EAST:
               return EAST_AABB;
            case WEST:
               return WEST_AABB;
            case SOUTH:
               return SOUTH_AABB;
            case NORTH:
            // The default shares the NORTH branch, so any facing not listed here gets NORTH_AABB.
            default:
               return NORTH_AABB;
            case UP:
            	return UP_AABB;
            case DOWN:
            	return DOWN_AABB;
         }
    }
    
    @Override
    public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {
    	pLevel.m_276867_(pPos);
       BlockEntity blockEntity = pLevel.m_7702_(pPos);
       if (blockEntity instanceof CorruptedPistonBlockEntity) {
       }
    }
    
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(f_52588_, rot.m_55954_(state.m_61143_(f_52588_)));
     }

     public BlockState m_6943_(BlockState state, Mirror mirror) {
     	// Mirror.NONE returns the state untouched; any other mirror remaps the facing through
     	// m_54846_ and applies it with m_60717_.
     	return mirror == Mirror.NONE ? state : state.m_60717_(mirror.m_54846_(state.m_61143_(f_52588_)));
     }
    
    @Override
    public RenderShape m_7514_(BlockState state) {
       // ENTITYBLOCK_ANIMATED leaves drawing to the block entity's renderer rather than a static
       // model.
       return RenderShape.ENTITYBLOCK_ANIMATED;
    }
    
    @Override
    public void m_6402_(Level level, BlockPos blockPos, BlockState blockState, LivingEntity placer, ItemStack stack) {
    	// super runs before the lookup; vessels are scanned only when the entity at blockPos is a
    	// CorruptedPistonBlockEntity, and otherwise only a debug line is logged.
    	super.m_6402_(level, blockPos, blockState, placer, stack);
		LOGGER.debug("set placed by");
		BlockEntity blockEntity = level.m_7702_(blockPos);
		if (blockEntity instanceof CorruptedPistonBlockEntity pistonEntity) {
			LOGGER.debug("got piston");
			pistonEntity.scanForVessels();
		} else {
			LOGGER.debug("failed to get piston");
		}
    }
    
    @Override
    public void m_6807_(BlockState p_60566_, Level level, BlockPos blockPos, BlockState blockState, boolean p_60570_) {
       super.m_6807_(p_60566_, level, blockPos, blockState, p_60570_);
    }
    
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
      BlockPos blockpos = context.m_8083_();
      // The facing comes from context.m_7820_() passed through m_122424_.
      return this.m_49966_().m_61124_(f_52588_, context.m_7820_().m_122424_());
   }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> blockStateBuilder) {
       // Registering f_52588_ lets the state carry the facing that the shape, rotate and mirror
       // methods read.
       blockStateBuilder.m_61104_(f_52588_);
    }
    
    @Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
    	return AERegistry.BLOCK_ENTITY_CORRUPTED_PISTON.get().m_155264_(p_153215_, p_153216_);
    }
    
    @Override
    protected MapCodec<? extends DirectionalBlock> m_304657_() {
    	return CODEC;
    }
}
