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

	/** Adds the client's copy of an entity the server added. */
	void handleAddEntity(ClientboundAddEntityPacket packet);

	/** Sets synched values of an entity's client copy. */
	void handleSetEntityData(ClientboundSetEntityDataPacket packet);

	/** Moves and turns an entity's client copy. */
	void handleTeleportEntity(ClientboundTeleportEntityPacket packet);

	/** Sets the motion of an entity's client copy. */
	void handleSetEntityMotion(ClientboundSetEntityMotionPacket packet);

	/** Removes the client copies of entities that left the server's level. */
	void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);

	/** Opens the client's copy of a menu the server opened, with its screen. */
	void handleOpenScreen(ClientboundOpenScreenPacket packet);

	/** Closes the screen and menu copy of a menu the server closed. */
	void handleCloseContainer(ClientboundContainerClosePacket packet);

	/** Replaces the effects of an entity's client copy with the ones it has on the server. */
	void handleUpdateEffects(ClientboundUpdateEffectsPacket packet);
}
