// Stand-in for Minecraft's BlockTags, written from this mod's calls.
package net.minecraft.tags;

public class BlockTags {
}
