// Stand-in for Minecraft's block update packet, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The new block state at a position, sent to the client. In this one-process host the packet
 * object itself reaches the client; written to bytes it carries the block's registry id, and read
 * back it gives that block's default state.
 */
public class ClientboundBlockUpdatePacket implements Packet<ClientGamePacketListener> {
	private final BlockPos pos;
	private final BlockState state;

	public ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) {
		this.pos = pos;
		this.state = state;
	}

	public ClientboundBlockUpdatePacket(FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.state = buf.m_236816_(BuiltInRegistries.BLOCKS).m_49966_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130064_(this.pos);
		buf.m_236818_(BuiltInRegistries.BLOCKS, this.state.m_60734_());
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onBlockUpdate(this);
	}

	public BlockPos getPos() {
		return this.pos;
	}

	public BlockState getBlockState() {
		return this.state;
	}
}
