/*
 * Defines a creative-mode tab named "Awakened Evil" that overrides one method to supply a
 * bottled-fairy item stack.
 */
package com.landabex.awakened_evil;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class AwakenedEvilCreativeTab extends CreativeModeTab {
	
	public AwakenedEvilCreativeTab() {
		super("Awakened Evil");
	}
	
	@Override
	public ItemStack m_6976_() {
		// Builds a new single-item stack on every call.
		return new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get());
	}
	
}
