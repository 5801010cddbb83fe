// Stand-in for Minecraft's Packet, written from this mod's calls.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

/** A message between the sides, handled by a listener of type T. */
public interface Packet<T extends PacketListener> {
	/** Writes this packet's data. */
	void m_5779_(FriendlyByteBuf buf);

	/** Handles this packet on the receiving side. */
	void m_5797_(T listener);
}
