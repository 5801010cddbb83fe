// Stand-in for Minecraft's ServerboundContainerClickPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.ClickType;

/** A click the player made in the menu with this id (slot -999: outside the window). */
public class ServerboundContainerClickPacket implements Packet<ServerGamePacketListener> {
	private final int containerId;
	private final int slotId;
	private final int button;
	private final ClickType clickType;

	public ServerboundContainerClickPacket(int containerId, int slotId, int button, ClickType clickType) {
		this.containerId = containerId;
		this.slotId = slotId;
		this.button = button;
		this.clickType = clickType;
	}

	/**
	 * Reads only the container id, slot, button and click type, while Minecraft's packet also
	 * carries a state id, the changed slots and the carried stack.
	 */
	public ServerboundContainerClickPacket(FriendlyByteBuf buf) {
		this.containerId = buf.m_130242_();
		this.slotId = buf.readShort();
		this.button = buf.readByte();
		this.clickType = buf.m_130066_(ClickType.class);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.containerId);
		buf.writeShort(this.slotId);
		buf.writeByte(this.button);
		buf.m_130068_(this.clickType);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onContainerClick(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public int slotId() {
		return this.slotId;
	}

	public int getButton() {
		return this.button;
	}

	public ClickType clickType() {
		return this.clickType;
	}
}
