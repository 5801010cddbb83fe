// Stand-in for Minecraft's NbtAccounter, written from this mod's calls.
package net.minecraft.nbt;

public class NbtAccounter {
}
