// Stand-in for Minecraft's Mirror, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip of the horizontal plane: none, one that swaps north and south, or one that swaps east and west. */
public enum Mirror {
	NONE,
	LEFT_RIGHT,
	FRONT_BACK;

	/** The rotation that has the same effect on a thing facing dir as this mirror. */
	public Rotation m_54846_(Direction dir) {
		boolean alongZ = dir.getStepZ() != 0;
		boolean alongX = dir.getStepX() != 0;
		if ((this == LEFT_RIGHT && alongZ) || (this == FRONT_BACK && alongX)) {
			return Rotation.CLOCKWISE_180;
		}
		return Rotation.NONE;
	}
}
