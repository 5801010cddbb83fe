// Stand-in for Minecraft's LootTable, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

/** What something drops: here a fixed list of stacks, each given (as a copy) on every roll. */
public class LootTable {
	/** The table that gives nothing. */
	public static final LootTable NOTHING = new LootTable(List.of());

	private final List<ItemStack> drops;

	public LootTable(List<ItemStack> drops) {
		this.drops = new ArrayList<>(drops);
	}

	/** One roll of the table. */
	public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
		ObjectArrayList<ItemStack> rolled = new ObjectArrayList<>();
		for (ItemStack stack : this.drops) {
			rolled.add(stack.m_41777_());
		}
		return rolled;
	}
}
