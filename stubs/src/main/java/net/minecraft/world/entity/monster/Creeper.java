// Stand-in for Minecraft's Creeper, written from this mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A monster that swells up; the swell direction is +1 (swelling) or -1 (shrinking). */
public class Creeper extends Monster {
	private int swellDir = -1;
	private int swell;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	public void m_32283_(int dir) {
		this.swellDir = dir;
	}

	public int swellDir() {
		return this.swellDir;
	}

	public int swell() {
		return this.swell;
	}

	@Override
	public void m_8119_() {
		if (this.m_6084_()) {
			this.swell = Math.max(0, this.swell + this.swellDir);
		}
		super.m_8119_();
	}
}
