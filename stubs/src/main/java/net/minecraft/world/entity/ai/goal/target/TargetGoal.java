// Stand-in for Minecraft's target goal base, written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A goal that picks the mob's target. The target is kept while it is alive, attackable, within
 * the follow range and (when the goal must see it) seen at least once per 60 ticks.
 */
public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean needSight;
	@Nullable
	protected LivingEntity chosen;
	private int unseenCount;

	protected TargetGoal(Mob mob, boolean needSight) {
		this.mob = mob;
		this.needSight = needSight;
	}

	protected double searchRange() {
		return this.mob.attributeValue(Attributes.f_22277_);
	}

	/** Whether the entity would do as a target of the mob. */
	protected boolean fitsAsTarget(@Nullable LivingEntity target) {
		if (target == null || target == this.mob || !target.m_6097_() || !EntitySelector.f_20406_.test(target)) {
			return false;
		}
		double range = this.searchRange();
		if (this.mob.m_20280_(target) > range * range) {
			return false;
		}
		return !this.needSight || this.mob.m_21574_().m_148306_(target);
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = this.mob.m_5448_();
		if (target == null) {
			target = this.chosen;
		}
		if (target == null || !target.m_6084_() || !EntitySelector.f_20406_.test(target)) {
			return false;
		}
		double range = this.searchRange();
		if (this.mob.m_20280_(target) > range * range) {
			return false;
		}
		if (this.needSight) {
			if (this.mob.m_21574_().m_148306_(target)) {
				this.unseenCount = 0;
			} else if (++this.unseenCount > m_186073_(60)) {
				return false;
			}
		}
		this.mob.m_6710_(target);
		return true;
	}

	@Override
	public void m_8056_() {
		this.unseenCount = 0;
	}

	@Override
	public void m_8041_() {
		this.mob.m_6710_(null);
		this.chosen = null;
	}
}
