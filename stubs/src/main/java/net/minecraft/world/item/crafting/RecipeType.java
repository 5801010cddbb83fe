// Stand-in for Minecraft's RecipeType, written from this mod's calls.
package net.minecraft.world.item.crafting;

public class RecipeType {
}
