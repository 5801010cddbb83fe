// Stand-in for Minecraft's LootDataManager, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * The loot tables a server knows, by name. The game loads them from data; here the launcher or a
 * test puts them in.
 */
public class LootDataManager {
	private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

	/** Adds or replaces a table (host data). */
	public void put(ResourceLocation name, LootTable table) {
		this.tables.put(name, table);
	}

	/** The table with the name, or the one that gives nothing. */
	public LootTable m_278676_(ResourceLocation name) {
		return this.tables.getOrDefault(name, LootTable.NOTHING);
	}
}
