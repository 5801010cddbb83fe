// Stand-in for Minecraft's PathfinderMob, written from this mod's calls.
package net.minecraft.world.entity;

public class PathfinderMob {
}
