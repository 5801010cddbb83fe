/*
 * Reports the chest scrollbar position to the server as a count of entries to skip, so the
 * server-side CorruptedChestMenu can rebuild what it shows. The int is written with writeInt and
 * read with readInt. handle queues m_5797_ on the main thread, which applies the value only when
 * the sender's f_36096_ menu is a CorruptedChestMenu.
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

public class ServerboundChestScrollbarPacket implements Packet<ServerGamePacketListener> {
	/**
	 * This class does not bound the value; a decoded -3 or 100000 is handed to setScrollSkipCount
	 * as is.
	 */
	private int skipCount;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundChestScrollbarPacket() {
		
	}
	
	public ServerboundChestScrollbarPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundChestScrollbarPacket(int skipCount) {
		this.skipCount = skipCount;
	}
	
	public void read(FriendlyByteBuf buffer) {
		// readInt matches the writeInt in m_5779_, four bytes each way.
		this.skipCount = buffer.readInt();
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.writeInt(this.skipCount);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ServerGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ServerGamePacketListener handler) {
		LOGGER.debug("Handle ServerboundChestScrollbarPacket");
        if (handler instanceof ServerGamePacketListenerImpl) {
        	ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
        	if (serverHandler.m_142253_().f_36096_ instanceof CorruptedChestMenu) {
        	      CorruptedChestMenu chestMenu = (CorruptedChestMenu)serverHandler.m_142253_().f_36096_;
        	      chestMenu.setScrollSkipCount(skipCount);
        	      // refreshView runs after the new count is set, so the rebuilt view uses it;
        	      // calling it first would rebuild with the old count.
        	      chestMenu.refreshView();
        	}
        }
	}
}
