// Stand-in for Minecraft's LootTable, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * What something drops: here a fixed list of stacks, each given (as a copy) on every roll. A
 * table may add a bonus for an enchantment on the tool of the roll: each stack grows by a fixed
 * count per level.
 */
public class LootTable {
	/** The table that gives nothing. */
	public static final LootTable NOTHING = new LootTable(List.of());

	private final List<ItemStack> drops;
	private Enchantment bonusEnchantment;
	private int bonusPerLevel;

	public LootTable(List<ItemStack> drops) {
		this.drops = new ArrayList<>(drops);
	}

	/** Makes each stack of a roll grow by perLevel per level of the enchantment on the roll's tool. */
	public LootTable withToolBonus(Enchantment enchantment, int perLevel) {
		this.bonusEnchantment = enchantment;
		this.bonusPerLevel = perLevel;
		return this;
	}

	/** One roll of the table. */
	public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
		int bonus = 0;
		ItemStack tool = params.param(LootContextParams.f_81463_);
		if (this.bonusEnchantment != null && tool != null) {
			bonus = tool.getEnchantmentLevel(this.bonusEnchantment) * this.bonusPerLevel;
		}
		ObjectArrayList<ItemStack> rolled = new ObjectArrayList<>();
		for (ItemStack stack : this.drops) {
			ItemStack copy = stack.m_41777_();
			copy.m_41769_(bonus);
			rolled.add(copy);
		}
		return rolled;
	}
}
