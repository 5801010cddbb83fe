// Stand-in for Minecraft's PathNavigation, written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Leads a mob along a path. A path here is straight: its only node is the target block, and
 * the mob's move control is pointed at it each tick until the mob is close enough, or has made
 * no progress for 100 ticks.
 */
public class PathNavigation {
	/** How many nodes a path finder may visit: a straight path visits one. */
	private static final int MAX_VISITED_NODES = 1;

	protected final Mob f_26494_;
	protected final Level level;
	protected NodeEvaluator f_26508_;
	private final PathFinder pathFinder;
	@Nullable
	protected Path path;
	protected double speed;
	private double closestSqr = Double.MAX_VALUE;
	private int stallTicks;

	public PathNavigation(Mob mob, Level level) {
		this.f_26494_ = mob;
		this.level = level;
		this.pathFinder = this.m_5532_(MAX_VISITED_NODES);
	}

	/** Makes the path finder, with the node evaluator it uses; the constructor calls this once. */
	protected PathFinder m_5532_(int maxVisitedNodes) {
		this.f_26508_ = new NodeEvaluator();
		return new PathFinder(this.f_26508_, maxVisitedNodes);
	}

	/** Where the mob counts as being while it follows a path. */
	protected Vec3 m_7475_() {
		return this.f_26494_.m_20182_();
	}

	/** Whether the mob may follow its path now. */
	protected boolean m_7632_() {
		return true;
	}

	/**
	 * A straight path to the block, or null when there is no block, or when the block holds water
	 * and the mob gave water a negative path cost (it never paths into water).
	 */
	@Nullable
	public Path m_7864_(@Nullable BlockPos pos, int accuracy) {
		if (pos == null) {
			return null;
		}
		if (this.f_26494_.pathCosts(BlockPathTypes.WATER) < 0.0F) {
			FluidState fluid = this.level.m_8055_(pos).m_60819_();
			if (fluid != null && (fluid.m_192917_(Fluids.f_76193_) || fluid.m_192917_(Fluids.f_76192_))) {
				return null;
			}
		}
		return this.pathFinder.straightTo(pos);
	}

	@Nullable
	public Path m_6570_(Entity entity, int accuracy) {
		return this.m_7864_(entity.m_20183_(), accuracy);
	}

	/** Follows the path at the speed factor; false (and no path) when the path is null. */
	public boolean m_26536_(@Nullable Path path, double speed) {
		if (path == null) {
			this.path = null;
			return false;
		}
		this.path = path;
		this.speed = speed;
		this.closestSqr = Double.MAX_VALUE;
		this.stallTicks = 0;
		return true;
	}

	public boolean moveToPoint(double x, double y, double z, double speed) {
		return this.m_26536_(this.m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
	}

	public boolean moveToEntity(Entity entity, double speed) {
		return this.m_26536_(this.m_6570_(entity, 1), speed);
	}

	/** Changes the speed factor of the running path. */
	public void speedFactor(double speed) {
		this.speed = speed;
	}

	@Nullable
	public Path m_26570_() {
		return this.path;
	}

	public boolean m_26571_() {
		return this.path == null;
	}

	public void m_26573_() {
		this.path = null;
	}

	/**
	 * Whether the mob counts as arrived at the node centre, given the offsets to it: within
	 * reach horizontally and about level with it.
	 */
	protected boolean reached(double dx, double dy, double dz) {
		double reach = Math.max(0.5D, this.f_26494_.m_20205_() / 2.0D + 0.25D);
		return dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.5D;
	}

	/** Whether a walker can stand at the position: the block below it is not air. */
	public boolean m_6342_(BlockPos pos) {
		return !this.level.m_8055_(pos.m_7495_()).m_60795_();
	}

	public void update() {
		if (this.path == null || !this.m_7632_()) {
			return;
		}
		Node node = this.path.m_77395_();
		if (node == null) {
			this.path = null;
			return;
		}
		double x = node.f_77271_ + 0.5D;
		double y = node.f_77272_;
		double z = node.f_77273_ + 0.5D;
		Vec3 at = this.m_7475_();
		double dx = x - at.f_82479_;
		double dy = y - at.f_82480_;
		double dz = z - at.f_82481_;
		if (this.reached(dx, dy, dz)) {
			this.path = null;
			return;
		}
		double distanceSqr = dx * dx + dy * dy + dz * dz;
		if (distanceSqr < this.closestSqr - 0.01D) {
			this.closestSqr = distanceSqr;
			this.stallTicks = 0;
		} else if (++this.stallTicks >= 100) {
			this.path = null;
			return;
		}
		this.f_26494_.m_21566_().m_6849_(x, y, z, this.speed);
	}
}
