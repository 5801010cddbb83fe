/*
 * Carries a full container contents update to the client: container id, state id, every slot stack
 * and the carried stack. The building constructor fills its own list with the m_41777_ result of
 * each input stack. m_5779_ writes the fields in a fixed order, and read consumes them in that
 * same order. handle queues m_5797_, which wraps the values in a vanilla
 * ClientboundContainerSetContentPacket and passes it to the client listener's m_6837_. Stacks go
 * through ItemPacketUtils on both the writing and reading side.
 */
package com.landabex.awakened_evil.packet.clientbound;

import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundBigContainerSetContentPacket implements Packet<ClientGamePacketListener> {
	int containerId;
	int stateId;
	List<ItemStack> items;
	ItemStack carriedItem;
	
	private static final Logger LOGGER = LogManager.getLogger();

	public ClientboundBigContainerSetContentPacket() {

	}


	/**
	 * Decoding constructor; every field is filled by read.
	 */
	public ClientboundBigContainerSetContentPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
    }

    public ClientboundBigContainerSetContentPacket(int containerId, int stateId, NonNullList<ItemStack> items, ItemStack carriedItem) {
        this.containerId = containerId;
        this.stateId = stateId;
        // Presizes a list of items.size() entries filled with ItemStack.f_41583_, so the loop can
        // set each index. An empty input yields an empty list.
        this.items = NonNullList.m_122780_(items.size(), ItemStack.f_41583_);
        
		for (int i = 0; i < items.size(); i++) {
        	this.items.set(i, items.get(i).m_41777_());
        }
        
        // carriedItem must be non-null, since m_41777_ is called on it.
        this.carriedItem = carriedItem.m_41777_();
        
    }
    
    public void read(FriendlyByteBuf byteBuf) {
        // Read as an unsigned byte, so ids 0..255 survive the trip. m_5779_ uses writeByte, which
        // keeps only the low eight bits, so an id of 300 arrives as 44.
        this.containerId = byteBuf.readUnsignedByte();
        this.stateId = byteBuf.m_130242_();
        // Each element is decoded by ItemPacketUtils.readItem into a list built by
        // NonNullList::m_182647_. This mirrors the per-element writer in m_5779_.
        this.items = byteBuf.m_236838_(NonNullList::m_182647_, ItemPacketUtils::readItem);
        
        LOGGER.debug("READ for ClientboundBigContainerSetContentPacket");
        for (int i = 0; i < this.items.size(); i++) {
        	LOGGER.debug("itemStack is " + this.items.get(i));
        }
        
        // The carried stack is read last because m_5779_ writes it last.
        this.carriedItem = ItemPacketUtils.readItem(byteBuf);
    }

    @Override
    public void m_5779_(FriendlyByteBuf byteBuf) {
        byteBuf.writeByte(this.containerId);
        byteBuf.m_130130_(this.stateId);
		byteBuf.m_236828_(this.items, (bbuf, itemStack) -> {
			ItemPacketUtils.writeItem(byteBuf, itemStack);
		});
		ItemPacketUtils.writeItem(byteBuf, this.carriedItem);
    }
	
    public int getContainerId() {
        return this.containerId;
    }

    public List<ItemStack> getItems() {
    	return this.items;
    }

    public ItemStack getCarriedItem() {
        return this.carriedItem;
    }

    public int getStateId() {
        return this.stateId;
    }
	
	/**
	 * The listener call is deferred through enqueueWork, yet the packet is marked handled at once,
	 * before that work runs.
	 */
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_());
        });
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener packetListener) {
		LOGGER.debug("Handle ClientboundBigContainerSetContentPacket");
		// Only a ClientPacketListener gets the update; any other listener type makes this a no-op.
		if (packetListener instanceof ClientPacketListener) {
			//pretend that this was a vanilla packet and trigger the regular handler
			
			DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
				@Override
				public void run() {
					ClientPacketListener clientHandler = (ClientPacketListener) packetListener;
					// The cast through Object lets the List-typed field reach a constructor that
					// takes a NonNullList. A list of another class would throw ClassCastException
					// here.
					clientHandler.m_6837_(new ClientboundContainerSetContentPacket(containerId, stateId, (NonNullList<ItemStack>) (Object) items, carriedItem));
				}
			});
        }
	}


}
