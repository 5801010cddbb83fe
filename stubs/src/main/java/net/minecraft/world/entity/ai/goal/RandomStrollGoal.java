// Stand-in for Minecraft's RandomStrollGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * Now and then (on average once per chanceInterval ticks) walks to a random point up to 10 blocks
 * away horizontally and 7 vertically, as given by m_7037_.
 */
public class RandomStrollGoal extends Goal {
	protected final PathfinderMob f_25725_;
	protected double f_25726_;
	protected double f_25727_;
	protected double f_25728_;
	protected final double speed;
	protected int chanceInterval;

	public RandomStrollGoal(PathfinderMob mob, double speed) {
		this(mob, speed, 120);
	}

	public RandomStrollGoal(PathfinderMob mob, double speed, int chanceInterval) {
		this.f_25725_ = mob;
		this.speed = speed;
		this.chanceInterval = chanceInterval;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (this.f_25725_.m_20160_()) {
			return false;
		}
		if (this.f_25725_.m_217043_().m_188503_(m_186073_(this.chanceInterval)) != 0) {
			return false;
		}
		Vec3 pos = this.m_7037_();
		if (pos == null) {
			return false;
		}
		this.f_25726_ = pos.f_82479_;
		this.f_25727_ = pos.f_82480_;
		this.f_25728_ = pos.f_82481_;
		return true;
	}

	@Nullable
	protected Vec3 m_7037_() {
		return randomPos(this.f_25725_, 10, 7);
	}

	/** A random point within the horizontal and vertical range around the mob. */
	protected static Vec3 randomPos(PathfinderMob mob, int horizontal, int vertical) {
		double x = mob.m_20185_() + mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal;
		double y = mob.m_20186_() + mob.m_217043_().m_188503_(2 * vertical + 1) - vertical;
		double z = mob.m_20189_() + mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal;
		return new Vec3(Math.floor(x), Math.floor(y), Math.floor(z));
	}

	@Override
	public boolean m_8045_() {
		return !this.f_25725_.m_21573_().m_26571_() && !this.f_25725_.m_20160_();
	}

	@Override
	public void m_8056_() {
		this.f_25725_.m_21573_().moveToPoint(this.f_25726_, this.f_25727_, this.f_25728_, this.speed);
	}

	@Override
	public void m_8041_() {
		this.f_25725_.m_21573_().m_26573_();
	}
}
