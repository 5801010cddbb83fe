// Stand-in for Minecraft's Recipe, written from this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A recipe over the items of a container.
 */
public interface Recipe<C extends Container> {
	/** Whether the container's items satisfy the recipe. */
	boolean matches(C container, Level level);

	/** The stack the recipe produces. */
	ItemStack m_8043_(RegistryAccess registries);

	/** The kind of recipe. */
	RecipeType<?> getType();
}
