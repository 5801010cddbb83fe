// Stand-in for Minecraft's MobSpawnType, written from this mod's calls.
package net.minecraft.world.entity;

/** Why a mob is being spawned. */
public enum MobSpawnType {
	NATURAL,
	COMMAND
}
