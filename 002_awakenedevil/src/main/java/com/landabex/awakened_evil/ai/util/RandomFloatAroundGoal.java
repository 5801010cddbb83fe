/*
 * A goal that picks random nearby points for the mob to float to through its move control. m_8036_
 * triggers when no wanted position is set, when the mob is within 1 block of it or over 60 blocks
 * from it, or when the mob is nearly still. m_8045_ returns false, so each activation runs m_8056_
 * once and picks at most one point.
 */
package com.landabex.awakened_evil.ai.util;

import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class RandomFloatAroundGoal extends Goal {
	
	private static final Logger LOGGER = LogUtils.getLogger();

	protected final PathfinderMob mob;
	
	public static final double MAX_GROUND_HOVER = 5;

	public RandomFloatAroundGoal(PathfinderMob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	public boolean m_8036_() {
		MoveControl movecontrol = this.mob.m_21566_();
		Vec3 vec3 = this.mob.m_20184_();
		if (!movecontrol.m_24995_()) {
			return true;
		} else {
			double d0 = (double)movecontrol.m_25000_() - this.mob.m_20185_();
			double d1 = (double)movecontrol.m_25001_() - this.mob.m_20186_();
			double d2 = (double)movecontrol.m_25002_() - this.mob.m_20189_();
			double d3 = d0 * d0 + d1 * d1 + d2 * d2;
			// 3600 is 60 squared, and 4.0E-4 is a speed of 0.02 squared.
			return d3 < (double)1.0F || d3 > (double)3600.0F
					|| vec3.m_82556_() < 4.0E-4;
		}
	}

	public boolean m_8045_() {
		return false;
	}

	/**
	 * Counts consecutive positions from targetPos, or from the mob's own position when targetPos
	 * is null, for which m_60795_ holds. It steps with m_6625_ and stops at the first failure or
	 * after 20, so the result lies between 0 and 20.
	 */
	public static double distanceFromGround(PathfinderMob mob, BlockPos targetPos) {
		double dist = 0;
		BlockPos pos = mob.m_20183_();
		if (targetPos != null) {
			pos = targetPos;
		}
		for (int y = 0; y < 20; y++) {
			BlockPos checkPos = pos.m_6625_(y);
			BlockState state = mob.m_9236_().m_8055_(checkPos);
			if (state.m_60795_()) {
				dist += 1;
			} else {
				break;
			}
		}

		return dist;
	}

	public void m_8056_() {
		RandomSource randomsource = this.mob.m_217043_();
		double d0 = this.mob.m_21566_().m_25000_() - this.mob.m_20185_();
		double d1 = this.mob.m_21566_().m_25001_() - this.mob.m_20186_();
		double d2 = this.mob.m_21566_().m_25002_() - this.mob.m_20189_();
		double d3 = d0 * d0 + d1 * d1 + d2 * d2;
		// An existing target more than 1 block away is kept.
		if (!this.mob.m_21566_().m_24995_() || d3 <= (double)1.0F) {
			float floatMaxDist = 16.0F;
			float floatMaxDistY = 4.0F;
			// Each offset is (draw * 2 - 1) times the span. A draw of 0.75 gives +8 blocks on X or
			// Z and +2 on Y.
			double targetX = this.mob.m_20185_() + (double)((randomsource.m_188501_() * 2.0F - 1.0F) * floatMaxDist);
			double targetY = this.mob.m_20186_() + (double)((randomsource.m_188501_() * 2.0F - 1.0F) * floatMaxDistY);
			double targetZ = this.mob.m_20189_() + (double)((randomsource.m_188501_() * 2.0F - 1.0F) * floatMaxDist);
			double groundDist = distanceFromGround(this.mob, BlockPos.m_274561_(targetX, targetY, targetZ));
			// If 5 or more such positions lie under the chosen point, Y is redrawn as (draw - 1) *
			// 4. A draw of 0.25 then gives 3 blocks below the current height.
			if (groundDist >= MAX_GROUND_HOVER) {
				targetY = this.mob.m_20186_() + (double)((randomsource.m_188501_() - 1.0F) * floatMaxDistY);
			}
			this.mob.m_21566_().m_6849_(targetX, targetY, targetZ, (double)1.0F);
		}
	}
}
