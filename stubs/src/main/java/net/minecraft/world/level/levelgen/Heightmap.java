// Stand-in for Minecraft's Heightmap, written from this mod's calls.
package net.minecraft.world.level.levelgen;

/** The kinds of "highest block" a column can be asked for. */
public class Heightmap {
	/** Which blocks count when looking for the highest one. */
	public enum Types {
		/** Blocks that stop movement or hold fluid, leaves not counted. */
		MOTION_BLOCKING_NO_LEAVES
	}
}
