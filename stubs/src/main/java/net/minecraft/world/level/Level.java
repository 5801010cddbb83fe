// Stand-in for Minecraft's Level, written from this mod's calls.
package net.minecraft.world.level;

public class Level {
}
