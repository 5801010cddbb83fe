// Stand-in for Minecraft's RangedAttackGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Closes in on the target until it is seen within the attack radius, then shoots at it through
 * m_6504_. The pause between shots grows from the minimum to the maximum interval with the
 * distance (0 to the full radius).
 */
public class RangedAttackGoal extends Goal {
	private final Mob mob;
	private final RangedAttackMob shooter;
	private LivingEntity target;
	private int shotTimer = -1;
	private final double speed;
	private int seenTicks;
	private final int minInterval;
	private final int maxInterval;
	private final float radius;
	private final float radiusSqr;

	public RangedAttackGoal(RangedAttackMob shooter, double speed, int attackInterval, float radius) {
		this(shooter, speed, attackInterval, attackInterval, radius);
	}

	public RangedAttackGoal(RangedAttackMob shooter, double speed, int minInterval, int maxInterval, float radius) {
		if (!(shooter instanceof LivingEntity)) {
			throw new IllegalArgumentException("The mob of a ranged attack goal must be a RangedAttackMob");
		}
		this.shooter = shooter;
		this.mob = (Mob) shooter;
		this.speed = speed;
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		this.radius = radius;
		this.radiusSqr = radius * radius;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.mob.m_5448_();
		if (target != null && target.m_6084_()) {
			this.target = target;
			return true;
		}
		return false;
	}

	@Override
	public boolean m_8045_() {
		return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8041_() {
		this.target = null;
		this.seenTicks = 0;
		this.shotTimer = -1;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
		boolean sees = this.mob.m_21574_().m_148306_(this.target);
		if (sees) {
			++this.seenTicks;
		} else {
			this.seenTicks = 0;
		}
		if (distanceSqr <= this.radiusSqr && this.seenTicks >= 5) {
			this.mob.m_21573_().m_26573_();
		} else {
			this.mob.m_21573_().moveToEntity(this.target, this.speed);
		}
		this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
		float distanceFactor = (float) Math.sqrt(distanceSqr) / this.radius;
		if (--this.shotTimer == 0) {
			if (!sees) {
				return;
			}
			float factor = Math.max(0.1F, Math.min(1.0F, distanceFactor));
			this.shooter.m_6504_(this.target, factor);
			this.shotTimer = (int) Math.floor(distanceFactor * (this.maxInterval - this.minInterval) + this.minInterval);
		} else if (this.shotTimer < 0) {
			this.shotTimer = (int) Math.floor(distanceFactor * (this.maxInterval - this.minInterval) + this.minInterval);
		}
	}
}
