/*
 * Sends a search string from server to client and hands it to an open CorruptedHopperScreen. As in
 * the other packets here, the buffer constructor delegates to read, m_5779_ writes the string, and
 * handle schedules m_5797_ on the main thread before marking the packet handled. On the client the
 * text is first stored in the static lastReceivedSearchText, then pushed into the screen only when
 * both the player's f_36096_ menu and the current f_91080_ screen are hopper types.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.blocks.gui.CorruptedHopperScreen;
import com.landabex.awakened_evil.menu.CorruptedHopperMenu;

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

public class ClientboundHopperSearchTextPacket implements Packet<ClientGamePacketListener> {
	String searchText;
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Static and shared by every instance; null until the first packet of this type is handled on
	 * the client, after which it holds the latest text whether or not a hopper screen was open.
	 */
	public static String lastReceivedSearchText = null;
	
	public ClientboundHopperSearchTextPacket() {
		
	}
	
	public ClientboundHopperSearchTextPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ClientboundHopperSearchTextPacket(String searchText) {
		this.searchText = searchText;
	}
	
	public void read(FriendlyByteBuf byteBuf) {
		this.searchText = byteBuf.m_130277_();
	}
	
	public void m_5779_(FriendlyByteBuf byteBuf) {
		// Writes searchText into the single slot that read fills on the other side.
		byteBuf.m_130070_(this.searchText);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener handler) {
		LOGGER.debug("Handle ClientboundChestSearchTextPacket");
        if (handler instanceof ClientPacketListener) {
        	final ClientboundHopperSearchTextPacket packet = this;
        	DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        		public void run() {
	        		final ClientPacketListener clientHandler = (ClientPacketListener)handler;
	        		// Stored before the screen check, so the value is kept even when that check
	        		// fails.
	        		lastReceivedSearchText = packet.searchText;
	        		// Both checks must pass: the menu check alone does not make the cast below
	        		// valid, since that cast is on f_91080_, not on the menu.
	        		if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof CorruptedHopperMenu 
	        				&& Minecraft.m_91087_().f_91080_ instanceof CorruptedHopperScreen) {
	        			CorruptedHopperScreen hopperGui = (CorruptedHopperScreen)Minecraft.m_91087_().f_91080_;
	        			// externalSetInitialSearchText receives the text only while the hopper
	        			// screen is the open one.
	        			hopperGui.externalSetInitialSearchText(packet.searchText);
	        		}
        		}
        	});
        }
	}

}
