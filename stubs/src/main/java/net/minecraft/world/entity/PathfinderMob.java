// Stand-in for Minecraft's PathfinderMob, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A mob that walks to places; it is never restricted to an area here. */
public class PathfinderMob extends Mob {
	protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
	}

	public boolean m_21444_(BlockPos pos) {
		return true;
	}
}
