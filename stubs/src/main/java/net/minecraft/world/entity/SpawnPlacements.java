// Stand-in for Minecraft's SpawnPlacements, written from this mod's calls.
package net.minecraft.world.entity;

public class SpawnPlacements {
	public static class Type {
	}
}
