// Stand-in for Minecraft's ServerGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The server side's receiver of a player's packets. */
public interface ServerGamePacketListener extends PacketListener {
}
