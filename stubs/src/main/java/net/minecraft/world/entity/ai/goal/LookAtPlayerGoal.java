// Stand-in for Minecraft's LookAtPlayerGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * With a small chance per check, looks at the nearest entity of the class within the distance
 * (the mob's target, when it has one) for a fixed time.
 */
public class LookAtPlayerGoal extends Goal {
	/** Chance per check to start looking when none is given. */
	private static final float DEFAULT_CHANCE = 0.05F;
	/** Ticks one look lasts. */
	private static final int LOOK_TICKS = 60;
	/** How far (degrees per tick) the mob turns its head towards the watched entity. */
	private static final float LOOK_SPEED = 30.0F;

	protected final Mob mob;
	protected final Class<? extends LivingEntity> watchClass;
	protected final float range;
	protected final float chance;
	@Nullable
	protected Entity watched;
	private int ticksLeft;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> watchClass, float range) {
		this(mob, watchClass, range, DEFAULT_CHANCE);
	}

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> watchClass, float range, float chance) {
		this.mob = mob;
		this.watchClass = watchClass;
		this.range = range;
		this.chance = chance;
		this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (this.mob.m_217043_().m_188501_() >= this.chance) {
			return false;
		}
		if (this.mob.m_5448_() != null) {
			this.watched = this.mob.m_5448_();
		} else {
			this.watched = nearest(this.mob, this.watchClass, this.range);
		}
		return this.watched != null;
	}

	/** Nearest living entity of the class within the distance, other than the mob itself. */
	@Nullable
	static <T extends LivingEntity> T nearest(Mob mob, Class<T> type, double distance) {
		AABB box = mob.m_20191_().m_82400_(distance);
		List<T> list = mob.m_9236_().m_45976_(type, box);
		T best = null;
		double bestSqr = distance * distance;
		for (T entity : list) {
			if (entity == mob || !entity.m_6084_()) {
				continue;
			}
			double sqr = mob.m_20280_(entity);
			if (sqr <= bestSqr) {
				bestSqr = sqr;
				best = entity;
			}
		}
		return best;
	}

	@Override
	public boolean m_8045_() {
		if (this.watched == null || !this.watched.m_6084_()) {
			return false;
		}
		if (this.mob.m_20280_(this.watched) > (double) (this.range * this.range)) {
			return false;
		}
		return this.ticksLeft > 0;
	}

	@Override
	public void m_8056_() {
		this.ticksLeft = LOOK_TICKS;
	}

	@Override
	public void m_8041_() {
		this.watched = null;
	}

	@Override
	public void m_8037_() {
		if (this.watched != null && this.watched.m_6084_()) {
			this.mob.m_21563_().m_24960_(this.watched, LOOK_SPEED, LOOK_SPEED);
			--this.ticksLeft;
		}
	}
}
