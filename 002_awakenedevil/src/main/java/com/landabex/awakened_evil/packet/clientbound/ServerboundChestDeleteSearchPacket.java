/*
 * Asks the server to delete a saved search filter from the corrupted chest the sending player has
 * open. The filter is named by a single string, read and written with the m_130277_/m_130070_
 * pair. handle schedules m_5797_ on the main thread and marks the packet handled; m_5797_ acts
 * only when the listener is a ServerGamePacketListenerImpl and the player's f_36096_ menu is a
 * CorruptedChestMenu, then passes the text to deleteSavedFilterForServer.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.menu.CorruptedChestMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundChestDeleteSearchPacket implements Packet<ServerGamePacketListener> {
	/**
	 * Only set from the constructor or read; the handler uses it as decoded.
	 */
	private String searchText;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundChestDeleteSearchPacket() {
		
	}
	
	public ServerboundChestDeleteSearchPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundChestDeleteSearchPacket(String searchText) {
		this.searchText = searchText;
	}
	
	public void read(FriendlyByteBuf buffer) {
		this.searchText = buffer.m_130277_();
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.m_130070_(this.searchText);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ServerGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundChestDeleteSearchPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	// Checks the menu open on the server side, so a packet that arrives after the chest is
        	// closed is dropped.
        	if (serverHandler.m_142253_().f_36096_ instanceof CorruptedChestMenu) {
        	      CorruptedChestMenu chestMenu = (CorruptedChestMenu)serverHandler.m_142253_().f_36096_;
        	      // No refreshView call follows here, unlike the scrollbar, search text and sort
        	      // packets.
        	      chestMenu.deleteSavedFilterForServer(searchText);
        	}
        }
	}
}
