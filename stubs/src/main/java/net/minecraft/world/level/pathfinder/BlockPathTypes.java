// Stand-in for Minecraft's BlockPathTypes, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** Kinds of ground a path can lead over, each with its own cost for a mob. */
public enum BlockPathTypes {
	WATER
}
