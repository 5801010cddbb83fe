// Stand-in for Minecraft's packet of a player dropping the held item, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The player pressed the drop key: one item, or the whole stack, of the selected hotbar slot. */
public class ServerboundDropHeldItemPacket implements Packet<ServerGamePacketListener> {
	private final boolean wholeStack;

	public ServerboundDropHeldItemPacket(boolean wholeStack) {
		this.wholeStack = wholeStack;
	}

	public ServerboundDropHeldItemPacket(FriendlyByteBuf buf) {
		this.wholeStack = buf.readBoolean();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.writeBoolean(this.wholeStack);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onDropHeldItem(this);
	}

	public boolean wholeStack() {
		return this.wholeStack;
	}
}
