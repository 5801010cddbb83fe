/*
 * Sends two floats from the client to update the player's grapple tether: the current length and
 * the maximum length, in that order. On the work queue, the handler copies both into the player's
 * AwakenedEvil.GrappleInfo from grappleInfoMap. If the player has no entry, the values are
 * dropped.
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

//server
public class ServerboundTetherLengthPacket implements Packet<ServerGamePacketListener>
{
	private float tetherLength; 
	private float maxTetherLength; 
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundTetherLengthPacket() {}

	public ServerboundTetherLengthPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundTetherLengthPacket(float tetherLength, float maxTetherLength) {
		this.tetherLength = tetherLength;
		this.maxTetherLength = maxTetherLength;
	}

	/**
	 * The read order must match m_5779_, with tetherLength first and maxTetherLength second; if
	 * one side changes its order, the two values swap.
	 */
	public void read(FriendlyByteBuf buffer)
	{
		this.tetherLength = buffer.readFloat();
		this.maxTetherLength = buffer.readFloat();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buffer)
	{
		buffer.writeFloat(this.tetherLength);
		buffer.writeFloat(this.maxTetherLength);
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
		LOGGER.debug("Handle ServerboundTetherLengthPacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(serverHandler.m_142253_());
			// With no entry, the values are discarded and no GrappleInfo is created. With an
			// entry, both fields take the received floats exactly as they arrived.
			if (grappleInfo != null) {
				grappleInfo.grappleTetherDistance = this.tetherLength;
				grappleInfo.grappleMaximumTetherDistance = this.maxTetherLength;
			}
		}
	}

}
