// Stand-in for Minecraft's MobSpawnType, written from this mod's calls.
package net.minecraft.world.entity;

public class MobSpawnType {
}
