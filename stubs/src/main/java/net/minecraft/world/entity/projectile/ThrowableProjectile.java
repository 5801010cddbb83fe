// Stand-in for Minecraft's thrown projectile base, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown thing: each tick it checks for a hit along its motion, moves and falls. On a block it
 * stops where it struck.
 */
public abstract class ThrowableProjectile extends Projectile {
	/** Downward motion added per tick in flight. */
	private static final double FLIGHT_GRAVITY = 0.04D;
	/** Share of the motion kept each tick in flight. */
	private static final double FLIGHT_DRAG = 0.98D;

	private boolean stuck;

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		this.m_6034_(x, y, z);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_(), level);
		this.owner(shooter);
	}

	public boolean stuck() {
		return this.stuck;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.stuck) {
			return;
		}
		HitResult hit = this.nextHit();
		if (hit != null) {
			this.m_6532_(hit);
			if (this.m_213877_()) {
				return;
			}
			if (hit instanceof BlockHitResult) {
				Vec3 at = hit.m_82450_();
				this.m_6034_(at.f_82479_, at.f_82480_ - this.entityHeight() / 2.0D, at.f_82481_);
				this.m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
				this.stuck = true;
				return;
			}
		}
		Vec3 motion = this.m_20184_();
		this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
		this.faceAlong(motion);
		this.m_20334_(motion.f_82479_ * FLIGHT_DRAG, motion.f_82480_ * FLIGHT_DRAG - FLIGHT_GRAVITY, motion.f_82481_ * FLIGHT_DRAG);
	}
}
