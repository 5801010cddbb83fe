// Stand-in for Minecraft's BlockPos, written from this mod's calls.
package net.minecraft.core;

public class BlockPos {
	public static class MutableBlockPos {
	}
}
