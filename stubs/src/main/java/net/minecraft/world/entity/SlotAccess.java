// Stand-in for Minecraft's SlotAccess, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** A readable and writable place holding one stack. */
public interface SlotAccess {
	ItemStack m_142196_();

	boolean m_142104_(ItemStack stack);
}
