// Stand-in for Minecraft's BooleanProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A true/false property; false comes first. */
public class BooleanProperty extends Property<Boolean> {
	protected BooleanProperty(String name) {
		super(name, Boolean.class, List.of(false, true));
	}

	/** A new property with the given name. */
	public static BooleanProperty m_61465_(String name) {
		return new BooleanProperty(name);
	}
}
