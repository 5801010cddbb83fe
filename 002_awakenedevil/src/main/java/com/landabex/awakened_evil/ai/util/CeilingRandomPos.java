package com.landabex.awakened_evil.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Random stroll targets for a mob that clings to ceilings.
 */
public class CeilingRandomPos {
	
	private static final int ATTEMPTS = 10;
	
	/**
	 * Returns the bottom centre of a random block within horizontalRange and verticalRange of the
	 * mob that is not solid and lies right under a block the mob can cling to, or null when none
	 * of the tries finds one.
	 */
	@Nullable
	public static Vec3 getPos(PathfinderMob mob, int horizontalRange, int verticalRange) {
		Level level = mob.m_9236_();
		for (int i = 0; i < ATTEMPTS; ++i) {
			int dx = mob.m_217043_().m_188503_(2 * horizontalRange + 1) - horizontalRange;
			int dy = mob.m_217043_().m_188503_(2 * verticalRange + 1) - verticalRange;
			int dz = mob.m_217043_().m_188503_(2 * horizontalRange + 1) - horizontalRange;
			BlockPos candidate = mob.m_20183_().m_6630_(dy).m_122030_(dx).m_122020_(dz);
			// A candidate inside a ceiling ends up in the air just under it.
			BlockPos pos = EvilGoalUtils.moveDownOutOfSolid(candidate, level.m_141937_(), p -> level.m_8055_(p).m_280555_());
			// isNotStableCeiling tests two above the block it is given, so this tests the block
			// right above pos.
			if (!EvilGoalUtils.isNotStableCeiling(mob.m_21573_(), pos.m_7495_())) {
				return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
			}
		}
		return null;
	}
}
