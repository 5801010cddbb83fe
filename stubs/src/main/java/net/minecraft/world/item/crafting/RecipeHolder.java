// Stand-in for Minecraft's RecipeHolder, written from this mod's calls.
package net.minecraft.world.item.crafting;

public class RecipeHolder<T> {
}
