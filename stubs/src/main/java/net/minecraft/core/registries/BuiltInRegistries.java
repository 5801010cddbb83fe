// Stand-in for Minecraft's BuiltInRegistries, written from this mod's calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
