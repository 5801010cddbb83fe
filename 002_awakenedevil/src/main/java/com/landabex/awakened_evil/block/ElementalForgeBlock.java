/*
 * Provides a horizontally facing forge block that claims seven neighbouring positions as
 * multiblock parts and opens a container menu backed by its block entity. m_5573_ picks the facing
 * and returns null unless every position from getOccupiedPositions passes m_247087_. m_6402_ then
 * marks those same positions through MultiblockBlock.setMultiblock with the forge position as
 * parent. m_6810_ removes the parts and spawns item entities for container slots 0–7. A click on a
 * multiblock part is redirected to the parent's position and state before the menu is built, and
 * ticks are forwarded to ElementalForgeBlockEntity.tick.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class ElementalForgeBlock extends HorizontalDirectionalBlock implements EntityBlock {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	VoxelShape baseAabb = makeShape();
	
	/**
	 * The single box spans 0–16 on every axis and is folded into ret with Shapes.m_83113_ using
	 * BooleanOp.f_82695_. All the facing shapes below are built from this result.
	 */
	public static VoxelShape makeShape() {
		VoxelShape ret = Shapes.m_83040_();
		ret = Shapes.m_83113_(ret, Block.m_49796_(0.0d, 0.0d, 0.0d, 16.0d, 16.0d, 16.0d), BooleanOp.f_82695_);
		return ret;
	}
	
    protected static final VoxelShape SOUTH_AABB;

    protected static final VoxelShape NORTH_AABB;
    
    protected static final VoxelShape WEST_AABB;
    
    protected static final VoxelShape EAST_AABB;

    protected static final VoxelShape UP_AABB;
    
    protected static final VoxelShape DOWN_AABB;
    
    protected static final VoxelShape AABB_FULL;
    
    /**
     * Built from the constructor reference and returned by m_304657_.
     */
    public static final MapCodec<ElementalForgeBlock> CODEC = m_306223_(ElementalForgeBlock::new);
    
    // Each facing is derived from the north shape, so the rotations must run in this order
    static {
        NORTH_AABB = makeShape();
        EAST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(NORTH_AABB);
        SOUTH_AABB = AwakenedEvil.RotateVoxelShapeClockwise(EAST_AABB);
        WEST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(SOUTH_AABB);
        UP_AABB = AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB);
        DOWN_AABB = AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB)));
        AABB_FULL = Shapes.m_83144_();
    }
	

	public ElementalForgeBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60955_());
        // The default state sets f_54117_ to NORTH, which m_5940_ maps to NORTH_AABB.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
	}
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> tc) {
		// Each tick is handed to the static ElementalForgeBlockEntity.tick with the block entity
		// cast to that type.
		return AwakenedEvil.createTickerHelper(tc, ElementalForgeBlockEntity.ELEMENTAL_FORGE_BLOCK_ENTITY,
                (level0, pos, state0, blockEntity) -> {
                	ElementalForgeBlockEntity.tick(level0, pos, state0, (ElementalForgeBlockEntity)blockEntity);
                });
	}
	
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
       switch(state.m_61143_(f_54117_)) {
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
    public MenuProvider m_7246_(BlockState blockState, Level level, BlockPos blockPos) {
    	// A new provider is built on each call. Its m_7208_ looks up the block entity only when
    	// the menu is created, and builds ElementalForgeMenu over that entity's container and
    	// data. If the entity at blockPos is not a forge, it returns null instead.
    	return new MenuProvider() {
			@Override
			public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
				BlockEntity tileEntity = level.m_7702_(blockPos);
				if (tileEntity instanceof ElementalForgeBlockEntity forgeEntity) {
					return new ElementalForgeMenu(AERegistry.MENU_TYPE_ELEMENTAL_FORGE.get(), containerId, inventory, forgeEntity.container, forgeEntity.data);
				}
				return null;
			}
			
			@Override
			public Component m_5446_() {
				// The menu title is the literal text "Elemental Forge".
				return MutableComponent.m_237204_(new PlainTextContents.LiteralContents("Elemental Forge"));
			}
		};
    }
    
    @Override
    public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand,
    		BlockHitResult hit) {
    	// A click on one of the forge's multiblock parts opens the forge itself
    	if (blockState.m_60713_(AERegistry.BLOCK_MULTIBLOCK.get())) {
    		BlockEntity tileEntity = level.m_7702_(blockPos);
    		if (tileEntity instanceof MultiblockBlockEntity multiBE) {
    			// populateParentProperties must run before parentPos and parentState are read. If
    			// the part has no MultiblockBlockEntity, the clicked position and state are kept.
    			multiBE.populateParentProperties(level);
    			blockPos = multiBE.parentPos;
    			blockState = multiBE.parentState;
    		}
    	}
    	
    	MenuProvider menuProvider = m_7246_(blockState, level, blockPos);
    	if (menuProvider != null) {
    		BlockEntity tileEntity = level.m_7702_(blockPos);
    		if (tileEntity instanceof ElementalForgeBlockEntity forgeEntity) {
    			// The forge entity's m_6596_ runs before player.m_5893_ opens the menu, and only
    			// when a forge entity sits at the resolved position.
    			forgeEntity.m_6596_();
    		}
    		player.m_5893_(menuProvider);
    	}
    	// CONSUME is returned whether or not a menu was opened.
    	return InteractionResult.CONSUME;
    }
    
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(f_54117_, rot.m_55954_(state.m_61143_(f_54117_)));
     }

     public BlockState m_6943_(BlockState state, Mirror mirror) {
     	return mirror == Mirror.NONE ? state : state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
     }
    
    @Override
    public RenderShape m_7514_(BlockState state) {
       return RenderShape.ENTITYBLOCK_ANIMATED;
    }
    
    // The forge spans two rows of three blocks, with a second layer above its centre column
    private List<BlockPos> getOccupiedPositions(BlockState blockState, BlockPos blockPos) {
    	// The positions derive from the facing of the given state: right and left through
    	// m_122427_ and m_122428_, deep through m_122424_. With blockPos that makes 8 cells:
    	// blockPos, right, left, deep, rightDeep and leftDeep form a 2×3 footprint, plus above and
    	// aboveDeep. m_5573_ passes a state that is not yet placed, so the facing must already be
    	// set on it.
    	List<BlockPos> occupied = new ArrayList<BlockPos>();
		BlockPos abovePos = blockPos.m_7494_();
		BlockPos rightPos = blockPos.m_121945_(blockState.m_61143_(f_54117_).m_122427_());
		BlockPos leftPos = blockPos.m_121945_(blockState.m_61143_(f_54117_).m_122428_());
		BlockPos deepPos = blockPos.m_121945_(blockState.m_61143_(f_54117_).m_122424_());
		BlockPos aboveDeepPos = deepPos.m_7494_();
		BlockPos rightDeepPos = deepPos.m_121945_(blockState.m_61143_(f_54117_).m_122427_());
		BlockPos leftDeepPos = deepPos.m_121945_(blockState.m_61143_(f_54117_).m_122428_());
		occupied.add(abovePos);
		occupied.add(rightPos);
		occupied.add(leftPos);
		occupied.add(deepPos);
		occupied.add(aboveDeepPos);
		occupied.add(rightDeepPos);
		occupied.add(leftDeepPos);
		
		return occupied;
    }
    
    @Override
    public void m_6402_(Level level, BlockPos blockPos, BlockState blockState, LivingEntity placer, ItemStack stack) {
    	super.m_6402_(level, blockPos, blockState, placer, stack);
		LOGGER.debug("set placed by");
		level.m_7702_(blockPos);
		
		// The same seven positions that m_5573_ checked are each bound to blockPos as their
		// parent.
		List<BlockPos> occupied = getOccupiedPositions(blockState, blockPos);
		for (int i = 0; i < occupied.size(); ++i) {
			MultiblockBlock.setMultiblock(blockPos, level, occupied.get(i));
		}
    }
    
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
    	BlockEntity blockEntity = level.m_7702_(blockPos);
		// Parts are removed and items dropped only while a forge entity is still present. The slot
		// count of 8 is fixed here, and null or m_41619_ stacks are skipped.
		if (blockEntity instanceof ElementalForgeBlockEntity forgeEntity) {
			MultiblockBlock.removeMultiblocks(level, blockPos);
			
			for (int i = 0; i < 8; ++i) {
                ItemStack itemStack = forgeEntity.container.m_8020_(i);
                if (itemStack == null || itemStack.m_41619_()) {
                	continue;
                }
                // Each stack spawns at the block position's integer coordinates from m_123341_,
                // m_123342_ and m_123343_, converted to double.
                ItemEntity itemEntity = new ItemEntity(
                                		level, 
                                		(double)blockPos.m_123341_(), 
                                		(double)blockPos.m_123342_(), 
                                		(double)blockPos.m_123343_(), 
                                		itemStack);
                level.m_7967_(itemEntity);
            }
		}
    	
    	// super runs last, after the parts and items have been handled.
    	super.m_6810_(state, level, blockPos, newState, movedByPiston);
    }
    
    @Override
    public void m_6807_(BlockState p_60566_, Level level, BlockPos blockPos, BlockState blockState, boolean p_60570_) {
       super.m_6807_(p_60566_, level, blockPos, blockState, p_60570_);
    }
    
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
    	BlockPos blockPos = ctx.m_8083_();
    	// The facing comes from ctx.m_8125_() passed through m_122424_, and it is set before
    	// getOccupiedPositions because the positions depend on it.
    	BlockState requestedState = this.m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    	List<BlockPos> occupied = getOccupiedPositions(requestedState, blockPos);
		for (int i = 0; i < occupied.size(); ++i) {
			// Each position is read from the current world state. The first that fails m_247087_
			// makes the method return null, so all seven must pass. The forge's own position is
			// not checked here.
			BlockState occupiedState = ctx.m_43725_().m_8055_(occupied.get(i));
			if (!occupiedState.m_247087_()) {
				return null;
			}
		}
		
		return requestedState;
   }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> blockStateBuilder) {
       // Registering f_54117_ lets the state carry the facing read by the shape,
       // occupied-position, rotate and mirror methods.
       blockStateBuilder.m_61104_(f_54117_);
    }
    
    @Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
    	// The block entity is created from AERegistry.BLOCK_ENTITY_ELEMENTAL_FORGE, the type whose
    	// container and data the menu uses.
    	return AERegistry.BLOCK_ENTITY_ELEMENTAL_FORGE.get().m_155264_(p_153215_, p_153216_);
    }
    
    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> m_304657_() {
    	return CODEC;
    }
}
