// Stand-in for Minecraft's FeatureFlagSet, written from this mod's calls.
package net.minecraft.world.flag;

import java.util.Set;

/**
 * A set of enabled game features, by name.
 */
public final class FeatureFlagSet {
	private final Set<String> names;

	public FeatureFlagSet(Set<String> names) {
		this.names = Set.copyOf(names);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FeatureFlagSet set && set.names.equals(this.names);
	}

	@Override
	public int hashCode() {
		return this.names.hashCode();
	}

	@Override
	public String toString() {
		return "FeatureFlagSet" + this.names;
	}
}
