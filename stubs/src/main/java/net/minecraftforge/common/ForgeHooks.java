// Stand-in for Forge's ForgeHooks, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ForgeHooks {
	/**
	 * Forge's chance for other mods to take over a click of a carried stack onto a slot's stack;
	 * returns true when one did. This process loads no mod that takes such clicks, so the click is
	 * left to the caller.
	 */
	public static boolean onItemStackedOn(ItemStack carriedItem, ItemStack stackedOnItem, Slot slot, ClickAction action, Player player, SlotAccess carriedSlotAccess) {
		return false;
	}
}
