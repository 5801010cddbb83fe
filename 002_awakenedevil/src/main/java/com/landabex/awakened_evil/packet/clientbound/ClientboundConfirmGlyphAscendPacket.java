/*
 * Confirms to the client that the local player may ascend. It carries no data, so read and m_5779_
 * do nothing. When handled on the client, it records AwakenedEvil.clientAscendExitTarget as the
 * player's destination in playerAscendDestination and adds the player to playersAllowedAscend.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundConfirmGlyphAscendPacket implements Packet<ClientGamePacketListener> {

	private static final Logger LOGGER = LogManager.getLogger();

	public ClientboundConfirmGlyphAscendPacket() {

	}
	
	public ClientboundConfirmGlyphAscendPacket(FriendlyByteBuf buffer) {
		read(buffer);
	}
	
	/**
	 * Empty body: the payload has no fields, so nothing is consumed from the buffer.
	 */
	public void read(FriendlyByteBuf buffer) {
    }

	@Override
	public void m_5779_(FriendlyByteBuf buffer) {
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener packetListener) {
		LOGGER.debug("Handle ClientboundConfirmGlyphAscendPacket");
		if (packetListener instanceof ClientPacketListener) {
			DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
				@Override
				public void run() {
					ClientPacketListener clientHandler = (ClientPacketListener) packetListener;
					
					// The destination is whatever clientAscendExitTarget holds when this runs, not
					// a value from the packet. It is stored before the player is added to the
					// allowed set.
					AwakenedEvil.playerAscendDestination.put(Minecraft.m_91087_().f_91074_, AwakenedEvil.clientAscendExitTarget);
					AwakenedEvil.playersAllowedAscend.add(Minecraft.m_91087_().f_91074_);
				}
			});
        }
	}
	
}
