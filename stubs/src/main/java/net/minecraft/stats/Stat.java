// Stand-in for Minecraft's Stat, written from this mod's calls.
package net.minecraft.stats;

/** One statistic: a kind and the value it counts for. */
public class Stat<T> {
	private final StatType<T> type;
	private final T value;

	public Stat(StatType<T> type, T value) {
		this.type = type;
		this.value = value;
	}

	public StatType<T> getType() {
		return this.type;
	}

	public T getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return "Stat[" + this.type.getName() + ":" + this.value + "]";
	}
}
