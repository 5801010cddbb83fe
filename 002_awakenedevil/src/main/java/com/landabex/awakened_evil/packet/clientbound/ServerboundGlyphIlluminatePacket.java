/*
 * Handles a client request with no data to use the illumination glyph. On the server work queue it
 * takes the glyph stack from the main hand, or else the off hand. Only if
 * AwakenedEvil.illuminatedPlayer has no entry for the player does it apply m_41622_ with 1 to that
 * stack and broadcast ClientboundGlyphIlluminatePacket, carrying the player's m_20148_ value, to
 * all clients. This handler only reads illuminatedPlayer and never writes to it.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundGlyphIlluminatePacket implements Packet<ServerGamePacketListener>
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundGlyphIlluminatePacket() {}

	public ServerboundGlyphIlluminatePacket(FriendlyByteBuf buffer) {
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
		ctx.enqueueWork(() -> {
			this.m_5797_((ServerGamePacketListener)ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}
	
	@Override
	public void m_5797_(ServerGamePacketListener handler)
	{
		LOGGER.debug("Handle ServerboundGlyphIlluminatePacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			
			ItemStack mainHand = serverHandler.f_9743_.m_21120_(InteractionHand.MAIN_HAND);
			ItemStack offHand = serverHandler.f_9743_.m_21120_(InteractionHand.OFF_HAND);
			
			ItemStack target = null;
			// The main hand is checked first, so when both hands hold the glyph only the main-hand
			// stack is used.
			if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_ILLUMINATE.get())) {
				target = mainHand;
			} else if(offHand.m_150930_(AERegistry.ITEM_GLYPH_ILLUMINATE.get())) {
				target = offHand;
			}
			if (target != null) {
				AwakenedEvil.IlluminationData data = AwakenedEvil.illuminatedPlayer.get(serverHandler.f_9743_);
				// An existing entry means the effect is already active, so a repeat request
				// neither uses the glyph nor sends anything.
				if (data == null) {
					target.m_41622_(1, serverHandler.f_9743_, x->{});
					
					AwakenedEvilNetwork.INSTANCE.send(new ClientboundGlyphIlluminatePacket(serverHandler.f_9743_.m_20148_()),
							PacketDistributor.ALL.noArg());
				}
			}
		}
	}

}
