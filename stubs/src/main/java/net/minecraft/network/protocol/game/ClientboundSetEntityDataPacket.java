// Stand-in for Minecraft's ClientboundSetEntityDataPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;

/**
 * Synched values of one entity, as SynchedEntityData packed them (all of them for a new entity,
 * the changed ones afterwards). The client unpacks them into its copy of the entity.
 */
public class ClientboundSetEntityDataPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final byte[] packed;

	/** Packs every value (all) or only the changed ones, clearing their change marks. */
	public ClientboundSetEntityDataPacket(int id, SynchedEntityData data, boolean all) {
		this.id = id;
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		if (all) {
			data.writeEverything(buf);
		} else {
			data.writeChanged(buf);
		}
		this.packed = new byte[buf.readableBytes()];
		buf.readBytes(this.packed);
	}

	public ClientboundSetEntityDataPacket(FriendlyByteBuf buf) {
		this.id = buf.m_130242_();
		this.packed = new byte[buf.m_130242_()];
		buf.readBytes(this.packed);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.id);
		buf.m_130130_(this.packed.length);
		buf.writeBytes(this.packed);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onSetEntityData(this);
	}

	public int entityId() {
		return this.id;
	}

	/** The packed values, ready for SynchedEntityData.unpack. */
	public FriendlyByteBuf values() {
		return new FriendlyByteBuf(Unpooled.wrappedBuffer(this.packed));
	}
}
