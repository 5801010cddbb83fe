// Stand-in for Minecraft's ServerboundUseItemOnPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The player right-clicked a block with the item in a hand, where the hit says. */
public class ServerboundUseItemOnPacket implements Packet<ServerGamePacketListener> {
	private final InteractionHand hand;
	private final BlockHitResult hit;

	public ServerboundUseItemOnPacket(InteractionHand hand, BlockHitResult hit) {
		this.hand = hand;
		this.hit = hit;
	}

	public ServerboundUseItemOnPacket(FriendlyByteBuf buf) {
		this.hand = buf.m_130066_(InteractionHand.class);
		Vec3 point = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		Direction side = buf.m_130066_(Direction.class);
		this.hit = new BlockHitResult(point, side, buf.m_130135_(), buf.readBoolean());
	}

	/**
	 * This write order differs from Minecraft's: there, the block position comes first, the click
	 * point is sent as floats relative to that block, and a sequence number is added.
	 */
	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130068_(this.hand);
		Vec3 point = this.hit.m_82450_();
		buf.writeDouble(point.f_82479_);
		buf.writeDouble(point.f_82480_);
		buf.writeDouble(point.f_82481_);
		buf.m_130068_(this.hit.getSide());
		buf.m_130064_(this.hit.m_82425_());
		buf.writeBoolean(this.hit.startedInside());
	}

	@Override
	public void m_5797_(ServerGamePacketListener listener) {
		listener.onUseItemOn(this);
	}

	public InteractionHand hand() {
		return this.hand;
	}

	public BlockHitResult hit() {
		return this.hit;
	}
}
