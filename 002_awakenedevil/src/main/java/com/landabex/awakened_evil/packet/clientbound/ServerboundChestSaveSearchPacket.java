/*
 * Asks the server to save a search filter on the open corrupted chest, pairing the filter text
 * with an ItemStack. The stack goes through ItemPacketUtils, so its tag travels only in share-tag
 * form and only for damageable items or when m_41468_ holds. On the server, m_5797_ checks that
 * the sender's f_36096_ menu is a CorruptedChestMenu and hands both values to
 * addSavedFilterForServer.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.menu.CorruptedChestMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundChestSaveSearchPacket implements Packet<ServerGamePacketListener> {
	private String searchText;
	/**
	 * The server uses this stack exactly as decoded from the packet.
	 */
	private ItemStack carried;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundChestSaveSearchPacket() {
		
	}
	
	public ServerboundChestSaveSearchPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundChestSaveSearchPacket(String searchText, ItemStack carried) {
		this.searchText = searchText;
		this.carried = carried;
	}
	
	public void read(FriendlyByteBuf buffer) {
		this.searchText = buffer.m_130277_();
		// Order matters: string first, stack second, mirroring m_5779_; swapping either side would
		// misread the buffer.
		this.carried = ItemPacketUtils.readItem(buffer);
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.m_130070_(this.searchText);
		// An empty carried stack costs one boolean, and readItem then yields the shared
		// empty-stack constant.
		ItemPacketUtils.writeItem(buffer, this.carried);
	}

	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ServerGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}
	
	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundChestSaveSearchPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	if (serverHandler.m_142253_().f_36096_ instanceof CorruptedChestMenu) {
        	      CorruptedChestMenu chestMenu = (CorruptedChestMenu)serverHandler.m_142253_().f_36096_;
        	      // Runs only when a CorruptedChestMenu is open for the sender; otherwise the
        	      // filter is not saved.
        	      chestMenu.addSavedFilterForServer(searchText, carried);
        	}
        }
	}
}
