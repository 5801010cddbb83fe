/*
 * Links a block entity to a parent block position. A static map, shared by all instances and
 * changed through synchronized methods, lists for each parent position the child positions
 * registered so far. The parent position travels through saved data and the client update tag as
 * three integer keys. Reading it registers the child in the map, and populateParentProperties
 * later resolves the parent's block and state from a level.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class MultiblockBlockEntity extends BlockEntity {

	/**
	 * Filled lazily by populateParentProperties and null until then.
	 */
	public Block parent = null;
	public BlockState parentState = null;
	public BlockPos parentPos;
	/**
	 * Maps each parent position to the set of child positions added through readTag or
	 * addMultiblockToMap. Entries leave only through removeMultiblockParentFromMap.
	 */
	public static Map<BlockPos, Set<BlockPos>> multiblocksForParentPos = new HashMap<>();
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public MultiblockBlockEntity(BlockPos pos, BlockState state) {
		super(MULTIBLOCK_BLOCK_ENTITY, pos, state);
		
	}
	
	/**
	 * Reads the parent state at most once. It does nothing when the level or parentPos is missing
	 * or the parent is already set.
	 */
	public void populateParentProperties(BlockGetter level) {
		if (level != null && this.parentPos != null && this.parent == null) {
			BlockState blockState = level.m_8055_(this.parentPos);
			this.parentState = blockState;
			this.parent = blockState.m_60734_();
		}
	}

	public static synchronized void removeMultiblockParentFromMap(BlockPos parentPos) {
		multiblocksForParentPos.remove(parentPos);
	}

	/**
	 * Creates the child set on first use. Adding the same child twice still leaves one entry.
	 */
	public static synchronized void addMultiblockToMap(BlockPos parentPos, BlockPos childPos) {
		Set<BlockPos> children = multiblocksForParentPos.get(parentPos);
		if (children == null) {
			children = new HashSet<>();
		}
		children.add(childPos);
		multiblocksForParentPos.put(parentPos, children);
	}
	
	/**
	 * Only a tag with all three coordinates sets the parent, and each such read also registers
	 * this position as a child. Runs both on disk load and on client updates.
	 */
	public void readTag(CompoundTag tag) {
		if (tag.m_128441_("ParentX") && tag.m_128441_("ParentY") && tag.m_128441_("ParentZ")) {
			int x = tag.m_128451_("ParentX");
			int y = tag.m_128451_("ParentY");
			int z = tag.m_128451_("ParentZ");
			this.parentPos = new BlockPos(x, y, z);
			addMultiblockToMap(this.parentPos, this.m_58899_());
		}
	}

	/**
	 * Writes nothing when no parent is set, so a later read leaves parentPos untouched.
	 */
	public void saveToTag(CompoundTag tag) {
		if (tag != null && this.parentPos != null) {
			tag.m_128405_("ParentX", this.parentPos.m_123341_());
			tag.m_128405_("ParentY", this.parentPos.m_123342_());
			tag.m_128405_("ParentZ", this.parentPos.m_123343_());
		}
	}
	
	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		readTag(tag);
	}

	@Override
	public CompoundTag m_5995_() {
		CompoundTag tag = super.m_5995_();
		this.saveToTag(tag);
		return tag;
	}

	@Override
	public void handleUpdateTag(CompoundTag tag) {
		this.readTag(tag);
		super.handleUpdateTag(tag);
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
    @Override
    protected void m_183515_(CompoundTag tag) {
    	this.saveToTag(tag);
    	super.m_183515_(tag);
    }

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
	
	
	public static final BlockEntityType<MultiblockBlockEntity> MULTIBLOCK_BLOCK_ENTITY =
		    BlockEntityType.Builder.m_155273_(MultiblockBlockEntity::new, new Block[]{AERegistry.BLOCK_MULTIBLOCK.get()}).m_58966_(null);
	
}
