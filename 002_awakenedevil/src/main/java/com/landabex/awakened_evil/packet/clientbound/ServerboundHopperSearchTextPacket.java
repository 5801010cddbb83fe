/*
 * Carries a search string from the client and applies it to the player's open CorruptedHopperMenu.
 * The single field is written with m_130070_ and read back with m_130277_. On receipt, the handler
 * runs from the Forge work queue and passes the text to setSearchText only when the player's
 * f_36096_ field holds a CorruptedHopperMenu.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.menu.CorruptedHopperMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundHopperSearchTextPacket implements Packet<ServerGamePacketListener>
{
	/**
	 * This is null after the no-argument constructor, and m_5779_ hands it to the buffer
	 * unchanged, so senders use the String constructor.
	 */
	private String searchText;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundHopperSearchTextPacket() {}

	public ServerboundHopperSearchTextPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ServerboundHopperSearchTextPacket(String searchText) {
		this.searchText = searchText;
	}

	public void read(FriendlyByteBuf buffer)
	{
		this.searchText = buffer.m_130277_();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buffer)
	{
		buffer.m_130070_(this.searchText);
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
		LOGGER.debug("Handle ServerboundHopperSearchTextPacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			
			// If another kind of menu is open, or the hopper menu was closed before the queued
			// work ran, the text is dropped silently.
			if (serverHandler.m_142253_().f_36096_ instanceof CorruptedHopperMenu)
			{
				CorruptedHopperMenu hopperMenu = (CorruptedHopperMenu)serverHandler.m_142253_().f_36096_;
				hopperMenu.setSearchText(this.searchText);
			}
		}
	}

}
