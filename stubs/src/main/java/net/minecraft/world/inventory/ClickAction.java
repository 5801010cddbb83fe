// Stand-in for Minecraft's ClickAction, written from this mod's calls.
package net.minecraft.world.inventory;

/** Which mouse button clicked: PRIMARY (left) or SECONDARY (right). */
public enum ClickAction {
	PRIMARY,
	SECONDARY
}
