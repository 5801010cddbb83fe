// Stand-in for Minecraft's ClientGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client side's receiver of the server's packets. */
public interface ClientGamePacketListener extends PacketListener {
	/** Replaces the contents of an open container. */
	void m_6837_(ClientboundContainerSetContentPacket packet);

	/** Sets one slot of an open container (or the carried stack). */
	void m_5735_(ClientboundContainerSetSlotPacket packet);

	/** Sets one data value of an open container. */
	void handleContainerSetData(ClientboundContainerSetDataPacket packet);

	/** Sets the block state the server changed at a position. */
	void handleBlockUpdate(ClientboundBlockUpdatePacket packet);

	/** Gives a block entity the data its server copy sent. */
	void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
