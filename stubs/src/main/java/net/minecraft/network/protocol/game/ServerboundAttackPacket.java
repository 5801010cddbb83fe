// Stand-in for Minecraft's packet of a player's attack on an entity, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The player left-clicked the entity with this id to attack it. */
public class ServerboundAttackPacket implements Packet<ServerGamePacketListener> {
	private final int entityId;

	public ServerboundAttackPacket(int entityId) {
		this.entityId = entityId;
	}

	public ServerboundAttackPacket(FriendlyByteBuf buf) {
		this.entityId = buf.m_130242_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.entityId);
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onAttack(this);
	}

	public int entityId() {
		return this.entityId;
	}
}
