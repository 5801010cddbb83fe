// Stand-in for Minecraft's Enchantments, written from this mod's calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
