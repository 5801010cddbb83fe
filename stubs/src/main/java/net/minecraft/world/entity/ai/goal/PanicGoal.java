// Stand-in for Minecraft's PanicGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** After being hurt (within the last 100 ticks) or while burning, runs to a random point nearby. */
public class PanicGoal extends Goal {
	protected final PathfinderMob mob;
	protected final double speed;
	protected double fleeX;
	protected double fleeY;
	protected double fleeZ;

	public PanicGoal(PathfinderMob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		boolean hurtRecently = this.mob.lastAttacker() != null && this.mob.f_19797_ - this.mob.lastAttackTick() < 100;
		if (!hurtRecently && !this.mob.m_6051_()) {
			return false;
		}
		Vec3 pos = RandomStrollGoal.randomPos(this.mob, 5, 4);
		this.fleeX = pos.f_82479_;
		this.fleeY = pos.f_82480_;
		this.fleeZ = pos.f_82481_;
		return true;
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().moveToPoint(this.fleeX, this.fleeY, this.fleeZ, this.speed);
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_21573_().m_26571_();
	}
}
