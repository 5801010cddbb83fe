// Stand-in for Minecraft's RecipeHolder, written from this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * A recipe together with its id.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T f_291008_) {
}
