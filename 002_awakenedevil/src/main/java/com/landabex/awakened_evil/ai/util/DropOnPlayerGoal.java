/*
 * A goal for a StalkerEntity on the ceiling that decides when it lets go. Once the goal starts, it
 * writes false to DATA_ON_CEILING_ID, and it stays active only while onCeiling holds. The start
 * check runs at most once per 20 units of the level's m_46467_ value; outside that window it
 * returns false.
 */
package com.landabex.awakened_evil.ai.util;

import com.landabex.awakened_evil.entity.StalkerEntity;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class DropOnPlayerGoal extends Goal {

	protected final StalkerEntity mob;
	private long lastCanUseCheck;
	private static final int DROP_DISTANCE = 3;
	private static final Logger LOGGER = LogUtils.getLogger();

	public DropOnPlayerGoal(StalkerEntity stalker) {
		this.mob = stalker;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public boolean m_8036_() {
		if (!this.mob.onCeiling) {
			return false;
		}
		long currentTick = mob.m_9236_().m_46467_();
		if (currentTick - lastCanUseCheck < 20L) {
			return false;
		}
		lastCanUseCheck = currentTick;

		LivingEntity target = mob.m_5448_();
		// With no target, the mob drops when findCandidateBlockPosAboveTarget, run against its own
		// position, finds no candidate spot.
		if (target == null) {
			if (StalkPlayerGoal.findCandidateBlockPosAboveTarget(this.mob, this.mob) == null) {
				LOGGER.debug("no candidate pos");
				return true;
			}
			return false;
		}
		if (!target.m_6084_()) {
			return false;
		}
		if (target.m_5833_()) {
			return false;
		} else {
			// Only horizontal distance counts here, because Y is zeroed. 3.0 * 3.0 is
			// DROP_DISTANCE squared, so the mob must be within 3 blocks sideways and higher than
			// the target.
			Vec3 mobLoc2d = new Vec3(mob.m_20185_(), 0, mob.m_20189_());
			Vec3 targetLoc2d = new Vec3(target.m_20185_(), 0, target.m_20189_());
			if (mobLoc2d.m_82557_(targetLoc2d) <= 3.0 * 3.0
					&& mob.m_20186_() > target.m_20186_()) {
				LOGGER.debug("overhead player");
				return true;
			}
			return false;
		}
	}

	public boolean m_8045_() {
		if (!this.mob.onCeiling) {
			return false;
		}
		return true;
	}

	public void m_8056_() {
		LOGGER.debug("stalker " + this.mob + " can drop on player");
		this.mob.m_20088_().m_135381_(StalkerEntity.DATA_ON_CEILING_ID, false);
	}

	public void m_8041_() {
	}

	public boolean m_183429_() {
		return true;
	}

	public void m_8037_() {
	}
}
