/*
 * Sends the chest search box text to the server so the open CorruptedChestMenu can filter what it
 * shows. The string is the only payload, written by m_5779_ and read back by read. handle
 * schedules m_5797_ on the main thread; when the sender's f_36096_ menu is a CorruptedChestMenu,
 * it sets the text and then refreshes the view.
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

public class ServerboundChestSearchTextPacket implements Packet<ServerGamePacketListener> {
	/**
	 * Decoded on the server and passed on unchanged; an empty string goes through like any other.
	 */
	private String searchText;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundChestSearchTextPacket() {
		
	}
	
	public ServerboundChestSearchTextPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundChestSearchTextPacket(String searchText) {
		this.searchText = searchText;
	}
	
	public void read(FriendlyByteBuf buffer) {
		// Uses m_130277_, the same string reader as the other search packets in this package.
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
		LOGGER.debug("Handle ServerboundChestSearchTextPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	if (serverHandler.m_142253_().f_36096_ instanceof CorruptedChestMenu) {
        	      CorruptedChestMenu chestMenu = (CorruptedChestMenu)serverHandler.m_142253_().f_36096_;
        	      chestMenu.setSearchText(searchText);
        	      // Refreshing after setSearchText makes the rebuilt view use the new filter; the
        	      // reverse order would rebuild with the old text.
        	      chestMenu.refreshView();
        	}
        }
	}
}
