// Stand-in for Minecraft's FlyingPathNavigation, written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation for flyers: arrived when within reach in all three directions. */
public class FlyingPathNavigation extends PathNavigation {
	public FlyingPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}

	@Override
	protected boolean reached(double dx, double dy, double dz) {
		double reach = Math.max(0.5D, this.f_26494_.m_20205_() / 2.0D + 0.25D);
		return dx * dx + dy * dy + dz * dz < reach * reach;
	}

	/** A flyer can be anywhere. */
	@Override
	public boolean m_6342_(BlockPos pos) {
		return true;
	}
}
