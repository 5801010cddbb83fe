// Stand-in for Minecraft's SpawnGroupData, written from this mod's calls.
package net.minecraft.world.entity;

public class SpawnGroupData {
}
