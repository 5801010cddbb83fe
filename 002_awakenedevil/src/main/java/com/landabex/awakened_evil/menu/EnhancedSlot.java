/*
 * A slot that passes removals and insertions to its CorruptedChestMenu instead of changing the
 * container itself. m_150641_ checks the player's rights, caps the request at suggestedAmount,
 * asks onRequestRemoveItemFromChest for the stack, then notifies the container and calls
 * refreshView. m_150656_ splits the requested count off the carried stack and passes it to
 * onSlotSetByPlayer. m_269060_ is overridden with an empty body.
 */
package com.landabex.awakened_evil.menu;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EnhancedSlot extends Slot {
	/**
	 * Receives every removal and insertion request from this slot; the constructor sets it.
	 */
	public CorruptedChestMenu menu;
	private static final Logger LOGGER = LogManager.getLogger();
	
	public EnhancedSlot(CorruptedChestMenu menu, Container container, int index, int x, int y) {
		super(container, index, x, y);
		this.menu = menu;
	}

	@Override
	public void m_269060_(ItemStack itemStack) {
	}
	
	@Override
    public Optional<ItemStack> m_150641_(int cntToTake, int suggestedAmount, Player player) {
		LOGGER.debug("tryRemove requesting count=" + cntToTake);
		
         if (!this.m_8010_(player)) {
            return Optional.empty();
         } else if (!this.m_150651_(player) && suggestedAmount < this.m_7993_().m_41613_()) {
            return Optional.empty();
         } else {
        	cntToTake = Math.min(cntToTake, suggestedAmount);
        	LOGGER.debug("Want to remove this item: " + this.m_7993_() + " with nbt=" + this.m_7993_().m_41783_());
            ItemStack itemstack = this.menu.onRequestRemoveItemFromChest(this.m_7993_(), cntToTake);
            // The container is notified and the menu view refreshed after the menu call, even when
            // it returns an empty stack.
            this.f_40218_.m_6596_();
            this.menu.refreshView();
            if (itemstack.m_41619_()) {
            	LOGGER.debug("Return empty itemStack");
               return Optional.empty();
            } else {
            	if (this.m_7993_().m_41619_()) {
            		LOGGER.debug("Slot is empty, set slot to EMPTY");
            		this.m_269060_(ItemStack.f_41583_);
            	}
               Optional<ItemStack> toReturn = Optional.of(itemstack);
               LOGGER.debug("tryRemove returning value=" + toReturn);
               return toReturn;
            }
         }
    }
	
	@Override
    public void m_142406_(Player p_150645_, ItemStack p_150646_) {
		LOGGER.debug("onTake");
       super.m_142406_(p_150645_, p_150646_);
       this.menu.refreshView();
    }
	
	@Override
    public ItemStack m_150656_(ItemStack itemStack, int cntToTake) {
		LOGGER.debug("safeInsert of itemStack=" + itemStack + ", with count=" + cntToTake);
		// The split is taken from the caller's itemStack, and that same stack is returned, so the
		// caller keeps whatever was not inserted.
		ItemStack splitStack = itemStack.m_41620_(cntToTake);
		this.menu.onSlotSetByPlayer(this, splitStack);
		return itemStack;
    }
	
}
