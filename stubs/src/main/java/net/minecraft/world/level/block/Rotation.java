// Stand-in for Minecraft's Rotation, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A turn about the vertical axis by whole quarter turns, clockwise seen from above. */
public enum Rotation {
	NONE(0),
	CLOCKWISE_90(1),
	CLOCKWISE_180(2),
	COUNTERCLOCKWISE_90(3);

	private final int quarterTurns;

	Rotation(int quarterTurns) {
		this.quarterTurns = quarterTurns;
	}

	/** The direction turned by this rotation; up and down stay as they are. */
	public Direction m_55954_(Direction dir) {
		if (!dir.isHorizontal()) {
			return dir;
		}
		Direction result = dir;
		for (int i = 0; i < this.quarterTurns; i++) {
			result = result.m_122427_();
		}
		return result;
	}
}
