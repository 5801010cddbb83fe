/*
 * Declares an item with no behaviour of its own beyond the base Item class.
 */
package com.landabex.awakened_evil.item;

import net.minecraft.world.item.Item;

public class BubbleItem extends Item {

	public BubbleItem(Properties properties) {
		super(properties);
	}
	
}
