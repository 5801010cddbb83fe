// Stand-in for Minecraft's LootContextParam, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

/** A named value that loot rolls may read, of type T. */
public class LootContextParam<T> {
	private final String label;

	public LootContextParam(String name) {
		this.label = name;
	}

	public String label() {
		return this.label;
	}

	@Override
	public String toString() {
		return "<parameter " + this.label + ">";
	}
}
