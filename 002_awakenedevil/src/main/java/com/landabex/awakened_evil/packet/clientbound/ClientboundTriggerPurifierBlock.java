/*
 * Tells the client that the purifier block at a given position should play its purify animation.
 * The position is the only payload: read fills pos from the buffer and m_5779_ writes it in the
 * same slot. handle queues m_5797_ on the main thread; there, on the client dist only, the block
 * entity at pos in the client's level is fetched and, if it is a PurifierBlockEntity, its
 * clientShouldAnimatePurify flag is set.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.block_entity.PurifierBlockEntity;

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

public class ClientboundTriggerPurifierBlock implements Packet<ClientGamePacketListener> {
	
	/**
	 * Package-private; set by the BlockPos constructor when sending and by read when receiving.
	 */
	BlockPos pos;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ClientboundTriggerPurifierBlock() {
		
	}
	
	public ClientboundTriggerPurifierBlock(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	public ClientboundTriggerPurifierBlock(BlockPos pos) {
		this.pos = pos;
	}
	
	public void read(FriendlyByteBuf buffer) {
		this.pos = buffer.m_130135_();
	}
	
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.m_130064_(this.pos);
	}
	
	/**
	 * Deferral through enqueueWork keeps the block entity lookup on the main thread rather than
	 * the network thread.
	 */
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() ->
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_())
		);
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener handler) {
		LOGGER.trace("Handle ClientboundTriggerPurifierBlock");
        if (handler instanceof ClientPacketListener) {
        	final ClientboundTriggerPurifierBlock packet = this;
        	DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        		public void run() {
		        	final ClientPacketListener clientHandler = (ClientPacketListener)handler;
		        	// A null result or some other block entity type fails the instanceof check
		        	// below, so the packet is dropped without effect.
		        	BlockEntity be = clientHandler.m_105147_().m_7702_(packet.pos);
		        	if (be instanceof PurifierBlockEntity) {
		        		PurifierBlockEntity purifier = (PurifierBlockEntity) be;
		        		// This packet only ever sets the flag to true; nothing here resets it.
		        		purifier.clientShouldAnimatePurify = true;
		        	}
        		}
        	});
        }
	}

}
