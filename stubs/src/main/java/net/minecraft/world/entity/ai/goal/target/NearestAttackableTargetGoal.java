// Stand-in for Minecraft's NearestAttackableTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** About once per 10 checks, targets the nearest attackable entity of the class within the follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetClass;
	protected final int checkEvery;
	@Nullable
	protected LivingEntity target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetClass, boolean needSight) {
		this(mob, targetClass, 10, needSight);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetClass, int checkEvery, boolean needSight) {
		super(mob, needSight);
		this.targetClass = targetClass;
		this.checkEvery = m_186073_(checkEvery);
		this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		if (this.checkEvery > 0 && this.mob.m_217043_().m_188503_(this.checkEvery) != 0) {
			return false;
		}
		this.pickNearest();
		return this.target != null;
	}

	protected void pickNearest() {
		double range = this.searchRange();
		List<T> candidates = this.mob.m_9236_().m_45976_(this.targetClass, this.mob.m_20191_().m_82377_(range, 4.0D, range));
		T best = null;
		double bestSqr = Double.MAX_VALUE;
		for (T candidate : candidates) {
			// In this stub each candidate is checked against the full follow range, unlike
			// Minecraft, which shrinks that range by the candidate's visibility (invisibility, for
			// instance), to no less than 2 blocks.
			if (!this.fitsAsTarget(candidate)) {
				continue;
			}
			double sqr = this.mob.m_20280_(candidate);
			if (sqr < bestSqr) {
				bestSqr = sqr;
				best = candidate;
			}
		}
		this.target = best;
	}

	@Override
	public void m_8056_() {
		this.mob.m_6710_(this.target);
		this.chosen = this.target;
		super.m_8056_();
	}
}
