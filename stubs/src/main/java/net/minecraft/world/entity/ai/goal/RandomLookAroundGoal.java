// Stand-in for Minecraft's RandomLookAroundGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** With a 2% chance per check, looks in a random direction for 20 to 40 ticks. */
public class RandomLookAroundGoal extends Goal {
	private final Mob mob;
	private double dirX;
	private double dirZ;
	private int ticksLeft;

	public RandomLookAroundGoal(Mob mob) {
		this.mob = mob;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		return this.mob.m_217043_().m_188501_() < 0.02F;
	}

	@Override
	public boolean m_8045_() {
		return this.ticksLeft >= 0;
	}

	@Override
	public void m_8056_() {
		double angle = Math.PI * 2.0D * this.mob.m_217043_().m_188500_();
		this.dirX = Math.cos(angle);
		this.dirZ = Math.sin(angle);
		this.ticksLeft = 20 + this.mob.m_217043_().m_188503_(20);
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		--this.ticksLeft;
		this.mob.m_21563_().lookAt(this.mob.m_20185_() + this.dirX, this.mob.m_20188_(), this.mob.m_20189_() + this.dirZ, 10.0F, 40.0F);
	}
}
