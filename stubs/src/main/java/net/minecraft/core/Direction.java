// Stand-in for Minecraft's Direction, written from this mod's calls.
package net.minecraft.core;

public class Direction {
}
