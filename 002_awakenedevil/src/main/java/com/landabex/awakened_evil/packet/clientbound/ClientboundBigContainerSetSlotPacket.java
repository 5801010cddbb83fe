/*
 * Carries a single-slot update to the client: container id, state id, slot index and one stack.
 * m_5779_ writes the fields in the order read takes them back. handle queues m_5797_, which wraps
 * the values in a vanilla ClientboundContainerSetSlotPacket and hands it to the client listener's
 * m_5735_.
 */
package com.landabex.awakened_evil.packet.clientbound;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundBigContainerSetSlotPacket implements Packet<ClientGamePacketListener> {

	static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Negative marker slot values. Both fit the signed short the slot is sent as, though nothing
	 * in this class reads them.
	 */
	public static int CARRIED_ITEM = -1;
    public static int PLAYER_INVENTORY = -2;
	
	int containerId;
	int stateId;
	int slot;
	ItemStack itemStack;
	
	public ClientboundBigContainerSetSlotPacket() {
		
	}

	public ClientboundBigContainerSetSlotPacket(FriendlyByteBuf buffer) {
		read(buffer);
	}
	
	public ClientboundBigContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
        this.containerId = containerId;
        this.stateId = stateId;
        this.slot = slot;
        // itemStack must be non-null. The packet keeps the result of m_41777_ rather than the
        // caller's reference.
        this.itemStack = itemStack.m_41777_();
    }
	
	public void read(FriendlyByteBuf buffer) {
        // Read as a signed byte, so ids above 127 come back negative: 200 is written as one byte
        // and read as -56.
        this.containerId = buffer.readByte();
        this.stateId = buffer.m_130242_();
        // A signed short covers slots -32768..32767, including the negative markers. A slot of
        // 40000 would wrap on write and read back as -25536.
        this.slot = buffer.readShort();
        this.itemStack = ItemPacketUtils.readItem(buffer);
        
        LOGGER.debug("READ for ClientboundBigContainerSetSlotPacket");
        LOGGER.debug("itemStack is " + this.itemStack + " for slot " + this.slot);
    }

	@Override
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.writeByte(this.containerId);
        buffer.m_130130_(this.stateId);
        buffer.writeShort(this.slot);
        ItemPacketUtils.writeItem(buffer, this.itemStack);
	}
	
	public int getContainerId() {
        return this.containerId;
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack getItem() {
        return this.itemStack;
    }

    public int getStateId() {
        return this.stateId;
    }
    
    /**
     * The listener call is deferred through enqueueWork, while the packet is marked handled
     * immediately.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_());
        });
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener packetListener) {
		LOGGER.debug("Handle ClientboundBigContainerSetSlotPacket");
		// Listeners other than ClientPacketListener are ignored.
		if (packetListener instanceof ClientPacketListener) {
			DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
				@Override
				public void run() {
					ClientPacketListener clientHandler = (ClientPacketListener) packetListener;
					
					LOGGER.debug("hand-off itemstack: " + itemStack + " for slot " + slot);
					clientHandler.m_5735_(new ClientboundContainerSetSlotPacket(containerId, stateId, slot, itemStack));
				}
			});
        }
	}
	
}
