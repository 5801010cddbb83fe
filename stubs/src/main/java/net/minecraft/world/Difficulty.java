// Stand-in for Minecraft's Difficulty, written from this mod's calls.
package net.minecraft.world;

/** The game difficulty, from PEACEFUL (0) up to HARD (3). */
public enum Difficulty {
	PEACEFUL,
	EASY,
	NORMAL,
	HARD;

	/** The difficulty's number: 0 for PEACEFUL up to 3 for HARD. */
	public int m_19028_() {
		return this.ordinal();
	}
}
