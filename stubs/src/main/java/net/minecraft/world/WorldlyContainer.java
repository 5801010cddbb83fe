// Stand-in for Minecraft's WorldlyContainer, written from this mod's calls.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/**
 * A container whose slots are reachable per side, e.g. by hoppers and similar item movers.
 */
public interface WorldlyContainer extends Container {
	/** The slot indices reachable from the given side. */
	int[] m_7071_(Direction side);

	/** Whether the stack may be inserted into the slot from the given side. */
	boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side);

	/** Whether the stack may be extracted from the slot through the given side. */
	boolean m_7157_(int slot, ItemStack stack, Direction side);
}
