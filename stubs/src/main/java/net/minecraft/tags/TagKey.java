// Stand-in for Minecraft's TagKey, written from this mod's calls.
package net.minecraft.tags;

public class TagKey<T> {
}
