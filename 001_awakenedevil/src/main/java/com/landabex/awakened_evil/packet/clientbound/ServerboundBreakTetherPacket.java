/*
 * Packet without a payload that asks the server to release the sending player's grapple tether.
 * handle queues m_5797_ on the network context and marks the packet handled. m_5797_ looks up the
 * sender's GrappleInfo and only sets wantToBreakTetherOnNextTick; nothing is detached here.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkEvent;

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
	 * Nothing is read or written because the request carries no fields; the player is taken from
	 * the connection.
	 */
	public void read(FriendlyByteBuf buffer) {
	}
	
	@Override
	public void m_5779_(FriendlyByteBuf buffer) {
	}
	
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			this.m_5797_((ServerGamePacketListener) ctx.get().getNetworkManager().m_129538_());
		});
		ctx.get().setPacketHandled(true);
	}
	
	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundBreakTetherPacket");
		// Other listener types are ignored, and a player with no grapple entry is skipped without
		// effect.
		if (handler instanceof ServerGamePacketListenerImpl serverHandler) {
			AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(serverHandler.m_142253_());
			if (grappleInfo != null) {
				grappleInfo.wantToBreakTetherOnNextTick = true;
			}
		}
	}
}
