// Stand-in for Minecraft's ResourceKey, written from this mod's calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
