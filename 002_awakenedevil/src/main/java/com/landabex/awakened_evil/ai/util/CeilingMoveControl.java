package com.landabex.awakened_evil.ai.util;

import com.landabex.awakened_evil.entity.StalkerEntity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

/**
 * While the stalker clings to the ceiling it only turns toward the wanted x and z and sets its
 * speed, and never jumps. The stalker's travel code keeps it pressed against the ceiling. Off the
 * ceiling this is a plain move control.
 */
public class CeilingMoveControl extends MoveControl {
	private final StalkerEntity stalker;
	
	public CeilingMoveControl(StalkerEntity stalker) {
		super(stalker);
		this.stalker = stalker;
	}
	
	@Override
	public void m_8126_() {
		if (!this.stalker.onCeiling || this.f_24981_ != Operation.MOVE_TO) {
			super.m_8126_();
			return;
		}
		
		// One step per wanted position, as with the plain control. The navigation sets a new one
		// every tick while it follows a path.
		this.f_24981_ = Operation.WAIT;
		double dx = this.f_24975_ - this.stalker.m_20185_();
		double dz = this.f_24977_ - this.stalker.m_20189_();
		if (dx * dx + dz * dz < 2.5E-7) {
			this.stalker.m_7910_(0.0F);
			return;
		}
		// The wanted y is ignored, since the stalker stays at the ceiling's height.
		this.stalker.m_146922_((float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F);
		this.stalker.m_7910_((float)(this.f_24978_ * this.stalker.m_21051_(Attributes.f_22279_).m_22135_()));
	}
}
