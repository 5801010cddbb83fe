// Stand-in for Minecraft's SmeltingRecipe, written from this mod's calls.
package net.minecraft.world.item.crafting;

public class SmeltingRecipe {
}
