// Stand-in for Minecraft's RecipeType, written from this mod's calls.
package net.minecraft.world.item.crafting;

/**
 * A kind of recipe; recipes are looked up per kind.
 */
public class RecipeType<T extends Recipe<?>> {
	/** Furnace smelting. */
	public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>("minecraft:f_44108_");

	private final String name;

	public RecipeType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
