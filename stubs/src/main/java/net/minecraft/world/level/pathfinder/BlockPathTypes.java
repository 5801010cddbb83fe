// Stand-in for Minecraft's BlockPathTypes, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

public class BlockPathTypes {
}
