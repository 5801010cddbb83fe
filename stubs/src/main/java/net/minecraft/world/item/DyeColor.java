// Stand-in for Minecraft's DyeColor, written from this mod's calls.
package net.minecraft.world.item;

import java.util.Locale;

/** The dye colours the mod names. */
public enum DyeColor {
	BLACK,
	BLUE,
	BROWN,
	GRAY,
	RED,
	YELLOW;

	/** The colour's name in lower case, e.g. "brown" (used in resource paths). */
	public String m_41065_() {
		return this.name().toLowerCase(Locale.ROOT);
	}
}
