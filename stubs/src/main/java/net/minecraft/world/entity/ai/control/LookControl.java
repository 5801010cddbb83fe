// Stand-in for Minecraft's LookControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Turns a mob's head (and, when it stands still, its body) toward a point it was told to look
 * at, by at most the given degrees per tick. The point is forgotten after the tick.
 */
public class LookControl {
	protected final Mob mob;
	private double lookX;
	private double lookY;
	private double lookZ;
	private float maxYawStep;
	private float maxPitchStep;
	private boolean active;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	/** Look at the entity's eyes. */
	public void m_24960_(Entity entity, float maxYawStep, float maxPitchStep) {
		this.lookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), maxYawStep, maxPitchStep);
	}

	public void lookAt(double x, double y, double z, float maxYawStep, float maxPitchStep) {
		this.lookX = x;
		this.lookY = y;
		this.lookZ = z;
		this.maxYawStep = maxYawStep;
		this.maxPitchStep = maxPitchStep;
		this.active = true;
	}

	public boolean active() {
		return this.active;
	}

	public void update() {
		if (!this.active) {
			return;
		}
		this.active = false;
		double dx = this.lookX - this.mob.m_20185_();
		double dy = this.lookY - this.mob.m_20188_();
		double dz = this.lookZ - this.mob.m_20189_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
		float head = MoveControl.turn(this.mob.m_6080_(), yaw, this.maxYawStep);
		this.mob.turnHead(head);
		this.mob.m_146926_(MoveControl.turn(this.mob.m_146909_(), pitch, this.maxPitchStep));
		if (this.mob.m_21573_().m_26571_()) {
			this.mob.m_146922_(head);
		}
	}
}
