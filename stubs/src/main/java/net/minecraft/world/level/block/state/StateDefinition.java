// Stand-in for Minecraft's StateDefinition, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * The properties of an owner (a block) and every combination of their values, each made once, so
 * the same values always give the same state object.
 */
public class StateDefinition<O, S> {
	private final O holder;
	private final List<Property<?>> props;
	private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new LinkedHashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.holder = owner;
		this.props = Collections.unmodifiableList(properties);
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> property : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> combo : combos) {
				for (Comparable<?> value : property.values()) {
					Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
					extended.put(property, value);
					next.add(extended);
				}
			}
			combos = next;
		}
		for (Map<Property<?>, Comparable<?>> combo : combos) {
			Map<Property<?>, Comparable<?>> values = Collections.unmodifiableMap(combo);
			this.byValues.put(values, factory.apply(owner, values));
		}
	}

	public O holder() {
		return this.holder;
	}

	/** The first state: every property at its first value. */
	public S m_61090_() {
		return this.byValues.values().iterator().next();
	}

	public List<S> allStates() {
		return new ArrayList<>(this.byValues.values());
	}

	public List<Property<?>> propertyList() {
		return this.props;
	}

	/** The state with exactly these values, or null when there is none. */
	public S stateFor(Map<Property<?>, Comparable<?>> values) {
		return this.byValues.get(values);
	}

	/** Collects the properties of an owner while its definition is being made. */
	public static class Builder<O, S> {
		private final O holder;
		private final List<Property<?>> props = new ArrayList<>();

		public Builder(O owner) {
			this.holder = owner;
		}

		/** Adds properties; a property with a name already added is refused. */
		public Builder<O, S> m_61104_(Property<?>... toAdd) {
			for (Property<?> property : toAdd) {
				for (Property<?> existing : this.props) {
					if (existing.name().equals(property.name())) {
						throw new IllegalArgumentException("Property " + property.name() + " appears twice in " + this.holder);
					}
				}
				this.props.add(property);
			}
			return this;
		}

		public StateDefinition<O, S> build(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(this.holder, new ArrayList<>(this.props), factory);
		}
	}
}
