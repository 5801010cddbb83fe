// Stand-in for Minecraft's BooleanOp, written from this mod's calls.
package net.minecraft.world.phys.shapes;

/** How two shapes are combined: whether a point is kept, given whether it is in the first and in the second shape. */
@FunctionalInterface
public interface BooleanOp {
	/** Keeps a point that is in either shape. */
	BooleanOp f_82695_ = (a, b) -> a || b;

	boolean keeps(boolean inFirst, boolean inSecond);
}
