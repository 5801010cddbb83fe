// Stand-in for Minecraft's ServerboundContainerClosePacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The player closed the screen of the menu with this id; the server closes its menu. */
public class ServerboundContainerClosePacket implements Packet<ServerGamePacketListener> {
	private final int containerId;

	public ServerboundContainerClosePacket(int containerId) {
		this.containerId = containerId;
	}

	public ServerboundContainerClosePacket(FriendlyByteBuf buf) {
		this.containerId = buf.m_130242_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.containerId);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onContainerClose(this);
	}

	public int getContainerId() {
		return this.containerId;
	}
}
