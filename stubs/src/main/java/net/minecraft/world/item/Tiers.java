// Stand-in for Minecraft's Tiers, written from this mod's calls.
package net.minecraft.world.item;

public class Tiers {
}
