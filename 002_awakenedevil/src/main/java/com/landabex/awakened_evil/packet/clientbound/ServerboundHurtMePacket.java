/*
 * Lets the client report a hit value, named as a squared speed, so that the server damages that
 * player. The value travels as a single double written by writeDouble and read by readDouble. On
 * the work queue, the handler scales it, caps it and passes it to m_6469_ together with the value
 * from the level's m_269111_().m_269515_().
 */
package com.landabex.awakened_evil.packet.clientbound;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundHurtMePacket implements Packet<ServerGamePacketListener>
{
	private double hitSpeedSqr;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundHurtMePacket() {}

	public ServerboundHurtMePacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundHurtMePacket(double hitSpeedSqr) {
		this.hitSpeedSqr = hitSpeedSqr;
	}

	public void read(FriendlyByteBuf byteBuf)
	{
		this.hitSpeedSqr = byteBuf.readDouble();
	}

	@Override
	public void m_5779_(FriendlyByteBuf byteBuf)
	{
		byteBuf.writeDouble(this.hitSpeedSqr);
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
		LOGGER.debug("Handle ServerboundHurtMePacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			
			if (serverHandler.m_142253_().m_6084_() && !serverHandler.m_142253_().m_20147_()) {
				// Damage is 1.25 times the received value, capped at 2.0. For example, 0.8 gives
				// 1.0, while 4.0 gives 5.0, which the cap cuts to 2.0.
				float calculatedDmg = (float)(this.hitSpeedSqr * 1.25);
				float MAX_DAMAGE_POSSIBLE = 2.0f;
				calculatedDmg = Math.min(calculatedDmg, MAX_DAMAGE_POSSIBLE);
				// The cap is applied first, and Math.min keeps NaN, negative and negative-infinite
				// values, so all of these are caught here and cause no damage. Positive infinity
				// is capped to 2.0 and is applied.
				if (!Float.isFinite(calculatedDmg) || calculatedDmg < 0) {
					return;
				}
				serverHandler.m_142253_().m_6469_(serverHandler.m_142253_().m_9236_().m_269111_().m_269515_(), calculatedDmg);
				LOGGER.debug("hurt player for damage="+calculatedDmg);
			}
		}
	}

}
