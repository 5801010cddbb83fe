// Stand-in for Minecraft's ClientboundContainerSetContentPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/** All slots of a container plus the carried stack, sent to the client. */
public class ClientboundContainerSetContentPacket implements Packet<ClientGamePacketListener> {
	private final int containerId;
	private final int stateId;
	private final NonNullList<ItemStack> items;
	private final ItemStack carriedItem;

	public ClientboundContainerSetContentPacket(int containerId, int stateId, NonNullList<ItemStack> items, ItemStack carriedItem) {
		this.containerId = containerId;
		this.stateId = stateId;
		this.items = NonNullList.m_122780_(items.size(), ItemStack.f_41583_);
		for (int i = 0; i < items.size(); i++) {
			this.items.set(i, items.get(i).m_41777_());
		}
		this.carriedItem = carriedItem.m_41777_();
	}

	public ClientboundContainerSetContentPacket(FriendlyByteBuf buf) {
		this.containerId = buf.readUnsignedByte();
		this.stateId = buf.m_130242_();
		int size = buf.m_130242_();
		this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
		for (int i = 0; i < size; i++) {
			this.items.set(i, readStack(buf));
		}
		this.carriedItem = readStack(buf);
	}

	/** A stack as a compound (empty stacks as null). */
	static void writeStack(FriendlyByteBuf buf, ItemStack stack) {
		// Stacks go here as full saved compounds, with null for an empty stack. Minecraft's packet
		// writes each stack with writeItem instead: a presence flag, then the item's registry id,
		// the count and the tag.
		buf.m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
	}

	static ItemStack readStack(FriendlyByteBuf buf) {
		CompoundTag tag = buf.m_130260_();
		return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.writeByte(this.containerId);
		buf.m_130130_(this.stateId);
		buf.m_130130_(this.items.size());
		for (ItemStack stack : this.items) {
			writeStack(buf, stack);
		}
		writeStack(buf, this.carriedItem);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.m_6837_(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int getStateId() {
		return this.stateId;
	}

	public NonNullList<ItemStack> getItems() {
		return this.items;
	}

	public ItemStack getCarriedItem() {
		return this.carriedItem;
	}
}
