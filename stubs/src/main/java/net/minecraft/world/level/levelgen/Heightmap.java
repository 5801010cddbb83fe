// Stand-in for Minecraft's Heightmap, written from this mod's calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public static class Types {
	}
}
