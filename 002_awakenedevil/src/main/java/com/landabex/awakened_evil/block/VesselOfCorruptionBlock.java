/*
 * Defines the vessel block: it places a vessel entity, keeps it in the shared
 * VesselOfCorruptionBlockEntity.allVessels list, and offers static lookups over that list or over
 * a box of world positions. On placement the entity joins allVessels, takes FillLevel and
 * MaxCapacity from the item tag if present, and links the position above as a multiblock part. On
 * removal by a different block, an item carrying those two values is dropped, the entity leaves
 * allVessels and the multiblock is removed, so a vessel's stored values survive being broken and
 * placed again. Ticking is handed to VesselOfCorruptionBlockEntity.tick.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class VesselOfCorruptionBlock extends HorizontalDirectionalBlock implements EntityBlock {

	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Built by m_306223_ from the properties constructor and handed back by m_304657_.
	 */
	public static final MapCodec<VesselOfCorruptionBlock> CODEC = m_306223_(VesselOfCorruptionBlock::new);
	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> m_304657_() {
		return CODEC;
	}
	
	/**
	 * Units are sixteenths of a block: x and z run 3 to 13 (z to 13.8) and y covers the full
	 * height. m_5940_ returns this one shape for every state, whatever the facing.
	 */
	protected static final VoxelShape NORTH_AABB = Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.8D);
	
	public VesselOfCorruptionBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60955_());
	}

	
	private static final double NEARBY_VESSEL_DIST = 15D;
	/**
	 * Kept squared (15 * 15 = 225) so scans compare against squared distances with no square root.
	 */
	private static final double NEARBY_VESSEL_DIST_SQR = NEARBY_VESSEL_DIST*NEARBY_VESSEL_DIST;
	
	
	/**
	 * Uses the default 15-block radius, so a vessel is kept when its distSqr is at most 225.
	 */
	public static List<VesselOfCorruptionBlockEntity> scanForVessels(BlockPos scanPos) {
		return VesselOfCorruptionBlock.scanForVessels(scanPos, VesselOfCorruptionBlock.NEARBY_VESSEL_DIST_SQR);
	}
	
	
	/**
	 * Returns true at the first entry whose level has f_46443_ false, and false for a null or
	 * empty list. The walk is bounded by size() while stepping an iterator, so the list must not
	 * change during the loop.
	 */
	public static boolean containsServerSideVessels() {
		if (VesselOfCorruptionBlockEntity.allVessels != null) {
			Iterator<VesselOfCorruptionBlockEntity> it = VesselOfCorruptionBlockEntity.allVessels.iterator();
			for (int i = 0; i < VesselOfCorruptionBlockEntity.allVessels.size(); i++) {
				VesselOfCorruptionBlockEntity vessel = it.next();
				if (!vessel.m_58904_().f_46443_) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Makes two passes: the first decides whether client copies are filtered out, and the second
	 * collects matches. An entry is measured only when its own level's m_46749_ accepts its
	 * position. Returns an empty list, never null, when allVessels is null or nothing matches.
	 */
	public static List<VesselOfCorruptionBlockEntity> scanForVessels(BlockPos scanPos, double radiusSqr)
	{
		List<VesselOfCorruptionBlockEntity> vessels = new ArrayList<VesselOfCorruptionBlockEntity>();
		
		// when server-side vessels exist, client-side copies are ignored
		boolean onlyConsiderServerVessels = false;
		
		if (VesselOfCorruptionBlock.containsServerSideVessels()) {
			onlyConsiderServerVessels = true;
		}
		
		if (VesselOfCorruptionBlockEntity.allVessels != null) {
			Iterator<VesselOfCorruptionBlockEntity> it = VesselOfCorruptionBlockEntity.allVessels.iterator();
			for (int i = 0; i < VesselOfCorruptionBlockEntity.allVessels.size(); i++) {
				VesselOfCorruptionBlockEntity vessel = it.next();
				if (vessel.m_58904_().m_46749_(vessel.m_58899_())) {
					double distSqr = scanPos.m_123331_(vessel.m_58899_());
					
					if (onlyConsiderServerVessels) {
						if (distSqr <= radiusSqr && !vessel.m_58904_().f_46443_) {
							vessels.add(vessel);
						}
					}
					else if (distSqr <= radiusSqr) {
						vessels.add(vessel);
					}
				}
			}
		}
		return vessels;
	}
	
	
	/**
	 * Returns the first vessel, in list order, that is not m_58901_ and whose fill level is at
	 * least consumptionLevel; otherwise null, including for a null or empty list. It does not
	 * lower the fill level.
	 */
	public static VesselOfCorruptionBlockEntity vesselCanSupportConsumption(List<VesselOfCorruptionBlockEntity> vessels, int consumptionLevel) {
		if (vessels == null) {
			return null;
		}
		for (int i = 0; i < vessels.size(); i++)
		{
			VesselOfCorruptionBlockEntity vessel = vessels.get(i);
			if (!vessel.m_58901_()) 
			{
				int fillLevel = vessel.getFillLevel();
				if (fillLevel >= consumptionLevel) {
					return vessel;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Checks every position in a box of (2 * searchWidth + 1) squared by (2 * searchHeight + 1)
	 * blocks, origin included; width 2 and height 1 give 5 * 5 * 3 = 75 lookups. A null level or
	 * origin logs an error and returns an empty list.
	 */
	public static List<VesselOfCorruptionBlockEntity> scanForVessels(Level level,
			BlockPos origin, int searchWidth, int searchHeight)
	{
		List<VesselOfCorruptionBlockEntity> vessels = new ArrayList<VesselOfCorruptionBlockEntity>();
		if (level != null && origin != null) {
			int yStart = origin.m_123342_() - searchHeight;
			int yEnd = origin.m_123342_() + searchHeight;
			int xStart = origin.m_123341_() - searchWidth;
			int xEnd = origin.m_123341_() + searchWidth;
			int zStart = origin.m_123343_() - searchWidth;
			int zEnd = origin.m_123343_() + searchWidth;
			
			for (int y = yStart; y <= yEnd; y++) {
				for (int x = xStart; x <= xEnd; x++) {
					for (int z = zStart; z <= zEnd; z++) {
						BlockPos checkPos = new BlockPos(x, y, z);
						BlockEntity entity = level.m_7702_(checkPos);
						if (entity instanceof VesselOfCorruptionBlockEntity vessel) {
							vessels.add(vessel);
						}
					}
				}
			}
		} else {
			VesselOfCorruptionBlock.LOGGER.error("Bad level or origin: " + level + ", " + origin);
		}
		return vessels;
	}

	
	@Override
	public void m_6810_(BlockState blockstate, Level level, BlockPos blockPos,
			BlockState newBlockstate, boolean isMoving)
	{
		// Runs only when the new state is a different block, so state-only changes of this block
		// keep the entity and drop nothing.
		if (!blockstate.m_60713_(newBlockstate.m_60734_())) {
			BlockEntity entity = level.m_7702_(blockPos);
			if (entity instanceof VesselOfCorruptionBlockEntity vessel) {
				ItemStack dropStack = new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get());
				
				// These two tags are the ones m_6402_ reads back when the item is placed again.
				CompoundTag tag = dropStack.m_41784_();
				
				tag.m_128405_("FillLevel", vessel.getFillLevel());
				tag.m_128405_("MaxCapacity", vessel.getMaxCapacity());
				
				ItemEntity toDrop = new ItemEntity(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), dropStack);
				level.m_7967_(toDrop);
				
				// Without this, scanForVessels could still return the vessel after its block is
				// gone.
				VesselOfCorruptionBlockEntity.allVessels.remove(entity);
				
				MultiblockBlock.removeMultiblocks(level, blockPos);
			}
			// Called inside the check, so a same-block replacement skips the parent logic too.
			super.m_6810_(blockstate, level, blockPos, newBlockstate, isMoving);
		}
	}


	@Nullable
	public BlockState m_5573_(BlockPlaceContext blockPlaceContext) {
		BlockPos blockPos = blockPlaceContext.m_8083_();
	    // Placement is refused at or above the layer below the m_151558_ limit, or when the position
	    // above fails m_60629_. That position becomes part of the multiblock.
	    if (blockPos.m_123342_() >= blockPlaceContext.m_43725_().m_151558_() - 1
	    		|| !blockPlaceContext.m_43725_().m_8055_(blockPos.m_7494_()).m_60629_(blockPlaceContext)) {
	       return null;
	    } else {
	    	   Level level = blockPlaceContext.m_43725_();
	    	   // The block below must also pass m_60783_ on its UP face, otherwise placement is
	    	   // refused.
	    	   BlockPos belowPos = blockPos.m_7495_();
	    	   BlockState belowState = level.m_8055_(belowPos);
	    	   if (belowState.m_60783_(level, belowPos, Direction.UP)) {
	    		   return this.m_49966_();
	    	   }
	    	   return null;
	    }
	}
	
	
	@Override
    public void m_6402_(Level level, BlockPos blockPos, BlockState state, LivingEntity livingEntity, ItemStack itemStack) {
        super.m_6402_(level, blockPos, state, livingEntity, itemStack);
        BlockEntity entity = level.m_7702_(blockPos);
        if (entity instanceof VesselOfCorruptionBlockEntity vessel) {
        	// Registering first lets scans find the vessel at once; the tags are applied only if
        	// present, so an item without them keeps the entity's own defaults.
        	vessel.addToGlobalVesselList();
        	if (itemStack.m_41783_() != null) {
        		if (itemStack.m_41783_().m_128441_("FillLevel")) {
        			vessel.setFillLevel(itemStack.m_41783_().m_128451_("FillLevel"));
        		}
        		if (itemStack.m_41783_().m_128441_("MaxCapacity")) {
        			vessel.setMaxCapacity(itemStack.m_41783_().m_128451_("MaxCapacity"));
        		}
        	}
        	
        	BlockPos abovePos = blockPos.m_7494_();
        	// Links the position above, the one m_5573_ checked before allowing placement.
        	MultiblockBlock.setMultiblock(blockPos, level, abovePos);
        }
    }

	
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The ticker comes from createTickerHelper matched against
		// VESSEL_OF_CORRUPTION_BLOCK_ENTITY.
		return AwakenedEvil.createTickerHelper(
				type, VesselOfCorruptionBlockEntity.VESSEL_OF_CORRUPTION_BLOCK_ENTITY, 
				(level1, pos, blockState, entity) -> 
				VesselOfCorruptionBlockEntity.tick(level1, pos, blockState, entity));
	}
	
	@Override
	public VoxelShape m_5940_(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
		return NORTH_AABB;
	}
	
	@Override
	public RenderShape m_7514_(BlockState blockState) {
		// The block is drawn through its animated entity model.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
		// The entity comes from the registered block entity type.
		return AERegistry.BLOCK_ENTITY_VESSEL_OF_CORRUPTION.get().m_155264_(blockPos, blockState);
	}
}
