// Stand-in for Minecraft's Sensing, written from this mod's calls.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Line of sight from a mob's eyes to other entities: the straight line between the eyes must
 * not pass through a non-air block. Answers are kept until the next AI step.
 */
public class Sensing {
	private final Mob mob;
	private final Map<Entity, Boolean> seen = new HashMap<>();

	public Sensing(Mob mob) {
		this.mob = mob;
	}

	public void clear() {
		this.seen.clear();
	}

	public boolean m_148306_(Entity entity) {
		return this.seen.computeIfAbsent(entity, e -> lineOfSight(this.mob, e));
	}

	public static boolean lineOfSight(Entity from, Entity to) {
		if (from.m_9236_() != to.m_9236_()) {
			return false;
		}
		Level level = from.m_9236_();
		double x0 = from.m_20185_();
		double y0 = from.m_20188_();
		double z0 = from.m_20189_();
		double dx = to.m_20185_() - x0;
		double dy = to.m_20188_() - y0;
		double dz = to.m_20189_() - z0;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (length > 128.0D) {
			return false;
		}
		int steps = (int) Math.ceil(length / 0.25D);
		BlockPos last = null;
		for (int i = 1; i < steps; ++i) {
			double f = (double) i / steps;
			BlockPos pos = BlockPos.m_274561_(x0 + dx * f, y0 + dy * f, z0 + dz * f);
			if (!pos.equals(last)) {
				last = pos;
				if (!level.m_8055_(pos).m_60795_()) {
					return false;
				}
			}
		}
		return true;
	}
}
