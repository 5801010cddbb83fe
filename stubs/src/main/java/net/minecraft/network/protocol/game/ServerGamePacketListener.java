// Stand-in for Minecraft's ServerGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The server side's receiver of a player's packets. */
public interface ServerGamePacketListener extends PacketListener {
	/** Runs the player's click on the server's copy of the open menu. */
	void handleContainerClick(ServerboundContainerClickPacket packet);

	/** Closes the server's copy of the player's open menu. */
	void handleContainerClose(ServerboundContainerClosePacket packet);

	/** Runs the player's right-click on a block on the server. */
	void handleUseItemOn(ServerboundUseItemOnPacket packet);

	/** Runs the player's right-click with an item (at no block) on the server. */
	void handleUseItem(ServerboundUseItemPacket packet);

	/** Drops the held item (one, or the whole stack) from the server's player. */
	void handleDropHeldItem(ServerboundDropHeldItemPacket packet);

	/** Swings the arm of the server's player. */
	void handleSwing(ServerboundSwingPacket packet);
}
