// Stand-in for Minecraft's ClientboundContainerSetDataPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** One data value of a container, sent to the client. */
public class ClientboundContainerSetDataPacket implements Packet<ClientGamePacketListener> {
	private final int containerId;
	private final int id;
	private final int value;

	public ClientboundContainerSetDataPacket(int containerId, int id, int value) {
		this.containerId = containerId;
		this.id = id;
		this.value = value;
	}

	public ClientboundContainerSetDataPacket(FriendlyByteBuf buf) {
		this.containerId = buf.readUnsignedByte();
		this.id = buf.readShort();
		this.value = buf.readShort();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.writeByte(this.containerId);
		buf.writeShort(this.id);
		buf.writeShort(this.value);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onContainerSetData(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int index() {
		return this.id;
	}

	public int getValue() {
		return this.value;
	}
}
