// Stand-in for Minecraft's RestrictSunGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** While it is day, marks the mob as keeping out of the sun. */
public class RestrictSunGoal extends Goal {
	private final PathfinderMob mob;
	private boolean avoiding;

	public RestrictSunGoal(PathfinderMob mob) {
		this.mob = mob;
	}

	@Override
	public boolean m_8036_() {
		return this.mob.m_9236_().m_46461_();
	}

	@Override
	public void m_8056_() {
		this.avoiding = true;
	}

	@Override
	public void m_8041_() {
		this.avoiding = false;
	}

	public boolean avoiding() {
		return this.avoiding;
	}
}
