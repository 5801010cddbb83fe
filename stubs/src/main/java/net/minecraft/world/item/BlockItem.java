// Stand-in for Minecraft's BlockItem, written from this mod's calls.
package net.minecraft.world.item;

public class BlockItem {
}
