// Stand-in for Minecraft's AABB, written from this mod's calls.
package net.minecraft.world.phys;

public class AABB {
}
