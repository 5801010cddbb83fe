// Stand-in for Minecraft's ServerboundUseItemPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

/** The player right-clicked with the item in a hand, aiming at no block or entity. */
public class ServerboundUseItemPacket implements Packet<ServerGamePacketListener> {
	private final InteractionHand hand;

	public ServerboundUseItemPacket(InteractionHand hand) {
		this.hand = hand;
	}

	public ServerboundUseItemPacket(FriendlyByteBuf buf) {
		this.hand = buf.m_130066_(InteractionHand.class);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130068_(this.hand);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onUseItem(this);
	}

	public InteractionHand hand() {
		return this.hand;
	}
}
