// Stand-in for Minecraft's Potions, written from this mod's calls.
package net.minecraft.world.item.alchemy;

public class Potions {
}
