// Stand-in for Minecraft's LeapAtTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Now and then leaps from the ground at a target 2 to 4 blocks away, with the given upward speed. */
public class LeapAtTargetGoal extends Goal {
	private final Mob mob;
	private final float upSpeed;
	private LivingEntity target;

	public LeapAtTargetGoal(Mob mob, float upSpeed) {
		this.mob = mob;
		this.upSpeed = upSpeed;
		this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		this.target = this.mob.m_5448_();
		if (this.target == null || !this.mob.m_20096_()) {
			return false;
		}
		double distanceSqr = this.mob.m_20280_(this.target);
		if (distanceSqr < 4.0D || distanceSqr > 16.0D) {
			return false;
		}
		return this.mob.m_217043_().m_188503_(m_186073_(5)) == 0;
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_20096_();
	}

	@Override
	public void m_8056_() {
		Vec3 motion = this.mob.m_20184_();
		Vec3 toTarget = new Vec3(this.target.m_20185_() - this.mob.m_20185_(), 0.0D, this.target.m_20189_() - this.mob.m_20189_());
		if (toTarget.m_82556_() > 1.0E-7D) {
			toTarget = toTarget.m_82541_().m_82490_(0.4D).m_82549_(motion.m_82490_(0.2D));
		}
		this.mob.m_20334_(toTarget.f_82479_, this.upSpeed, toTarget.f_82481_);
	}
}
