// Stand-in for Minecraft's Stats, written from this mod's calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

/** The host's statistic kinds that this mod awards. */
public class Stats {
	/** Counted when a player uses an item. */
	public static final StatType<Item> f_12982_ = new StatType<>("f_12982_");
}
