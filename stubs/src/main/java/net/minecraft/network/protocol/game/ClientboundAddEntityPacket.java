// Stand-in for Minecraft's ClientboundAddEntityPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A new entity the client should show: its type, id, UUID, position, rotation and motion, and one
 * int of spawn data (the owner's id for something shot or thrown, otherwise 0). Its synched values
 * follow in a ClientboundSetEntityDataPacket. Written to bytes, the type goes as its registry id.
 */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final UUID uuid;
	private final EntityType<?> type;
	private final double x;
	private final double y;
	private final double z;
	private final float yRot;
	private final float xRot;
	private final double dx;
	private final double dy;
	private final double dz;
	private final int data;

	public ClientboundAddEntityPacket(Entity entity) {
		this.id = entity.m_19879_();
		this.uuid = entity.m_20148_();
		this.type = entity.m_6095_();
		this.x = entity.m_20185_();
		this.y = entity.m_20186_();
		this.z = entity.m_20189_();
		this.yRot = entity.m_146908_();
		this.xRot = entity.m_146909_();
		this.dx = entity.m_20184_().f_82479_;
		this.dy = entity.m_20184_().f_82480_;
		this.dz = entity.m_20184_().f_82481_;
		Entity owner = entity instanceof Projectile projectile ? projectile.m_19749_() : null;
		this.data = owner == null ? 0 : owner.m_19879_();
	}

	public ClientboundAddEntityPacket(FriendlyByteBuf buf) {
		this.id = buf.m_130242_();
		this.uuid = buf.m_130259_();
		this.type = ForgeRegistries.ENTITY_TYPES.getValue(buf.m_130242_());
		this.x = buf.readDouble();
		this.y = buf.readDouble();
		this.z = buf.readDouble();
		this.yRot = buf.readFloat();
		this.xRot = buf.readFloat();
		this.dx = buf.readDouble();
		this.dy = buf.readDouble();
		this.dz = buf.readDouble();
		this.data = buf.m_130242_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.id);
		buf.m_130077_(this.uuid);
		buf.m_130130_(ForgeRegistries.ENTITY_TYPES.getId(this.type));
		buf.writeDouble(this.x);
		buf.writeDouble(this.y);
		buf.writeDouble(this.z);
		buf.writeFloat(this.yRot);
		buf.writeFloat(this.xRot);
		buf.writeDouble(this.dx);
		buf.writeDouble(this.dy);
		buf.writeDouble(this.dz);
		buf.m_130130_(this.data);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onAddEntity(this);
	}

	public int entityId() {
		return this.id;
	}

	public UUID uuid() {
		return this.uuid;
	}

	public EntityType<?> getType() {
		return this.type;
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

	public double getMotionX() {
		return this.dx;
	}

	public double getMotionY() {
		return this.dy;
	}

	public double getMotionZ() {
		return this.dz;
	}

	/** The spawn data: the owner's id for something shot or thrown, otherwise 0. */
	public int getData() {
		return this.data;
	}
}
