// Stand-in for Minecraft's ServerGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

public interface ServerGamePacketListener {
}
