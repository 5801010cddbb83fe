// Stand-in for Minecraft's StatType, written from this mod's calls.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

/** A kind of statistic, with one stat per value (e.g. per item). */
public class StatType<T> {
	private final String name;
	private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

	public StatType(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/** The stat of this kind for the value (made on first use). */
	public synchronized Stat<T> m_12902_(T value) {
		return this.stats.computeIfAbsent(value, v -> new Stat<>(this, v));
	}
}
