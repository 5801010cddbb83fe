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
	void onContainerSetData(ClientboundContainerSetDataPacket packet);

	/** Sets the block state the server changed at a position. */
	void onBlockUpdate(ClientboundBlockUpdatePacket packet);

	/** Gives a block entity the data its server copy sent. */
	void onBlockEntityData(ClientboundBlockEntityDataPacket packet);

	/** Adds the client's copy of an entity the server added. */
	void onAddEntity(ClientboundAddEntityPacket packet);

	/** Sets synched values of an entity's client copy. */
	void onSetEntityData(ClientboundSetEntityDataPacket packet);

	/** Moves and turns an entity's client copy. */
	void onTeleportEntity(ClientboundTeleportEntityPacket packet);

	/** Sets the motion of an entity's client copy. */
	void onSetEntityMotion(ClientboundSetEntityMotionPacket packet);

	/** Removes the client copies of entities that left the server's level. */
	void onRemoveEntities(ClientboundRemoveEntitiesPacket packet);

	/** Opens the client's copy of a menu the server opened, with its screen. */
	void onOpenScreen(ClientboundOpenScreenPacket packet);

	/** Closes the screen and menu copy of a menu the server closed. */
	void onCloseContainer(ClientboundContainerClosePacket packet);

	/** Replaces the effects of an entity's client copy with the ones it has on the server. */
	void onUpdateEffects(ClientboundUpdateEffectsPacket packet);
}
