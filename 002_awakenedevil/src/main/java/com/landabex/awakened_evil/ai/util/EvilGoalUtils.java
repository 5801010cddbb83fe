/*
 * Static helpers: one negates a navigation's m_6342_ for the position two m_7494_ steps from pos,
 * and the other walks a position down out of blocks that a predicate marks solid.
 */
package com.landabex.awakened_evil.ai.util;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class EvilGoalUtils {

	public static boolean isNotStableCeiling(PathNavigation navigation, BlockPos pos) {
		return !navigation.m_6342_(pos.m_7494_().m_7494_());
	}

	public static BlockPos moveDownOutOfSolid(BlockPos startPos, int minBuildHeight, Predicate<BlockPos> solidPredicate) {
		if (!solidPredicate.test(startPos)) {
			return startPos;
		} else {
			BlockPos pos = startPos.m_7495_();
			// The loop stops at minBuildHeight even if that block is still solid. For example, if
			// blocks 10 and 9 are solid and 8 is not, starting at 10 returns 8.
			while (pos.m_123342_() > minBuildHeight && solidPredicate.test(pos)) {
				pos = pos.m_7495_();
			}
			return pos;
		}
	}
}
