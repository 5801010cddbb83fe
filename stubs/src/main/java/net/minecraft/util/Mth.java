// Stand-in for Minecraft's Mth, written from this mod's calls.
package net.minecraft.util;

/** Small maths helpers. */
public class Mth {
	/** Smallest int not below the value. */
	public static int m_14165_(double value) {
		return (int) Math.ceil(value);
	}

	/** Smallest int not below the value. */
	public static int m_14167_(float value) {
		return (int) Math.ceil(value);
	}

	/** A seed mixed from a block position's coordinates. */
	public static long m_14130_(int x, int y, int z) {
		long seed = ((long) x * 31L + (long) y) * 31L + (long) z;
		seed ^= seed >>> 33;
		seed *= 0x9E3779B97F4A7C15L;
		return seed ^ (seed >>> 29);
	}
}
