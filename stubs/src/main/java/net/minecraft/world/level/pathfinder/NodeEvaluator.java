// Stand-in for Minecraft's NodeEvaluator, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** Says which nodes a path finder may use; paths here are straight, so it holds no rules. */
public class NodeEvaluator {
}
