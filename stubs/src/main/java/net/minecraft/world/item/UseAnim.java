// Stand-in for Minecraft's UseAnim, written from this mod's calls.
package net.minecraft.world.item;

/** The arm pose shown while an item is held in use. */
public enum UseAnim {
	NONE,
	BLOCK,
	BOW
}
