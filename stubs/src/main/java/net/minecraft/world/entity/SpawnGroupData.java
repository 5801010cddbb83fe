// Stand-in for Minecraft's SpawnGroupData, written from this mod's calls.
package net.minecraft.world.entity;

/** Data shared by mobs spawned together; passed through the spawn finishing step. */
public interface SpawnGroupData {
}
