// Stand-in for Minecraft's Potions, written from this mod's calls.
package net.minecraft.world.item.alchemy;

/** The vanilla potions the mod names; each id is "minecraft:" + the field name. */
public class Potions {
	/** A potion without effects. */
	public static final Potion f_43599_ = new Potion("minecraft:f_43599_");
}
