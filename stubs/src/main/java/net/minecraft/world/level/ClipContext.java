// Stand-in for Minecraft's ClipContext, written from this mod's calls.
package net.minecraft.world.level;

public class ClipContext {
	public static class Block {
	}
	public static class Fluid {
	}
}
