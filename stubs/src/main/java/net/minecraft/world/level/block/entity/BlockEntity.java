// Stand-in for Minecraft's BlockEntity, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Extra data and behaviour kept at one block position. The level makes it through the block's
 * EntityBlock.m_142194_ when the block is set and removes it when a different block replaces it.
 */
public class BlockEntity {
	private final BlockEntityType<?> kind;
	/** The level this block entity is in; null until it is put into one. */
	protected Level f_58857_;
	/** Its position. */
	protected final BlockPos f_58858_;
	private BlockState currentState;
	private boolean takenOut;
	private boolean dirtyMark;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.kind = type;
		this.f_58858_ = pos.immutable();
		this.currentState = state;
	}

	public BlockEntityType<?> getBlockEntityType() {
		return this.kind;
	}

	public Level m_58904_() {
		return this.f_58857_;
	}

	/** Puts the block entity into a level (the level calls this). */
	public void placeIn(Level level) {
		this.f_58857_ = level;
	}

	public BlockPos m_58899_() {
		return this.f_58858_;
	}

	/** The state of the block this block entity belongs to. */
	public BlockState m_58900_() {
		return this.currentState;
	}

	/** Records the block's new state (the level calls this when the state at the position changes). */
	public void updateState(BlockState state) {
		this.currentState = state;
	}

	/** True once the block entity was taken out of its level. */
	public boolean m_58901_() {
		return this.takenOut;
	}

	/** Marks the block entity as taken out of its level (the level calls this). */
	public void m_7651_() {
		this.takenOut = true;
	}

	/** Marks the block entity as in its level again (the level calls this when it puts it there). */
	public void m_6339_() {
		this.takenOut = false;
	}

	/** Marks the data as changed, so it is saved with the level. */
	public void m_6596_() {
		this.dirtyMark = true;
	}

	/** True when the data changed since it was last saved; clears the mark. */
	public boolean takeChanged() {
		boolean was = this.dirtyMark;
		this.dirtyMark = false;
		return was;
	}

	/** Called once the block entity is in a level. */
	public void onLoad() {
	}

	/** Reads the data from a saved tag. */
	public void m_142466_(CompoundTag tag) {
	}

	/** Writes the data into tag. */
	protected void m_183515_(CompoundTag tag) {
	}

	/** The data sent to clients when the block first reaches them; empty here. */
	public CompoundTag m_5995_() {
		return new CompoundTag();
	}

	/** Reads the data sent by m_5995_; reads it as a saved tag. */
	public void handleUpdateTag(CompoundTag tag) {
		this.m_142466_(tag);
	}

	/** The packet that sends changes to clients, or null for none. */
	public Packet<ClientGamePacketListener> m_58483_() {
		return null;
	}

	/** Applies the packet from m_58483_ on the client: reads its tag as a saved tag. */
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
		CompoundTag tag = packet.m_131708_();
		if (tag != null) {
			this.m_142466_(tag);
		}
	}

	/** A tag holding the position and everything m_183515_ writes. */
	public CompoundTag writeFullTag() {
		CompoundTag tag = new CompoundTag();
		this.m_183515_(tag);
		tag.m_128405_("x", this.f_58858_.m_123341_());
		tag.m_128405_("y", this.f_58858_.m_123342_());
		tag.m_128405_("z", this.f_58858_.m_123343_());
		return tag;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this)) + "[" + this.f_58858_ + "]";
	}
}
