// Stand-in for Minecraft's ServerboundSwingPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

/** The player swung the arm of a hand (a left-click). */
public class ServerboundSwingPacket implements Packet<ServerGamePacketListener> {
	private final InteractionHand hand;

	public ServerboundSwingPacket(InteractionHand hand) {
		this.hand = hand;
	}

	public ServerboundSwingPacket(FriendlyByteBuf buf) {
		this.hand = buf.m_130066_(InteractionHand.class);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130068_(this.hand);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onSwing(this);
	}

	public InteractionHand hand() {
		return this.hand;
	}
}
