/*
 * Empty serverbound signal asking the server to break the sending player's grapple tether. It
 * carries no data, so read and m_5779_ do nothing. On the server, m_5797_ looks up the sender's
 * AwakenedEvil.GrappleInfo in grappleInfoMap and only sets wantToBreakTetherOnNextTick.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvil;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundBreakTetherPacket implements Packet<ServerGamePacketListener> {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundBreakTetherPacket() {
		
	}
	
	public ServerboundBreakTetherPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	/**
	 * Nothing to read: the arrival of the packet is the whole message.
	 */
	public void read(FriendlyByteBuf buffer) {
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ServerGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundBreakTetherPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	// Keyed by the player behind this connection via m_142253_, so the flag lands on the
        	// sender's own entry.
        	AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(serverHandler.m_142253_());
        	// No entry means no grapple info for that player, and the request is ignored.
        	if (grappleInfo != null) {
        		grappleInfo.wantToBreakTetherOnNextTick = true;
        	}
        }
	}

}
