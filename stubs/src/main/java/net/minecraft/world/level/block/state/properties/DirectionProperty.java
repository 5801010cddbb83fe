// Stand-in for Minecraft's DirectionProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/** A property whose values are directions. */
public class DirectionProperty extends Property<Direction> {
	protected DirectionProperty(String name, List<Direction> values) {
		super(name, Direction.class, values);
	}

	/** A new property over the given directions; the first is the default. */
	public static DirectionProperty of(String name, Direction... values) {
		return new DirectionProperty(name, List.of(values));
	}
}
