// Stand-in for Minecraft's Difficulty, written from this mod's calls.
package net.minecraft.world;

public class Difficulty {
}
