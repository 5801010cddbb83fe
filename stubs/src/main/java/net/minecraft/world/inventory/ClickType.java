// Stand-in for Minecraft's ClickType, written from this mod's calls.
package net.minecraft.world.inventory;

/**
 * The kind of a click in a menu: plain pick up/put down, shift-click move, number-key swap,
 * creative clone, throw, drag, and double-click gather.
 */
public enum ClickType {
	PICKUP,
	QUICK_MOVE,
	SWAP,
	CLONE,
	THROW,
	QUICK_CRAFT,
	PICKUP_ALL
}
