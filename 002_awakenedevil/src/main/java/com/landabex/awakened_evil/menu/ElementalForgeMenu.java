/*
 * Lays out eight forge slots and the player's inventory, registers three data values, and routes
 * shift-clicked stacks to the matching forge slot. Slots 0–3 each take one essence type, and slots
 * 4–6 take items that ElementalForgeBlockEntity.itemCanBeProcessed accepts. Slot 7 is never a
 * shift-click target. Stacks in any forge slot are shift-clicked back into the player's area.
 */
package com.landabex.awakened_evil.menu;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ElementalForgeMenu extends AbstractContainerMenu {
  private final Container container;
  private final ContainerData data;
  private Inventory playerInventory;
  public static final int CONTAINER_SIZE = 8;
  public static final int DATA_CONTAINER_SIZE = 3;
  
  public ElementalForgeMenu(int containerId, Inventory inventory) {
    // Builds a fresh eight-slot container and a three-value data holder.
    this(AERegistry.MENU_TYPE_CORRUPTED_CHEST.get(), containerId, inventory, new SimpleContainer(CONTAINER_SIZE), new SimpleContainerData(3));
  }
  
  /**
   * Returns the same ContainerData that was passed in, the one registered with m_38884_ at the end
   * of the constructor.
   */
  public ContainerData getData() {
    return this.data;
  }
  
  public ElementalForgeMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, Container container, ContainerData data) {
    super(menuType, containerId);
    this.container = container;
    this.data = data;
    this.playerInventory = playerInventory;
    
    // ascendingSlotId runs from 0 to 7 across the three loops, so container indices match menu
    // slot indices 0–7.
    int ascendingSlotId = 0;
    // Slots 0–3 sit in one row at y = 62, at x = 8, 26, 44 and 62.
    for (int k = 0; k < 4; k++) {
      int slotId = ascendingSlotId++;
      int x = 8+k*18;
      int y = 62;
      this.m_38897_(new Slot(container, slotId, x, y));
    }
    // Slots 4–6 sit at y = 39, at x = 48, 66 and 84; k % 3 equals k here because k stays below 3.
    for (int k = 0; k < 3; k++) {
      int slotId = ascendingSlotId++;
      int xStart = 48;
      int yStart = 39;
      int x = xStart + (k % 3) * 18;
      int y = yStart;
      this.m_38897_(new Slot(container, slotId, x, y));
    }
    // The single slot 7 sits at x = 142, y = 39.
    for (int k = 0; k < 1; k++) {
      int slotId = ascendingSlotId++;
      int xStart = 142;
      int yStart = 39;
      int x = xStart + (k % 3) * 18;
      int y = yStart;
      this.m_38897_(new Slot(container, slotId, x, y));
    }
    
    int l;
    int j1;
    int playerInventoryRowSlots = 9;
    // Menu slots 8–34 map inventory indices 9–35 at y = 84, 102 and 120. Slots 35–43 are hotbar
    // indices 0–8 at y = 142.
    for (l = 0; l < 3; ++l) {
      for (j1 = 0; j1 < playerInventoryRowSlots; ++j1) {
        this.m_38897_(new Slot(playerInventory, j1 + l * playerInventoryRowSlots + 9, 8 + j1 * 18, 84 + l * 18));
      }
    }
    for (int i1 = 0; i1 < playerInventoryRowSlots; ++i1) {
      this.m_38897_(new Slot(playerInventory, i1, 8 + i1 * 18, 19 + 123));
    }
    this.m_38884_(data);
  }
  
  public ItemStack m_7648_(Player player, int slotId) {
    ItemStack itemstack = ItemStack.f_41583_;
    Slot slot = (Slot)this.f_38839_.get(slotId);
    if (slot != null && slot.m_6657_()) {
      ItemStack toMove = slot.m_7993_();
      itemstack = toMove.m_41777_();
      
      // A stack leaving any of the eight forge slots goes to menu slots 8 and up, which is the
      // player's area.
      if (slotId < ElementalForgeMenu.CONTAINER_SIZE) {
        if (!this.m_38903_(toMove, ElementalForgeMenu.CONTAINER_SIZE, this.f_38839_.size(), true)) {
          return ItemStack.f_41583_;
        }
      }
      else {
        // Processable items are tested before essences, so an item that passes both checks goes to
        // slots 4–6; the end index 7 is exclusive.
        if (ElementalForgeBlockEntity.itemCanBeProcessed(player.m_9236_(), toMove)) {
          if (!this.m_38903_(toMove, 4, 7, false)) {
            return ItemStack.f_41583_;
          }
        }
        else if (ElementalForgeBlockEntity.isEssenceItem(toMove)) {
          // Each essence has exactly one slot: air goes to 0, earth to 1, fire to 2 and water to
          // 3.
          if (toMove.m_150930_(AERegistry.ITEM_ESSENCE_OF_AIR.get())) {
            if (!this.m_38903_(toMove, 0, 1, false)) {
              return ItemStack.f_41583_;
            }
          }
          else if (toMove.m_150930_(AERegistry.ITEM_ESSENCE_OF_EARTH.get())) {
            if (!this.m_38903_(toMove, 1, 2, false)) {
              return ItemStack.f_41583_;
            }
          }
          else if (toMove.m_150930_(AERegistry.ITEM_ESSENCE_OF_FIRE.get())) {
            if (!this.m_38903_(toMove, 2, 3, false)) {
              return ItemStack.f_41583_;
            }
          }
          else if (toMove.m_150930_(AERegistry.ITEM_ESSENCE_OF_WATER.get())) {
            if (!this.m_38903_(toMove, 3, 4, false)) {
              return ItemStack.f_41583_;
            }
          }
        }
        else {
          // A stack that is neither processable nor an essence is not moved, and an empty stack is
          // returned.
          return ItemStack.f_41583_;
        }
      }
      if (toMove.m_41619_()) {
        slot.m_269060_(ItemStack.f_41583_);
      }
      else {
        slot.m_6654_();
      }
    }
    return itemstack;
  }
  
  public boolean m_6875_(Player player) {
    return this.container.m_6542_(player);
  }
}
