// Stand-in for Minecraft's Ingredient, written from this mod's calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * What a recipe (or a tempting goal) accepts: the items of a tag, or a list of items. Empty
 * stacks never match.
 */
public class Ingredient implements Predicate<ItemStack> {
	@Nullable
	private final TagKey<Item> tag;
	private final List<Item> items;

	private Ingredient(@Nullable TagKey<Item> tag, List<Item> items) {
		this.tag = tag;
		this.items = items;
	}

	/** Accepts any item in the tag. */
	public static Ingredient m_204132_(TagKey<Item> tag) {
		return new Ingredient(tag, List.of());
	}

	/** Accepts any of the given items. */
	public static Ingredient of(Item... items) {
		return new Ingredient(null, List.of(items));
	}

	@Override
	public boolean test(@Nullable ItemStack stack) {
		if (stack == null || stack.m_41619_()) {
			return false;
		}
		if (this.tag != null) {
			return stack.m_204117_(this.tag);
		}
		return this.items.contains(stack.m_41720_());
	}

	@Override
	public String toString() {
		return this.tag != null ? "#" + this.tag : this.items.toString();
	}
}
