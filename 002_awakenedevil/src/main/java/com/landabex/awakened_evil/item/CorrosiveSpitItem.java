/*
 * Declares a plain item that only passes its properties to Item.
 */
package com.landabex.awakened_evil.item;

import net.minecraft.world.item.Item;

public class CorrosiveSpitItem extends Item {

	public CorrosiveSpitItem(Properties properties) {
		super(properties);
	}
	
}
