/*
 * A ground navigation that refuses to build a path to an entity closer than minDistanceSqr by
 * returning null from the entity overload of m_6570_. No other path overload is overridden here.
 */
package com.landabex.awakened_evil.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class MinimumDistanceGroundPathNavigation extends GroundPathNavigation {

	private double minDistanceSqr;

	public MinimumDistanceGroundPathNavigation(Mob pMob, Level pLevel, double minDistanceSqr) {
		super(pMob, pLevel);
		this.minDistanceSqr = minDistanceSqr;
	}

	@Override
	@Nullable
	public Path m_6570_(Entity pTargetEntity, int pAccuracy) {
		double distSqr = this.f_26494_.m_20280_(pTargetEntity);
		// Both values are squared. With minDistanceSqr 4, a target 1.5 blocks away (2.25) gets
		// null.
		if (distSqr >= this.minDistanceSqr) {
			return super.m_6570_(pTargetEntity, pAccuracy);
		} else {
			return null;
		}
	}

}
