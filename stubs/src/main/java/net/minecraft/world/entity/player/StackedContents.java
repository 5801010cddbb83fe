// Stand-in for Minecraft's StackedContents, written from this mod's calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts how many of each item a set of stacks holds (for recipe matching). */
public class StackedContents {
	private final Map<Item, Integer> counts = new HashMap<>();

	/** Adds the stack's items to the counts; empty stacks are skipped. */
	public void m_36491_(ItemStack stack) {
		if (!stack.m_41619_()) {
			this.counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
		}
	}

	public int count(Item item) {
		return this.counts.getOrDefault(item, 0);
	}

	public void clear() {
		this.counts.clear();
	}
}
