// Stand-in for Minecraft's RandomSource, written from this mod's calls.
package net.minecraft.util;

public class RandomSource {
}
