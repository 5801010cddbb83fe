// Stand-in for Minecraft's packet of a let-go use button, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The player let go of the use button while holding a use (a raised shield). */
public class ServerboundReleaseUsePacket implements Packet<ServerGamePacketListener> {
	public ServerboundReleaseUsePacket() {
	}

	public ServerboundReleaseUsePacket(FriendlyByteBuf buf) {
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onReleaseUse(this);
	}
}
