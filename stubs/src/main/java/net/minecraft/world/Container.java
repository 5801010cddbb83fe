// Stand-in for Minecraft's Container, written from this mod's calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A fixed number of item slots. Slot indices run from 0 to m_6643_() - 1.
 */
public interface Container {
	/** Number of slots. */
	int m_6643_();

	/** True when every slot holds the empty stack. */
	boolean m_7983_();

	/** The stack in a slot (the stored object itself, not a copy). */
	ItemStack m_8020_(int slot);

	/** Splits up to amount items off the stack in a slot and returns them. */
	ItemStack m_7407_(int slot, int amount);

	/** Empties a slot and returns what it held, without telling listeners. */
	ItemStack m_8016_(int slot);

	/** Puts a stack into a slot. */
	void m_6836_(int slot, ItemStack stack);

	/** Marks the contents as changed. */
	void m_6596_();

	/** Whether the player may still use this container. */
	boolean m_6542_(Player player);

	/** Empties every slot. */
	void m_6211_();

	/** Largest count one slot may hold. */
	default int m_6893_() {
		return 64;
	}

	/** Called when a player opens a menu over this container. */
	default void m_5856_(Player player) {
	}

	/** Called when a player closes a menu over this container. */
	default void m_5785_(Player player) {
	}

	/** Whether the stack may be put into the slot. */
	default boolean m_7013_(int slot, ItemStack stack) {
		return true;
	}
}
