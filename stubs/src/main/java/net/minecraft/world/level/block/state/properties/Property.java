// Stand-in for Minecraft's Property, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** A named block state property with its possible values, in order; the first one is the default. */
public abstract class Property<T extends Comparable<T>> {
	private final String label;
	private final Class<T> valueClass;
	private final List<T> values;

	protected Property(String name, Class<T> valueClass, List<T> values) {
		this.label = name;
		this.valueClass = valueClass;
		this.values = List.copyOf(values);
	}

	public String name() {
		return this.label;
	}

	public Class<T> valueClass() {
		return this.valueClass;
	}

	public Collection<T> values() {
		return this.values;
	}

	/** True when the value is one this property can take. */
	public boolean allows(Object value) {
		return this.values.contains(value);
	}

	@Override
	public String toString() {
		return this.label;
	}
}
