// Stand-in for Minecraft's Mth, written from this mod's calls.
package net.minecraft.util;

public class Mth {
}
