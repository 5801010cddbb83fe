/*
 * Sends the chosen ItemStorage.SortMethod for the open corrupted chest to the server. The enum
 * travels through the m_130068_/m_130066_ pair, with read giving the enum class for decoding.
 * handle queues m_5797_ on the main thread; when the sender's f_36096_ menu is a
 * CorruptedChestMenu, the method is applied with setChestSortMethod and the view is rebuilt with
 * refreshView.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.block_entity.ItemStorage;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerboundChestSortMethodPacket implements Packet<ServerGamePacketListener> {
	/**
	 * Set by the constructor when sending or by read when receiving; the handler passes it on
	 * unchanged.
	 */
	private ItemStorage.SortMethod sortMethod;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundChestSortMethodPacket() {
		
	}
	
	public ServerboundChestSortMethodPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundChestSortMethodPacket(ItemStorage.SortMethod sortMethod) {
		this.sortMethod = sortMethod;
	}
	
	public void read(FriendlyByteBuf buffer) {
		// The class literal tells m_130066_ which enum type to decode into.
		this.sortMethod = buffer.m_130066_(ItemStorage.SortMethod.class);
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
		// Writes the single enum value that read expects to find.
		buffer.m_130068_(this.sortMethod);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ServerGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundChestSortMethodPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	if (serverHandler.m_142253_().f_36096_ instanceof CorruptedChestMenu) {
        	      CorruptedChestMenu chestMenu = (CorruptedChestMenu)serverHandler.m_142253_().f_36096_;
        	      chestMenu.setChestSortMethod(this.sortMethod);
        	      // Called after the new sort method is set, so the refreshed view reflects it.
        	      chestMenu.refreshView();
        	}
        }
	}

}
