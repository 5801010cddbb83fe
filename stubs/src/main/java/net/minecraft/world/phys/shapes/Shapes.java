// Stand-in for Minecraft's Shapes, written from this mod's calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
	public static class DoubleLineConsumer {
	}
}
