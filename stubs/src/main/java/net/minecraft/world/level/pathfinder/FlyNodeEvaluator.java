// Stand-in for Minecraft's FlyNodeEvaluator, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** The node evaluator for mobs that move through the air. */
public class FlyNodeEvaluator extends NodeEvaluator {
}
