// Stand-in for Minecraft's PathFinder, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * Makes paths. A path here is straight: its only node is the target, so neither the node
 * evaluator nor the node limit it is made with changes a path.
 */
public class PathFinder {
	public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
	}

	/** A straight path to the block. */
	public Path straightTo(BlockPos pos) {
		return new Path(List.of(new Node(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())), pos, true);
	}
}
