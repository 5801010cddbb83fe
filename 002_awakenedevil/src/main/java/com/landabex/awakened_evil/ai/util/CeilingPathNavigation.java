package com.landabex.awakened_evil.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.FlyNodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/**
 * Navigation for a mob that clings to ceilings. Its destinations are the ceiling blocks it clings
 * to, as StalkPlayerGoal and CeilingRandomPos pick them.
 */
public class CeilingPathNavigation extends PathNavigation {
	
	private final Level level;
	
	public CeilingPathNavigation(Mob pMob, Level pLevel) {
		super(pMob, pLevel);
		this.level = pLevel;
	}
	
	@Override
	protected PathFinder m_5532_(int maxVisitedNodes) {
		this.f_26508_ = new FlyNodeEvaluator();
		return new PathFinder(this.f_26508_, maxVisitedNodes);
	}
	
	@Override
	protected Vec3 m_7475_() {
		return this.f_26494_.m_20182_();
	}
	
	@Override
	protected boolean m_7632_() {
		return !this.f_26494_.m_20159_();
	}
	
	/**
	 * A destination is stable when the mob can cling to it: a block whose bottom face is sturdy.
	 */
	@Override
	public boolean m_6342_(BlockPos pos) {
		return this.level.m_8055_(pos).m_60783_(this.level, pos, Direction.DOWN);
	}
	
	/**
	 * A path to a ceiling block ends in the block under it, where the mob hangs.
	 */
	@Override
	@Nullable
	public Path m_7864_(BlockPos pos, int accuracy) {
		if (this.m_6342_(pos)) {
			return super.m_7864_(pos.m_7495_(), accuracy);
		}
		return super.m_7864_(pos, accuracy);
	}
}
