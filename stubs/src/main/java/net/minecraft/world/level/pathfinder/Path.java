// Stand-in for Minecraft's Path, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/** A way to a target as a list of steps, with the index of the next node to walk to. */
public class Path {
	private final List<Node> steps;
	private final BlockPos goal;
	private final boolean reachesTarget;
	private int nextIndex;

	public Path(List<Node> steps, BlockPos target, boolean reachesTarget) {
		this.steps = new ArrayList<>(steps);
		this.goal = target;
		this.reachesTarget = reachesTarget;
	}

	public List<Node> steps() {
		return this.steps;
	}

	/** The last node, or null for an empty path. */
	@Nullable
	public Node m_77395_() {
		return this.steps.isEmpty() ? null : this.steps.get(this.steps.size() - 1);
	}

	/** The next node to walk to, or null when the path is finished. */
	@Nullable
	public Node nextNode() {
		return finished() ? null : this.steps.get(this.nextIndex);
	}

	public int nextIndex() {
		return this.nextIndex;
	}

	/** Moves on to the following node. */
	public void stepForward() {
		this.nextIndex++;
	}

	/** True when every node has been reached. */
	public boolean finished() {
		return this.nextIndex >= this.steps.size();
	}

	public BlockPos goal() {
		return this.goal;
	}

	/** True when the last node is at the target. */
	public boolean reachesTarget() {
		return this.reachesTarget;
	}
}
