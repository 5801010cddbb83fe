// Stand-in for Minecraft's MoveControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Walks a mob toward a wanted position: each tick with a wanted position it turns the mob
 * toward it (at most 90 degrees a tick), sets the walk speed to the speed factor times the
 * movement speed attribute and gives full forward input; a wanted position above the step
 * height makes it jump.
 */
public class MoveControl {
	protected final Mob mob;
	protected double f_24975_;
	protected double f_24976_;
	protected double f_24977_;
	protected double f_24978_;
	protected Operation f_24981_ = Operation.WAIT;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	/** Whether a wanted position is set. */
	public boolean m_24995_() {
		return this.f_24981_ == Operation.MOVE_TO;
	}

	public double m_25000_() {
		return this.f_24975_;
	}

	public double m_25001_() {
		return this.f_24976_;
	}

	public double m_25002_() {
		return this.f_24977_;
	}

	public void m_6849_(double x, double y, double z, double speed) {
		this.f_24975_ = x;
		this.f_24976_ = y;
		this.f_24977_ = z;
		this.f_24978_ = speed;
		this.f_24981_ = Operation.MOVE_TO;
	}

	public void m_8126_() {
		Mob mob = this.mob;
		if (this.f_24981_ == Operation.MOVE_TO) {
			this.f_24981_ = Operation.WAIT;
			double dx = this.f_24975_ - mob.m_20185_();
			double dy = this.f_24976_ - mob.m_20186_();
			double dz = this.f_24977_ - mob.m_20189_();
			double horizontalSqr = dx * dx + dz * dz;
			if (horizontalSqr + dy * dy < 2.5E-7D) {
				mob.m_7910_(0.0F);
				return;
			}
			float wantedYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
			mob.m_146922_(turn(mob.m_146908_(), wantedYaw, 90.0F));
			mob.m_7910_((float) (this.f_24978_ * mob.attributeValue(Attributes.f_22279_)));
			if (dy > mob.m_274421_() && horizontalSqr < Math.max(1.0F, mob.m_20205_())) {
				mob.wantJump(true);
				this.f_24981_ = Operation.JUMPING;
			}
		} else if (this.f_24981_ == Operation.JUMPING) {
			mob.setMoveInput(1.0F, 0.0F, 0.0F);
			if (mob.m_20096_()) {
				mob.wantJump(false);
				this.f_24981_ = Operation.WAIT;
			}
		} else {
			mob.m_7910_(0.0F);
		}
	}

	/** The angle from moved toward to, by at most max degrees. */
	protected static float turn(float from, float to, float max) {
		float diff = to - from;
		while (diff < -180.0F) {
			diff += 360.0F;
		}
		while (diff >= 180.0F) {
			diff -= 360.0F;
		}
		diff = Math.max(-max, Math.min(max, diff));
		return from + diff;
	}

	/** What the control is doing. */
	public static enum Operation {
		WAIT,
		MOVE_TO,
		JUMPING
	}
}
