// Stand-in for Minecraft's RangedAttackGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Closes in on the target until it is seen within the attack radius, then shoots at it through
 * m_6504_ whenever the pause since the last shot has run out. Each pause is a random length
 * between the minimum and maximum interval the goal was given.
 */
public class RangedAttackGoal extends Goal {
	/** Power handed to every shot: always full. */
	private static final float SHOT_POWER = 1.0F;
	/** How far (degrees per tick) the mob turns its head towards the target. */
	private static final float LOOK_SPEED = 30.0F;

	private final Mob mob;
	private final RangedAttackMob shooter;
	private LivingEntity target;
	private int shotTimer;
	private final double speed;
	private final int minInterval;
	private final int maxInterval;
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

	/** The first shot also waits one pause. */
	@Override
	public void m_8056_() {
		this.shotTimer = this.nextPause();
	}

	@Override
	public void m_8041_() {
		this.target = null;
		this.shotTimer = 0;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
		boolean sees = this.mob.m_21574_().m_148306_(this.target);
		boolean inRange = distanceSqr <= this.radiusSqr;
		if (sees && inRange) {
			this.mob.m_21573_().m_26573_();
		} else {
			this.mob.m_21573_().moveToEntity(this.target, this.speed);
		}
		this.mob.m_21563_().m_24960_(this.target, LOOK_SPEED, LOOK_SPEED);
		if (this.shotTimer > 0) {
			--this.shotTimer;
		}
		if (this.shotTimer == 0 && sees && inRange) {
			this.shooter.m_6504_(this.target, SHOT_POWER);
			this.shotTimer = this.nextPause();
		}
	}

	/** A random pause between the minimum and maximum interval (both included). */
	private int nextPause() {
		return this.minInterval + this.mob.m_217043_().m_188503_(this.maxInterval - this.minInterval + 1);
	}
}
