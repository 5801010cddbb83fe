// Stand-in for Minecraft's FeatureFlags, written from this mod's calls.
package net.minecraft.world.flag;

public class FeatureFlags {
}
