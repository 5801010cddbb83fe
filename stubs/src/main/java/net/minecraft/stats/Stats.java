// Stand-in for Minecraft's Stats, written from this mod's calls.
package net.minecraft.stats;

public class Stats {
}
