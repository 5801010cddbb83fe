// Stand-in for Minecraft's Rotation, written from this mod's calls.
package net.minecraft.world.level.block;

public class Rotation {
}
