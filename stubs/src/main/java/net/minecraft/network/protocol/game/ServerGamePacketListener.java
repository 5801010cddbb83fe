// Stand-in for Minecraft's ServerGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The server side's receiver of a player's packets. */
public interface ServerGamePacketListener extends PacketListener {
	/** Runs the player's click on the server's copy of the open menu. */
	void onContainerClick(ServerboundContainerClickPacket packet);

	/** Closes the server's copy of the player's open menu. */
	void onContainerClose(ServerboundContainerClosePacket packet);

	/** Runs the player's right-click on a block on the server. */
	void onUseItemOn(ServerboundUseItemOnPacket packet);

	/** Runs the player's right-click with an item (at no block) on the server. */
	void onUseItem(ServerboundUseItemPacket packet);

	/** Drops the held item (one, or the whole stack) from the server's player. */
	void onDropHeldItem(ServerboundDropHeldItemPacket packet);

	/** Swings the arm of the server's player. */
	void onSwing(ServerboundSwingPacket packet);

	/** The server's player lets go of its held use. */
	void onReleaseUse(ServerboundReleaseUsePacket packet);

	/** The server's player attacks an entity. */
	void onAttack(ServerboundAttackPacket packet);
}
