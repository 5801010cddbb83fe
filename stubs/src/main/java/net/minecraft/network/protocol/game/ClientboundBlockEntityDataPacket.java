// Stand-in for Minecraft's ClientboundBlockEntityDataPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A block entity's update data, sent to the client. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	private final BlockPos pos;
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
		this.pos = pos;
		this.tag = tag;
	}

	public ClientboundBlockEntityDataPacket(FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.tag = buf.m_130260_();
	}

	/** A packet with the block entity's position and its update tag. */
	public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
		CompoundTag tag = blockEntity.m_5995_();
		return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), tag.isEmpty() ? null : tag);
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130064_(this.pos);
		buf.m_130079_(this.tag);
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onBlockEntityData(this);
	}

	public BlockPos getPos() {
		return this.pos;
	}

	/** The block entity's update data (null if it had none). */
	public CompoundTag m_131708_() {
		return this.tag;
	}
}
