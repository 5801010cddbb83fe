// Stand-in for Minecraft's Path, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

public class Path {
}
