/*
 * Carries one double from client to server, and the server turns it into a small amount of damage
 * on the sending player. The value is written and read as a single double, and the server handles
 * the packet on its main work queue. Damage is 1.25 times the value, capped at 2, and is only
 * applied when two checks on the player entity pass.
 */
package com.landabex.awakened_evil.packet.clientbound;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundHurtMePacket implements Packet<ServerGamePacketListener> {
	private double hitSpeedSqr;
	
	private static final Logger LOGGER = LogManager.getLogger();

    public ServerboundHurtMePacket() {
    }

    /**
     * Decoding constructor, which reads the payload straight from the buffer.
     */
    public ServerboundHurtMePacket(FriendlyByteBuf packetBuffer)
    {
    	this.read(packetBuffer);
    }
    
	public ServerboundHurtMePacket(double hitSpeedSqr) {
		this.hitSpeedSqr = hitSpeedSqr;
	}

	public void read(FriendlyByteBuf byteBuf)
    {
        this.hitSpeedSqr = byteBuf.readDouble();
    }

    public void m_5779_(FriendlyByteBuf byteBuf)
    {
        byteBuf.writeDouble(this.hitSpeedSqr);
    }

	public void handle(Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() -> {
            this.m_5797_((ServerGamePacketListener) ctx.get().getNetworkManager().m_129538_());
        });
        // The packet is marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }

    @Override
    public void m_5797_(ServerGamePacketListener handler) {
    	LOGGER.debug("Handle ServerboundHurtMePacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl) handler;
        	if (serverHandler.m_142253_().m_6084_() && !serverHandler.m_142253_().m_20147_()) {
        		// For example, 1.0 gives 1.25, and 2.0 gives 2.5, which is then capped to 2.
        		float calculatedDmg = (float) ((hitSpeedSqr) * 1.25);
        		float MAX_DAMAGE_POSSIBLE = 2;
        		calculatedDmg = Math.min(calculatedDmg, MAX_DAMAGE_POSSIBLE);
        		// NaN passes through Math.min unchanged and is rejected here, as are negative
        		// values; positive infinity is already capped to 2.
        		if (!Float.isFinite(calculatedDmg) || calculatedDmg < 0) {
        			return;
        		}
        		serverHandler.m_142253_().m_6469_(serverHandler.m_142253_().f_19853_.m_269111_().m_269515_(), calculatedDmg);
        		LOGGER.debug("hurt player for damage=" + calculatedDmg);
        	}
        }
    }
}
