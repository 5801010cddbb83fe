// Stand-in for Minecraft's EntityType, written from this mod's calls.
package net.minecraft.world.entity;

public class EntityType<T> {
	public static class Builder {
	}
}
