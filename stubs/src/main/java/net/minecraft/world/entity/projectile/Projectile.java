// Stand-in for Minecraft's Projectile, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Something shot or thrown, with an owner. Hit detection is plain: the step from the current
 * position by the motion is sampled every 0.1 blocks; the first sample inside a non-air block
 * or inside another entity's box (grown by 0.3) is the hit.
 */
public class Projectile extends Entity {
	/** Largest random change per axis of the unit direction, per point of inaccuracy. */
	private static final double SPREAD_PER_INACCURACY = 0.01D;

	@Nullable
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	@Nullable
	public Entity m_19749_() {
		return this.owner;
	}

	public void owner(@Nullable Entity owner) {
		this.owner = owner;
	}

	/** Sets the motion toward (x, y, z) at the velocity, spread by the inaccuracy, and faces it. */
	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 dir = new Vec3(x, y, z).m_82541_();
		double spread = SPREAD_PER_INACCURACY * inaccuracy;
		dir = dir.m_82520_((this.f_19796_.m_188500_() - 0.5D) * 2.0D * spread, (this.f_19796_.m_188500_() - 0.5D) * 2.0D * spread, (this.f_19796_.m_188500_() - 0.5D) * 2.0D * spread);
		Vec3 motion = dir.m_82490_(velocity);
		this.m_20256_(motion);
		this.faceAlong(motion);
		this.m_146867_();
	}

	/** Shoots along the view direction of the given rotations (the roll is not used). */
	public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		Vec3 dir = viewVector(xRot, yRot);
		this.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, velocity, inaccuracy);
	}

	protected void faceAlong(Vec3 motion) {
		double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
		this.m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
		this.m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
	}

	/** Whether this projectile can hit the entity. */
	protected boolean mayHit(Entity entity) {
		return entity != this && entity != this.owner && entity.m_6084_() && !entity.m_5833_() && !(entity instanceof Projectile);
	}

	/** The first block or entity hit during the next step by the motion, or null. */
	@Nullable
	protected HitResult nextHit() {
		Level level = this.m_9236_();
		Vec3 start = this.m_20182_().m_82520_(0.0D, this.entityHeight() / 2.0D, 0.0D);
		Vec3 motion = this.m_20184_();
		double length = motion.m_82553_();
		if (length < 1.0E-7D) {
			return null;
		}
		List<Entity> candidates = level.m_6249_(this, this.m_20191_().m_82400_(length + 1.0D), this::mayHit);
		int steps = Math.max(1, (int) Math.ceil(length / 0.1D));
		BlockPos previous = BlockPos.m_274561_(start.f_82479_, start.f_82480_, start.f_82481_);
		for (int i = 1; i <= steps; ++i) {
			Vec3 point = start.m_82549_(motion.m_82490_((double) i / steps));
			for (Entity entity : candidates) {
				if (entity.m_20191_().m_82400_(0.3D).holds(point.f_82479_, point.f_82480_, point.f_82481_)) {
					return new EntityHitResult(entity, point);
				}
			}
			BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
			if (!level.m_8055_(pos).m_60795_()) {
				return new BlockHitResult(point, sideCrossed(previous, pos, motion), pos, false);
			}
			previous = pos;
		}
		return null;
	}

	private static Direction sideCrossed(BlockPos from, BlockPos into, Vec3 motion) {
		int dx = into.m_123341_() - from.m_123341_();
		int dy = into.m_123342_() - from.m_123342_();
		int dz = into.m_123343_() - from.m_123343_();
		if (dy != 0) {
			return dy > 0 ? Direction.DOWN : Direction.UP;
		}
		if (dx != 0) {
			return dx > 0 ? Direction.WEST : Direction.EAST;
		}
		if (dz != 0) {
			return dz > 0 ? Direction.NORTH : Direction.SOUTH;
		}
		return motion.f_82480_ < 0.0D ? Direction.UP : Direction.DOWN;
	}

	/** Hands the hit on to m_5790_ for an entity or to blockStruck for a block. */
	protected void m_6532_(HitResult hit) {
		if (hit instanceof EntityHitResult entityHit) {
			this.m_5790_(entityHit);
		} else if (hit instanceof BlockHitResult blockHit) {
			this.blockStruck(blockHit);
		}
	}

	protected void m_5790_(EntityHitResult hit) {
	}

	protected void blockStruck(BlockHitResult hit) {
	}
}
