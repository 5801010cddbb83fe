// Stand-in for Minecraft's ContainerListener, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/**
 * Told by a menu, when it broadcasts its changes, about each slot and data value that changed.
 */
public interface ContainerListener {
	/** A slot of the menu now holds the given stack (a copy). */
	void m_7934_(AbstractContainerMenu menu, int slotIndex, ItemStack stack);

	/** A data value of the menu changed. */
	void m_142153_(AbstractContainerMenu menu, int dataIndex, int value);
}
