// Stand-in for Minecraft's MobCategory, written from this mod's calls.
package net.minecraft.world.entity;

/** Spawn group of an entity type. */
public enum MobCategory {
	MONSTER,
	MISC
}
