// Stand-in for Minecraft's NonNullList, written from this mod's calls.
package net.minecraft.core;

public class NonNullList<T> {
}
