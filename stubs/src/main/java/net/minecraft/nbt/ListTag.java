// Stand-in for Minecraft's ListTag, written from this mod's calls.
package net.minecraft.nbt;

public class ListTag {
}
