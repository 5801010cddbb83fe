/*
 * Runs a seedling that, on the server, periodically marks one nearby exposed solid block as
 * corrupted, keeps the marked positions in NBT, and broadcasts changes to every client through
 * ClientboundCorruptGroundPacket. Every 80 server ticks there is a 50% roll. On success a 17×5×17
 * box is scanned for candidates whose face check passes, whose block above passes m_60795_ and
 * that are not yet marked, and one is picked at random. Each stored tag holds a count plus X/Y/Z
 * entries per position, read back by nbtLoadInternal. The static allSeedlings set is pruned and
 * refilled under a lock when a seedling loads or builds its update tag.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptGroundPacket;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class CorruptionSeedlingBlockEntity extends BlockEntity
{
	public static final BlockEntityType<CorruptionSeedlingBlockEntity> CORRUPTION_SEEDLING_BLOCK_ENTITY = BlockEntityType.Builder.<CorruptionSeedlingBlockEntity>m_155273_(CorruptionSeedlingBlockEntity::new, AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get()).m_58966_(null);
	
	/**
	 * Half extents 8 and 2 give a box of 17 by 5 by 17 centred on the seedling.
	 */
	private int halfScanWidth = 8;
	private int halfScanHeight = 2;
	private int serverTickCounter = 0;
	private static final int SPREAD_CORRUPTION_TICK_PERIOD = 80;
	private static final float SPREAD_CORRUPTION_CHANCE = 0.5F;
	
	/**
	 * Returns from getCorruptedBlocks expose this live set, not a copy.
	 */
	private Set<BlockPos> corruptedBlocks = new HashSet<>();
	/**
	 * Shared by all instances; every access shown here synchronizes on the set itself.
	 */
	public static Set<CorruptionSeedlingBlockEntity> allSeedlings = new HashSet<>();
		
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public CorruptionSeedlingBlockEntity(BlockPos pos, BlockState state)
    {
        super(CORRUPTION_SEEDLING_BLOCK_ENTITY, pos, state);
    }
	
	public Set<BlockPos> getCorruptedBlocks()
	{
		return this.corruptedBlocks;
	}
	
	@Override
	public CompoundTag m_5995_()
	{
		// Besides filling the tag, building it rebroadcasts the whole set and re-registers this
		// seedling globally.
		CompoundTag nbt = super.m_5995_();
		this.nbtSaveInternal(nbt);
		LOGGER.debug("getUpdateTag");
		this.sendCorruptedBlocksToAllClients(true);
		this.addToGlobalSeedlingList();
		return nbt;
	}
	
	/**
	 * Positions are written in iteration order under indices 0 to count-1, so the indices carry no
	 * meaning beyond pairing coordinates.
	 */
	private void nbtSaveInternal(CompoundTag tag)
	{
		int corruptedCount = this.corruptedBlocks.size();
		tag.m_128405_("CorruptedBlockCount", corruptedCount);
		
		Iterator<BlockPos> it = this.corruptedBlocks.iterator();
		for (int i = 0; i < corruptedCount; i++)
		{
			BlockPos pos = it.next(); 
			tag.m_128405_("CorruptedBlock" + i + "X", pos.m_123341_());
			tag.m_128405_("CorruptedBlock" + i + "Y", pos.m_123342_());
			tag.m_128405_("CorruptedBlock" + i + "Z", pos.m_123343_());
		}
	}
	
	/**
	 * A missing count loads nothing, and an index lacking any coordinate is skipped; entries are
	 * added without clearing, so repeated loads merge.
	 */
	private void nbtLoadInternal(CompoundTag tag)
	{
		if (tag.m_128441_("CorruptedBlockCount"))
		{
    		int corruptedCount = tag.m_128451_("CorruptedBlockCount");
    		for (int i = 0; i < corruptedCount; i++)
    		{
    			String xString = "CorruptedBlock" + i + "X";
    			String yString = "CorruptedBlock" + i + "Y";
    			String zString = "CorruptedBlock" + i + "Z";
    			
    			if (tag.m_128441_(xString) && tag.m_128441_(yString) && tag.m_128441_(zString))
    			{
    				int x = tag.m_128451_(xString);
    				int y = tag.m_128451_(yString);
    				int z = tag.m_128451_(zString);
    				corruptedBlocks.add(new BlockPos(x, y, z));
    			}
    		}
    	}
	}
	
	@Override
	public void handleUpdateTag(CompoundTag tag)
	{
		this.nbtLoadInternal(tag);
		super.handleUpdateTag(tag);
    }
	
	/**
	 * Stale entries (m_58901_ true) are collected first and removed in a second pass, so the set
	 * is not modified while it is iterated.
	 */
	public void addToGlobalSeedlingList()
	{
		synchronized (allSeedlings)
		{
			List<CorruptionSeedlingBlockEntity> toRemove = new ArrayList<>();
			Iterator<CorruptionSeedlingBlockEntity> it = allSeedlings.iterator();
			for (int i = 0; i < allSeedlings.size(); i++)
			{
				CorruptionSeedlingBlockEntity seedling = it.next();
				if (seedling.m_58901_())
				{
					toRemove.add(seedling);
				}
			}
			for (int i = 0; i < toRemove.size(); i++)
			{
				allSeedlings.remove(toRemove.get(i));
			}
		
			LOGGER.debug("trying to add seedling: "+this);
			// add fails when an equal entry is already present, which is logged with the result of
			// equals against the first element.
			if (allSeedlings.add(this))
				LOGGER.debug("successfully added seedling: "+this);
			else
				LOGGER.debug("failed to add seedling: "+this+", equals is "+this.equals(allSeedlings.iterator().next()));
		}
	}
	
	@Override
	public void m_142466_(CompoundTag tag)
	{
		super.m_142466_(tag);
		this.addToGlobalSeedlingList();
		this.nbtLoadInternal(tag);
		LOGGER.debug("load corrupted: "+this.corruptedBlocks.size());
	}
	
	/**
	 * Rebroadcasts the full set as a packet, then returns the data packet built by m_195640_ from
	 * this entity.
	 */
	public ClientboundBlockEntityDataPacket getUpdatePacket()
	{
		LOGGER.debug("sendCorruptedBlocksToAllClients");
		this.sendCorruptedBlocksToAllClients(true);
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
	public void onDataPacket(Connection conn, ClientboundBlockEntityDataPacket pkt)
	{
		CompoundTag tag = pkt.m_131708_();
		// A packet without a tag leaves the set untouched.
		if (tag != null)
		{
			this.nbtLoadInternal(tag);
		}
	}
	
	@Override
	protected void m_183515_(CompoundTag tag)
	{
		LOGGER.debug("save corrupted: "+this.corruptedBlocks.size());
		this.nbtSaveInternal(tag);
	}
	
	@Override
	public String toString()
	{
		String superText = super.toString();
		superText += " ("+corruptedBlocks+")";
		return superText;
	}
	
	public void sendCorruptedBlocksToAllClients(boolean shouldAdd)
	{
		// Goes to every client via PacketDistributor.ALL, carrying the add/remove flag, the count,
		// the positions and a string taken from this entity's level.
		AwakenedEvilNetwork.INSTANCE.send(
	        new ClientboundCorruptGroundPacket(shouldAdd, this.corruptedBlocks.size(), this.corruptedBlocks, this.f_58857_.m_46472_().m_135782_().toString()),
	        PacketDistributor.ALL.noArg()
	    );
	}
	
	public void sendOneCorruptedBlockToAllClients(BlockPos blockPos, boolean shouldAdd)
	{
		Set<BlockPos> oneBlock = new HashSet<>();
		oneBlock.add(blockPos);
		AwakenedEvilNetwork.INSTANCE.send(
			new ClientboundCorruptGroundPacket(shouldAdd, oneBlock.size(), oneBlock, this.f_58857_.m_46472_().m_135782_().toString()),
			PacketDistributor.ALL.noArg()
		);
	}
	
	/**
	 * Returns true only when the position was marked; a purified removal also spawns a mote item
	 * centred on the block and raised 0.6, then the removal is broadcast and m_6596_ is called.
	 */
	public boolean removeCorruptionIfExists(BlockPos pos, boolean purified)
	{
		if (this.corruptedBlocks.contains(pos))
		{
			this.corruptedBlocks.remove(pos);
			if (purified)
			{
			
				ItemStack toDrop = new ItemStack(AERegistry.ITEM_MOTE_OF_CORRUPTION.get());
				float yBoost = 0.0F;
				if (purified)
				{
					yBoost = 0.6F;
				}
				ItemEntity dropItemEntity = new ItemEntity(this.f_58857_, pos.m_123341_() + 0.5, pos.m_123342_() + yBoost + 0.5, pos.m_123343_() + 0.5, toDrop);
				this.m_58904_().m_7967_(dropItemEntity);
			}
			
			this.sendOneCorruptedBlockToAllClients(pos, false);
			this.m_6596_();
			return true;
		}
		return false;
	}
	
	/**
	 * Only runs when level.f_46443_ is false, so the counter and corruption spread exist there
	 * alone.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, CorruptionSeedlingBlockEntity entity)
	{
		if (level.f_46443_ == false)
		{
			entity.serverTickCounter++;
			if (entity.serverTickCounter % SPREAD_CORRUPTION_TICK_PERIOD == 0)
			{
				float corruptionRandom = (float)Math.random();
				if (corruptionRandom < SPREAD_CORRUPTION_CHANCE)
				{
					int yStart = pos.m_123342_() - entity.halfScanHeight;
					int yEnd = pos.m_123342_() + entity.halfScanHeight;
					int xStart = pos.m_123341_() - entity.halfScanWidth;
					int xEnd = pos.m_123341_() + entity.halfScanWidth;
					int zStart = pos.m_123343_() - entity.halfScanWidth;
					int zEnd = pos.m_123343_() + entity.halfScanWidth;
					List<BlockPos> validBlockPositions = new ArrayList<>();
					for (int y = yStart; y <= yEnd; y++)
					{
						for (int x = xStart; x <= xEnd; x++)
						{
							for (int z = zStart; z <= zEnd; z++)
							{
								BlockPos checkPos = new BlockPos(x, y, z);
								BlockState checkState = level.m_8055_(checkPos);
								BlockPos aboveCheckPos = checkPos.m_7494_();
								BlockState aboveState = level.m_8055_(aboveCheckPos);
								// A candidate needs a passing upward face check, an above block
								// passing m_60795_, and no existing mark, so one position is never
								// added twice.
								if (checkState.m_60783_(level, checkPos, Direction.UP) && aboveState.m_60795_() 
										&& entity.corruptedBlocks.contains(checkPos) == false)
								{
									validBlockPositions.add(checkPos);
								}
							}
						}
					}
					if (validBlockPositions.isEmpty() == false)
					{
						double rand = Math.random();
						// Math.random is below 1, so the index stays within 0 to size-1.
						int randIdx = (int)(rand * validBlockPositions.size());
						BlockPos chosen = validBlockPositions.get(randIdx);
						if (level instanceof ServerLevel)
						{
							ServerLevel serverLevel = (ServerLevel) level;
							// Five particles just above the chosen block, sent only when the level
							// is a ServerLevel.
							serverLevel.m_8767_(ParticleTypes.f_123755_, chosen.m_123341_() + 0.5, (chosen.m_123342_() + 1.1), chosen.m_123343_() + 0.5, 5, 0.0, 0.5, 0.0, 0.5);
						}
						
						entity.corruptedBlocks.add(chosen);
						
                        // Only the new position is broadcast; m_6596_ is then called.
                        entity.sendOneCorruptedBlockToAllClients(chosen, true);
                        entity.m_6596_();
					}
				}
			}
		}
	}

	/**
	 * Delegates to getUpdatePacket, which also broadcasts the full set.
	 */
	@Override
	public Packet m_58483_()
	{
		return getUpdatePacket();
	}
	
}
