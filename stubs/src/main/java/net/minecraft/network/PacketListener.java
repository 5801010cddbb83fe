// Stand-in for Minecraft's PacketListener, written from this mod's calls.
package net.minecraft.network;

/** Receives the packets that arrive on one end of a connection. */
public interface PacketListener {
	/** The connection this listener receives on. */
	Connection connectionEnd();
}
