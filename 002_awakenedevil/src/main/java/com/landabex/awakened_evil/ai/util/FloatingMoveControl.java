/*
 * A move control that nudges the mob toward its wanted position with small velocity pulses instead
 * of acting every call. A pulse fires only every few calls, and a blocked straight line switches
 * the operation to WAIT.
 */
package com.landabex.awakened_evil.ai.util;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FloatingMoveControl extends MoveControl{
	private final PathfinderMob mob;
	private int floatDuration;
	
	public FloatingMoveControl(PathfinderMob mob) {
		super(mob);
		this.mob = mob;
	}

	public void resetOperation() {
		this.f_24981_ = Operation.WAIT;
	}
	
	@Override
	public void m_8126_() {
		if (this.f_24981_ == Operation.MOVE_TO) {
			// The check reads floatDuration before decrementing it. A pulse fires when the value
			// was already at or below 0, and adding m_188503_(5) + 2 to the resulting -1 sets the
			// gap, so an added 4 gives a pulse every fourth call.
			if (this.floatDuration-- <= 0) {
				this.floatDuration += this.mob.m_217043_().m_188503_(5) + 2;
				double d0 = this.f_24975_ - this.mob.m_20185_();
				double d1 = this.f_24977_ - this.mob.m_20189_();
				Vec3 moveDir = new Vec3(d0, this.f_24976_ - this.mob.m_20186_(), d1);
				double distance = moveDir.m_82553_();
				moveDir = moveDir.m_82541_();
				double floatSpeed = 0.007;
				// The box is shifted by the unit vector ceil(distance) - 1 times. A distance of
				// 3.4 checks offsets 1, 2 and 3, and a distance of 1 or less checks nothing.
				if (this.canReach(moveDir, Mth.m_14165_(distance))) {
					this.mob.m_20256_(this.mob.m_20184_().m_82549_(moveDir.m_82490_(floatSpeed)));
					double yRotRad = Math.atan2(d1, d0);
					// convert to degrees before applying the 90 degree offset
					this.mob.m_146922_((float)(yRotRad * 180.0F / Math.PI) - 90.0F);
				} else {
					this.f_24981_ = Operation.WAIT;
				}
			}
		}
	}
	
	private boolean canReach(Vec3 direction, int steps) {
		AABB aabb = this.mob.m_20191_();
		
		for(int i = 1; i < steps; ++i) {
			aabb = aabb.m_82383_(direction);
			if (!this.mob.m_9236_().m_45756_(this.mob, aabb)) {
				return false;
			}
		}
		
		return true;
	}
}
