// Stand-in for Minecraft's ClientboundContainerClosePacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The server closed the player's menu with this id; the client closes its screen and menu copy. */
public class ClientboundContainerClosePacket implements Packet<ClientGamePacketListener> {
	private final int containerId;

	public ClientboundContainerClosePacket(int containerId) {
		this.containerId = containerId;
	}

	public ClientboundContainerClosePacket(FriendlyByteBuf buf) {
		this.containerId = buf.m_130242_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.containerId);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onCloseContainer(this);
	}

	public int getContainerId() {
		return this.containerId;
	}
}
