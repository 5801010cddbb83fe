// Stand-in for Minecraft's ClientboundTeleportEntityPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Where an entity now is and how it is turned, sent to the client. */
public class ClientboundTeleportEntityPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final double x;
	private final double y;
	private final double z;
	private final float yRot;
	private final float xRot;

	public ClientboundTeleportEntityPacket(Entity entity) {
		this.id = entity.m_19879_();
		this.x = entity.m_20185_();
		this.y = entity.m_20186_();
		this.z = entity.m_20189_();
		// Both angles stay floats here, and there is no on-ground flag. Minecraft's packet packs
		// each angle into one byte (degrees × 256 / 360) and also sends whether the entity is on
		// the ground.
		this.yRot = entity.m_146908_();
		this.xRot = entity.m_146909_();
	}

	public ClientboundTeleportEntityPacket(FriendlyByteBuf buf) {
		this.id = buf.m_130242_();
		this.x = buf.readDouble();
		this.y = buf.readDouble();
		this.z = buf.readDouble();
		this.yRot = buf.readFloat();
		this.xRot = buf.readFloat();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.id);
		buf.writeDouble(this.x);
		buf.writeDouble(this.y);
		buf.writeDouble(this.z);
		buf.writeFloat(this.yRot);
		buf.writeFloat(this.xRot);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onTeleportEntity(this);
	}

	public int entityId() {
		return this.id;
	}

	public double x() {
		return this.x;
	}

	public double y() {
		return this.y;
	}

	public double z() {
		return this.z;
	}

	public float yaw() {
		return this.yRot;
	}

	public float pitch() {
		return this.xRot;
	}
}
