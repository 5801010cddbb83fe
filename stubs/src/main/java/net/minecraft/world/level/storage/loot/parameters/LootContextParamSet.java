// Stand-in for Minecraft's LootContextParamSet, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** Which parameters a kind of loot roll must have. */
public class LootContextParamSet {
	private final Set<LootContextParam<?>> needed;

	public LootContextParamSet(Set<LootContextParam<?>> needed) {
		this.needed = Set.copyOf(needed);
	}

	public Set<LootContextParam<?>> needed() {
		return this.needed;
	}
}
