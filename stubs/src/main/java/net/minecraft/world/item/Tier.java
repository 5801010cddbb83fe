// Stand-in for Minecraft's Tier, written from this mod's calls.
package net.minecraft.world.item;

public class Tier {
}
