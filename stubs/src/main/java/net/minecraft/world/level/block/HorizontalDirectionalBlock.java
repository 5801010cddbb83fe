// Stand-in for Minecraft's HorizontalDirectionalBlock, written from this mod's calls.
package net.minecraft.world.level.block;

public class HorizontalDirectionalBlock {
}
