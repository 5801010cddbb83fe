// Stand-in for Minecraft's SmeltingRecipe, written from this mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Smelting one input item (the container's first slot) into a result stack.
 */
public class SmeltingRecipe implements Recipe<Container> {
	private final Ingredient input;
	private final ItemStack output;

	public SmeltingRecipe(Ingredient input, ItemStack output) {
		this.input = input;
		this.output = output;
	}

	/** Whether the stack in the container's first slot is accepted as the input. */
	@Override
	public boolean matches(Container container, Level level) {
		return container.m_6643_() > 0 && this.input.test(container.m_8020_(0));
	}

	/** The result stack (the recipe's own stack; callers copy it before changing it). */
	@Override
	public ItemStack m_8043_(RegistryAccess registries) {
		return this.output;
	}

	@Override
	public RecipeType<?> getType() {
		return RecipeType.f_44108_;
	}

	@Override
	public String toString() {
		return "SmeltingRecipe[" + this.input + " -> " + this.output + "]";
	}
}
