// Stand-in for Minecraft's ClientboundRemoveEntitiesPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** Ids of entities that left the server's level; the client removes its copies. */
public class ClientboundRemoveEntitiesPacket implements Packet<ClientGamePacketListener> {
	private final int[] ids;

	public ClientboundRemoveEntitiesPacket(int... ids) {
		this.ids = ids.clone();
	}

	public ClientboundRemoveEntitiesPacket(FriendlyByteBuf buf) {
		this.ids = new int[buf.m_130242_()];
		for (int i = 0; i < this.ids.length; i++) {
			this.ids[i] = buf.m_130242_();
		}
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.ids.length);
		for (int id : this.ids) {
			buf.m_130130_(id);
		}
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onRemoveEntities(this);
	}

	public int[] entityIds() {
		return this.ids.clone();
	}
}
