// Stand-in for Minecraft's ClientGamePacketListener, written from this mod's calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
