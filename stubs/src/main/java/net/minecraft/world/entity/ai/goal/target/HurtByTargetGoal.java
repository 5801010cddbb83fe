// Stand-in for Minecraft's HurtByTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whoever last hurt the mob (unless it is of one of the ignored classes). */
public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] ignoredClasses;
	private int handledAttackTick;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignoredClasses) {
		super(mob, true);
		this.ignoredClasses = ignoredClasses;
		this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity attacker = this.mob.lastAttacker();
		if (attacker == null || this.mob.lastAttackTick() == this.handledAttackTick) {
			return false;
		}
		for (Class<?> ignored : this.ignoredClasses) {
			if (ignored.isInstance(attacker)) {
				return false;
			}
		}
		return attacker.m_6084_() && attacker.m_6097_() && attacker != this.mob;
	}

	@Override
	public void m_8056_() {
		this.chosen = this.mob.lastAttacker();
		this.mob.m_6710_(this.chosen);
		this.handledAttackTick = this.mob.lastAttackTick();
		super.m_8056_();
	}
}
