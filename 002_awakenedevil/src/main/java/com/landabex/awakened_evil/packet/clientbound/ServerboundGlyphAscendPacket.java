/*
 * Handles a client request that carries no data and starts an ascent. The server acts only when
 * the player has no pending destination in AwakenedEvil.playerAscendDestination and holds the
 * ascend glyph in either hand. It then applies m_41622_ with 1 to that stack and asks AwakenedEvil
 * for a start position, then for an exit position derived from it. Only when both are non-null
 * does it store the exit, add the player to playersAllowedAscend and send
 * ClientboundConfirmGlyphAscendPacket to that player alone.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundGlyphAscendPacket implements Packet<ServerGamePacketListener>
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundGlyphAscendPacket() {}

	/**
	 * Decoding constructor. read consumes nothing and m_5779_ writes nothing, so the packet has an
	 * empty wire form.
	 */
	public ServerboundGlyphAscendPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}

	public void read(FriendlyByteBuf buffer)
	{
	}

	@Override
	public void m_5779_(FriendlyByteBuf buffer)
	{
	}

	public void handle(CustomPayloadEvent.Context ctx) {
		// The body runs through Forge's enqueueWork instead of inline, so the shared AwakenedEvil
		// collections and the player's stacks are touched from the work queue rather than the
		// network thread.
		ctx.enqueueWork(() -> {
			this.m_5797_((ServerGamePacketListener)ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}
	
	@Override
	public void m_5797_(ServerGamePacketListener handler)
	{
		LOGGER.debug("Handle ServerboundGlyphAscendPacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			BlockPos ascendDestination = AwakenedEvil.playerAscendDestination.get(serverHandler.m_142253_());
			// A stored destination means an ascent is already pending, so a repeat request does
			// nothing and uses no glyph.
			if (ascendDestination == null) {
				ItemStack mainItem = serverHandler.m_142253_().m_21120_(InteractionHand.MAIN_HAND);
				ItemStack offItem = serverHandler.m_142253_().m_21120_(InteractionHand.OFF_HAND);
				if (mainItem.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()) || offItem.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get())) {
					LOGGER.debug("ascend start for player="+serverHandler.m_142253_());
					// The main hand is tested first, so when both hands hold the glyph only the
					// main-hand stack is used.
					if (mainItem.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get())) {
						mainItem.m_41622_(1, serverHandler.m_142253_(), t->{});
					} else {
						offItem.m_41622_(1, serverHandler.m_142253_(), t->{});
					}
					
					BlockPos ascendStartBlockPos = null;
					BlockPos ascendExitBlockPos = null;
					Level level = serverHandler.m_142253_().m_9236_();
					ascendStartBlockPos = AwakenedEvil.getAscendStartPosition(serverHandler.m_142253_());
					ascendExitBlockPos = AwakenedEvil.getAscendExitPosition(level, ascendStartBlockPos);
					
					LOGGER.debug("got start="+ascendStartBlockPos+" and exit="+ascendExitBlockPos);
					// The glyph use above happens before these lookups. If either position comes
					// back null, the stack has still been used, but no destination is stored and
					// no confirmation is sent.
					if (ascendStartBlockPos != null && ascendExitBlockPos != null) {
						AwakenedEvil.playerAscendDestination.put(serverHandler.m_142253_(), ascendExitBlockPos);
						AwakenedEvil.playersAllowedAscend.add(serverHandler.m_142253_());
						
						AwakenedEvilNetwork.INSTANCE.send(new ClientboundConfirmGlyphAscendPacket(), PacketDistributor.PLAYER.with(serverHandler.m_142253_()));
					}
				}
			}
		}
	}

}
