// Stand-in for Minecraft's LevelReader, written from this mod's calls.
package net.minecraft.world.level;

public class LevelReader {
}
