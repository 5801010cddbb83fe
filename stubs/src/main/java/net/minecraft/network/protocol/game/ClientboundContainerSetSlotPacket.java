// Stand-in for Minecraft's ClientboundContainerSetSlotPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/** One slot of a container, sent to the client. */
public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
	private final int containerId;
	private final int stateId;
	private final int slot;
	private final ItemStack itemStack;

	public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
		this.containerId = containerId;
		this.stateId = stateId;
		this.slot = slot;
		this.itemStack = itemStack.m_41777_();
	}

	public ClientboundContainerSetSlotPacket(FriendlyByteBuf buf) {
		this.containerId = buf.readByte();
		this.stateId = buf.m_130242_();
		this.slot = buf.readShort();
		// The stack is read as the saved compound that writeStack writes. Minecraft reads the item
		// id, count and tag with readItem instead.
		this.itemStack = ClientboundContainerSetContentPacket.readStack(buf);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.writeByte(this.containerId);
		buf.m_130130_(this.stateId);
		buf.writeShort(this.slot);
		ClientboundContainerSetContentPacket.writeStack(buf, this.itemStack);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.m_5735_(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int getStateId() {
		return this.stateId;
	}

	public int getSlot() {
		return this.slot;
	}

	public ItemStack getItem() {
		return this.itemStack;
	}
}
