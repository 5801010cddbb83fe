// Stand-in for Minecraft's FeatureFlagSet, written from this mod's calls.
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
