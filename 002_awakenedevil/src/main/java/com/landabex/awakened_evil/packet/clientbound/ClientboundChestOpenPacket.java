/*
 * Tells the client whether the corrupted chest at a given position is open. The position and flag
 * are written and read in the same order. m_5797_, queued through handle, looks up the block
 * entity with m_105147_().m_7702_(pos) and sets its chestIsOpen field.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundChestOpenPacket implements Packet<ClientGamePacketListener> {

	BlockPos pos;
	boolean isOpened;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ClientboundChestOpenPacket() { 
		
	}
	
	public ClientboundChestOpenPacket(FriendlyByteBuf buffer) {
		read(buffer);
	}
	
	public ClientboundChestOpenPacket(BlockPos pos, boolean isOpened) {
        this.pos = pos;
        this.isOpened = isOpened;
    }
	
	public void read(FriendlyByteBuf buffer) {
		// Position first, then the flag, matching the order in m_5779_.
		this.pos = buffer.m_130135_();
		this.isOpened = buffer.readBoolean();
	}

	@Override
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.m_130064_(this.pos);
		buffer.writeBoolean(this.isOpened);
	}
	
	/**
	 * The block entity lookup is queued via enqueueWork, while the packet is marked handled
	 * straight away.
	 */
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener packetListener) {
		LOGGER.debug("Handle ClientboundChestOpenPacket");
		if (packetListener instanceof ClientPacketListener) {
			DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
				@Override
				public void run() {
					ClientPacketListener clientHandler = (ClientPacketListener) packetListener;
					BlockEntity blockEntity = clientHandler.m_105147_().m_7702_(pos);
					
					// A null result or any other block entity type leaves everything unchanged.
					if (blockEntity instanceof CorruptedChestBlockEntity) {
						CorruptedChestBlockEntity corrupted = (CorruptedChestBlockEntity) blockEntity;
						// Both branches together amount to assigning isOpened: true marks the
						// chest open, false marks it closed.
						if (isOpened) {
							corrupted.chestIsOpen = true;
						}
						else {
							corrupted.chestIsOpen = false;
						}
					}
				}
			});
        }
	}
	
}
