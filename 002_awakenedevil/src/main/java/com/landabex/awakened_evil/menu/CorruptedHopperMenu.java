/*
 * Builds a menu of five hopper slots plus the player's inventory, and keeps the hopper's search
 * text in step between client and server. On the server the container is the block entity. The
 * menu keeps it to read and write the text and, when the menu opens, to push the stored text to
 * the player. The short constructor builds an empty five-slot SimpleContainer, which has no block
 * entity, so text set there goes to the server as a packet. Closing the menu resets the static
 * last-received text.
 */
package com.landabex.awakened_evil.menu;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block_entity.CorruptedHopperBlockEntity;
import com.landabex.awakened_evil.packet.clientbound.ClientboundHopperSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHopperSearchTextPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

public class CorruptedHopperMenu extends AbstractContainerMenu {
  public static final int CONTAINER_SIZE = 5;
  private final Container hopper;
  private CorruptedHopperBlockEntity hopperEntity = null;

  /**
   * Writes the text locally when a block entity is attached. It sends a serverbound packet when
   * there is no block entity or its level's f_46443_ flag is set, so a menu with a block entity
   * and that flag clear only updates locally.
   */
  public void setSearchText(String searchText) {
    if (hopperEntity != null) {
      this.hopperEntity.setSearchText(searchText);
    }
    if (this.hopperEntity == null || this.hopperEntity != null && this.hopperEntity.m_58904_().f_46443_) {
      AwakenedEvilNetwork.INSTANCE.send(new ServerboundHopperSearchTextPacket(searchText), PacketDistributor.SERVER.noArg());
    }
  }
  
  public CorruptedHopperMenu(int containerId, Inventory playerInventory) {
    this(containerId, playerInventory, new SimpleContainer(5));
  }

  public CorruptedHopperMenu(int containerId, Inventory inventory, Container container) {
    super(AERegistry.MENU_TYPE_CORRUPTED_HOPPER.get(), containerId);
    this.hopper = container;
    // Only a CorruptedHopperBlockEntity container is kept here; any other Container leaves
    // hopperEntity null, which routes search text over the network.
    if (this.hopper instanceof CorruptedHopperBlockEntity blockEntity) {
      this.hopperEntity = blockEntity;
    }
    m_38869_(container, 5);
    container.m_5856_(inventory.f_35978_);
    int i = 51;

    // Menu slots 0–4 are the hopper, at x = 44, 62, 80, 98 and 116 on y = 20.
    for(int j = 0; j < 5; ++j) {
      this.m_38897_(new Slot(container, j, 44 + j * 18, 20));
    }

    // Menu slots 5–31 map inventory indices 9–35 in three rows at y = 51, 69 and 87. The hotbar
    // below, at y = 109, becomes slots 32–40 holding indices 0–8.
    for(int l = 0; l < 3; ++l) {
      for(int k = 0; k < 9; ++k) {
        this.m_38897_(new Slot(inventory, k + l * 9 + 9, 8 + k * 18, l * 18 + 51));
      }
    }

    for(int i1 = 0; i1 < 9; ++i1) {
      this.m_38897_(new Slot(inventory, i1, 8 + i1 * 18, 58 + 51));
    }
    
    if(this.hopperEntity != null) {
      String searchText = this.hopperEntity.getSearchText();
      
      //when opening the hopper menu, populate the client with the server content if the server content is known
      if(inventory.f_35978_ instanceof ServerPlayer serverPlayer && searchText != null) {
        AwakenedEvilNetwork.INSTANCE.send(new ClientboundHopperSearchTextPacket(searchText), PacketDistributor.PLAYER.with(serverPlayer));
      }
    }
  }

  public boolean m_6875_(Player player) {
    return this.hopper.m_6542_(player);
  }

  /**
   * A stack in a hopper slot (index below 5) is offered to menu slots 5 and up, and a stack in a
   * player slot is offered to slots 0–4. If m_38903_ returns false, an empty stack is returned.
   * Otherwise the source slot is emptied or marked changed, and a copy of the stack taken before
   * the move is returned.
   */
  public ItemStack m_7648_(Player player, int slotIndex) {
    ItemStack itemstack = ItemStack.f_41583_;
    Slot slot = (Slot)this.f_38839_.get(slotIndex);
    if (slot != null && slot.m_6657_()) {
      ItemStack itemstack1 = slot.m_7993_();
      itemstack = itemstack1.m_41777_();
      if (slotIndex < this.hopper.m_6643_()) {
        if (!this.m_38903_(itemstack1, this.hopper.m_6643_(), this.f_38839_.size(), true)) {
          return ItemStack.f_41583_;
        }
      } else if (!this.m_38903_(itemstack1, 0, this.hopper.m_6643_(), false)) {
        return ItemStack.f_41583_;
      }

      if (itemstack1.m_41619_()) {
        slot.m_269060_(ItemStack.f_41583_);
      } else {
        slot.m_6654_();
      }
    }

    return itemstack;
  }
  
  @Override
  public void m_6877_(Player player) {
    super.m_6877_(player);
    this.hopper.m_5785_(player);
    // The static text is cleared after the parent and container close steps, so its value does not
    // carry into a menu opened later.
    ClientboundHopperSearchTextPacket.lastReceivedSearchText = null;
  }

}
