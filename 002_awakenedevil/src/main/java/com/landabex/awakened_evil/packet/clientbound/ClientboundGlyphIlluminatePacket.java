/*
 * Carries one player's UUID from server to client and, on the client, records illumination data
 * for that player when they hold the item registered as AERegistry.ITEM_GLYPH_ILLUMINATE. The
 * buffer constructor delegates to read, m_5779_ writes the same single field, and handle queues
 * m_5797_ as deferred work before marking the packet handled. m_5797_ acts only for a
 * ClientPacketListener and only on the client dist, and its one lasting effect is an entry in the
 * shared AwakenedEvil.illuminatedPlayer collection.
 */
package com.landabex.awakened_evil.packet.clientbound;

import java.util.UUID;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundGlyphIlluminatePacket implements Packet<ClientGamePacketListener> {
	
	/**
	 * Package-private; set by the UUID constructor on the sending side or by read on the receiving
	 * side.
	 */
	UUID playerUuid;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ClientboundGlyphIlluminatePacket() {
		
	}
	
	public ClientboundGlyphIlluminatePacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ClientboundGlyphIlluminatePacket(UUID playerUuid) {
		this.playerUuid = playerUuid;
	}
	
	public void read(FriendlyByteBuf byteBuf) {
		this.playerUuid = byteBuf.m_130259_();
	}
	
	/**
	 * Writes the UUID in the one slot read expects; any field added later must be written and read
	 * in the same order on both sides.
	 */
	public void m_5779_(FriendlyByteBuf byteBuf) {
		byteBuf.m_130077_(this.playerUuid);
	}
	
	/**
	 * enqueueWork defers m_5797_ to the main thread, where world and entity access happens; the
	 * listener comes from the connection's m_129538_ and is cast to the game-listener type.
	 */
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener handler) {
		LOGGER.debug("Handle ClientboundGlyphIlluminatePacket");
        if (handler instanceof ClientPacketListener) {
        	final ClientboundGlyphIlluminatePacket packet = this;
        	// The supplier returning a Runnable means the client-only code inside, such as the
        	// ClientPacketListener cast, runs only on the client dist.
        	DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        		public void run() {
		        	final ClientPacketListener clientHandler = (ClientPacketListener)handler;
		    		// Looks the UUID up in the client's level; a player who is out of range or
		    		// gone gives null, and then the packet does nothing.
		    		Player player = clientHandler.m_105147_().m_46003_(packet.playerUuid);
		    		if (player != null) {
		    			ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
		    			ItemStack offHand = player.m_21120_(InteractionHand.OFF_HAND);
		    			ItemStack stack = null;
		    			// Main hand wins: with the glyph in both hands the main-hand stack is
		    			// stored, and the off hand is checked only when the main hand lacks it.
		    			if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_ILLUMINATE.get())) {
		    				stack = mainHand;
		    			}
		    			else if (offHand.m_150930_(AERegistry.ITEM_GLYPH_ILLUMINATE.get())) {
		    				stack = offHand;
		    			}
		    			// Nothing is stored when neither hand holds the glyph at the moment this
		    			// work runs on the main thread.
		    			if (stack != null) {
		    				AwakenedEvil.illuminatedPlayer.put(player, 
		    					new AwakenedEvil.IlluminationData(stack)
		    				);
		    			}
		    		}
        		}
        	});
        }
	}

}
