// Stand-in for Minecraft's IntegerProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

/** A whole-number property over min..max, both included. */
public class IntegerProperty extends Property<Integer> {
	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class, range(min, max));
	}

	private static List<Integer> range(int min, int max) {
		List<Integer> values = new ArrayList<>();
		for (int i = min; i <= max; i++) {
			values.add(i);
		}
		return values;
	}

	/** A new property with the given name and range. */
	public static IntegerProperty of(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}
}
