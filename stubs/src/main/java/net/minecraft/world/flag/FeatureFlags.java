// Stand-in for Minecraft's FeatureFlags, written from this mod's calls.
package net.minecraft.world.flag;

import java.util.Set;

/** The feature sets the mod names. */
public class FeatureFlags {
	/** The base game's features. */
	public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(Set.of("minecraft:vanilla"));
}
