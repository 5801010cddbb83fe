// Stand-in for Minecraft's Ingredient, written from this mod's calls.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
