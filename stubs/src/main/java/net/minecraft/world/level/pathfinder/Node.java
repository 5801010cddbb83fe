// Stand-in for Minecraft's Node, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

public class Node {
}
