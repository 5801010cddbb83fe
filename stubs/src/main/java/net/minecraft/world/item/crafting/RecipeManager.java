// Stand-in for Minecraft's RecipeManager, written from this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/**
 * The recipes a game knows. The game loads them from data; here the launcher or a test adds them.
 */
public class RecipeManager {
	private final List<RecipeHolder<?>> known = new ArrayList<>();

	/** Adds a recipe (host data). */
	public synchronized void addRecipe(RecipeHolder<?> recipe) {
		this.known.add(recipe);
	}

	/**
	 * The first recipe of the kind, in the order added, that the container's items satisfy.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <C extends Container, T extends Recipe<C>> Optional<RecipeHolder<T>> m_44015_(RecipeType<T> type, C container, Level level) {
		for (RecipeHolder<?> holder : this.known) {
			if (holder.f_291008_().getType() == type) {
				RecipeHolder<T> typed = (RecipeHolder<T>) holder;
				if (typed.f_291008_().matches(container, level)) {
					return Optional.of(typed);
				}
			}
		}
		return Optional.empty();
	}
}
