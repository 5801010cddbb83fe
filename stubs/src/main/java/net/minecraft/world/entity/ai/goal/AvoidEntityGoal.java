// Stand-in for Minecraft's AvoidEntityGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Runs from the nearest entity of the class within the distance, to a point 8 blocks further
 * away from it; at the sprint speed while it is within 7 blocks, otherwise at the walk speed.
 */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	private final double walkSpeed;
	private final double runSpeed;
	protected final float range;
	protected final Class<T> fleeClass;
	@Nullable
	protected T fleeFrom;
	@Nullable
	private Path path;

	public AvoidEntityGoal(PathfinderMob mob, Class<T> fleeClass, float range, double walkSpeed, double runSpeed) {
		this.mob = mob;
		this.fleeClass = fleeClass;
		this.range = range;
		this.walkSpeed = walkSpeed;
		this.runSpeed = runSpeed;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		this.fleeFrom = LookAtPlayerGoal.nearest(this.mob, this.fleeClass, this.range);
		if (this.fleeFrom == null) {
			return false;
		}
		Vec3 away = new Vec3(this.mob.m_20185_() - this.fleeFrom.m_20185_(), 0.0D, this.mob.m_20189_() - this.fleeFrom.m_20189_());
		if (away.m_82556_() < 1.0E-7D) {
			away = new Vec3(1.0D, 0.0D, 0.0D);
		}
		Vec3 target = this.mob.m_20182_().m_82549_(away.m_82541_().m_82490_(8.0D));
		this.path = this.mob.m_21573_().m_7864_(net.minecraft.core.BlockPos.m_274561_(target.f_82479_, target.f_82480_, target.f_82481_), 0);
		return this.path != null;
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().m_26536_(this.path, this.walkSpeed);
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8041_() {
		this.fleeFrom = null;
	}

	@Override
	public void m_8037_() {
		if (this.fleeFrom != null) {
			this.mob.m_21573_().speedFactor(this.mob.m_20280_(this.fleeFrom) < 49.0D ? this.runSpeed : this.walkSpeed);
		}
	}
}
