// Stand-in for Minecraft's ContainerSynchronizer, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * Sends a server menu's state to the player looking at it: everything once, then each change.
 */
public interface ContainerSynchronizer {
	/** The whole state: every slot's stack, the carried stack and every data value. */
	void m_142589_(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] dataValues);

	/** One slot changed. */
	void m_142074_(AbstractContainerMenu menu, int slotIndex, ItemStack stack);

	/** The carried stack changed. */
	void m_142529_(AbstractContainerMenu menu, ItemStack stack);

	/** One data value changed. */
	void m_142145_(AbstractContainerMenu menu, int dataIndex, int value);
}
