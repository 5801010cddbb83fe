// Stand-in for Minecraft's Enchantments, written from this mod's calls.
package net.minecraft.world.item.enchantment;

/** The vanilla enchantments the mod names; each id is "minecraft:" + the field name. */
public class Enchantments {
	public static final Enchantment f_44987_ = new Enchantment("minecraft:f_44987_");
}
