// Stand-in for Minecraft's Entity, written from this mod's calls.
package net.minecraft.world.entity;

public class Entity {
	public static class RemovalReason {
	}
}
