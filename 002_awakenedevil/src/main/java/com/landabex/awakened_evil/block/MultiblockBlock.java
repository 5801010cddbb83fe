/*
 * Manages a placeholder block that stands next to a parent block and forwards behavior to it
 * through a MultiblockBlockEntity. setMultiblock places the placeholder and records the parent's
 * block, position and state in the entity and in a static map keyed by parent position.
 * removeMultiblocks walks that map to clear the placeholders. Interaction and shape queries call
 * populateParentProperties and then delegate to the parent block, and removing a placeholder also
 * breaks the parent, so a parent and its placeholders go away together.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
import com.mojang.logging.LogUtils;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class MultiblockBlock extends Block implements EntityBlock {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public MultiblockBlock(Block parent)
	{
		// Properties are copied from the parent via m_308003_, so the placeholder starts from the
		// parent's settings before the extra chained call.
		super(BlockBehaviour.Properties.m_308003_(parent).m_60955_());
	}
	
	@Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
	
	@Override
	public MutableComponent m_49954_() {
		// Fixed literal name, the same whatever the parent is.
		return Component.m_237113_("Multiblock");
	}
	
	static public void setMultiblock(BlockPos parentPos, Level world, BlockPos adjPos) {
		LOGGER.debug("setMultiblock");
		// Placement runs only when world.f_46443_ is false; the entity lookup below runs either
		// way, and the parent is assigned only if an entity already exists there.
		if (!world.f_46443_) {
	        world.m_7731_(adjPos, AERegistry.BLOCK_MULTIBLOCK.get().m_49966_(), 3);
		}
		BlockEntity adjEntity = world.m_7702_(adjPos);
		// Without a MultiblockBlockEntity at adjPos the whole assignment is skipped, including the
		// map entry, so that position is never tracked for this parent.
		if (adjEntity instanceof MultiblockBlockEntity) {
			MultiblockBlockEntity multi = (MultiblockBlockEntity) adjEntity;
			BlockState parentState = world.m_8055_(parentPos);
			multi.parent = parentState.m_60734_();
			multi.parentPos = parentPos;
			multi.parentState = parentState;
			multi.m_6596_();
			
			// Records adjPos under parentPos in the static map that removeMultiblocks later reads
			// to find each placeholder of this parent.
			MultiblockBlockEntity.addMultiblockToMap(parentPos, adjPos);
			LOGGER.debug("assign parent");
		}
	}
	
	public InteractionResult m_6227_(BlockState p_60503_, Level p_60504_, BlockPos p_60505_, Player p_60506_,
			InteractionHand p_60507_, BlockHitResult p_60508_) {
		BlockEntity blockEntity = p_60504_.m_7702_(p_60505_);
		if (blockEntity instanceof MultiblockBlockEntity) {
			MultiblockBlockEntity multi = (MultiblockBlockEntity) blockEntity;
			// The parent is resolved through populateParentProperties first; only a non-null
			// parent gets the call, and it receives this placeholder's own state, position and hit
			// result, not the parent's.
			multi.populateParentProperties(p_60504_);
			if (multi.parent != null) {
				return multi.parent.m_6227_(p_60503_, p_60504_, p_60505_, p_60506_, p_60507_, p_60508_);
			}
		}
		return super.m_6227_(p_60503_, p_60504_, p_60505_, p_60506_, p_60507_, p_60508_);
	}
	
	static public void removeMultiblocks(Level world, BlockPos parentPos) {
		if (!world.f_46443_) {
			// Positions come from the static map filled by setMultiblock; each one is cleared only
			// if it still holds the placeholder block, so a position since taken by another block
			// is left alone.
			Set<BlockPos> multiblocks = MultiblockBlockEntity.multiblocksForParentPos.get(parentPos);
			for (BlockPos multiPos : multiblocks) {
				BlockState multiState = world.m_8055_(multiPos);
				if (multiState.m_60713_(AERegistry.BLOCK_MULTIBLOCK.get())) {
					world.m_7731_(multiPos, Blocks.f_50016_.m_49966_(), 3);
				}
			}
			// The parent's entry is dropped after the loop, so the map no longer tracks these
			// positions.
			MultiblockBlockEntity.removeMultiblockParentFromMap(parentPos);
		}
	}
	
	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		BlockEntity blockEntity = pLevel.m_7702_(pPos);
		if (blockEntity instanceof MultiblockBlockEntity) {
			MultiblockBlockEntity multi = (MultiblockBlockEntity) blockEntity;
			multi.populateParentProperties(pLevel);
			if (multi.parent != null) {
				// Unlike m_6227_, this passes the parent's own state and position, so the
				// placeholder takes the shape the parent has at its own location; with no parent
				// it falls back to Shapes.m_83144_().
				return multi.parent.m_5940_(multi.parentState, pLevel, multi.parentPos, pContext);
			}
		}
		return Shapes.m_83144_();
	}
	
	@Override
	public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState p_60522_, boolean p_60523_) {
		BlockEntity blockEntity = pLevel.m_7702_(pPos);
		if (blockEntity instanceof MultiblockBlockEntity) {
			MultiblockBlockEntity multi = (MultiblockBlockEntity) blockEntity;
			multi.populateParentProperties(pLevel);
			if (multi.parent != null) {
				// The parent position is read again and broken only if it still holds the recorded
				// parent block, so a different block that has replaced the parent is not
				// destroyed.
				BlockState parentState = pLevel.m_8055_(multi.parentPos);
				if (parentState.m_60713_(multi.parent)) {
					pLevel.m_46961_(multi.parentPos, true);
				}
			}
		}
		super.m_6810_(pState, pLevel, pPos, p_60522_, p_60523_);
	}
	
	@Override
    public BlockEntity m_142194_(BlockPos p_153215_, BlockState p_153216_) {
        // Builds the entity from the registered multiblock entity type, which the other methods
        // then cast to MultiblockBlockEntity.
        return AERegistry.BLOCK_ENTITY_MULTIBLOCK.get().m_155264_(p_153215_, p_153216_);
    }
	
}
