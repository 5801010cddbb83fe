// Stand-in for Minecraft's ClientboundSetEntityMotionPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** An entity's motion (delta per tick), sent to the client. */
public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final double dx;
	private final double dy;
	private final double dz;

	public ClientboundSetEntityMotionPacket(Entity entity) {
		this.id = entity.m_19879_();
		// Motion is kept as full doubles with no limit. Minecraft's packet clamps each axis to
		// ±3.9 and sends it as a short scaled by 8000, so it loses precision.
		this.dx = entity.m_20184_().f_82479_;
		this.dy = entity.m_20184_().f_82480_;
		this.dz = entity.m_20184_().f_82481_;
	}

	public ClientboundSetEntityMotionPacket(FriendlyByteBuf buf) {
		this.id = buf.m_130242_();
		this.dx = buf.readDouble();
		this.dy = buf.readDouble();
		this.dz = buf.readDouble();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.id);
		buf.writeDouble(this.dx);
		buf.writeDouble(this.dy);
		buf.writeDouble(this.dz);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onSetEntityMotion(this);
	}

	public int entityId() {
		return this.id;
	}

	public double getMotionX() {
		return this.dx;
	}

	public double getMotionY() {
		return this.dy;
	}

	public double getMotionZ() {
		return this.dz;
	}
}
