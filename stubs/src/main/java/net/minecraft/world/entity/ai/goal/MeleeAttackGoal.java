// Stand-in for Minecraft's MeleeAttackGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Runs to the target and hits it when in reach, then waits a fixed cool-down before the next
 * hit. The path to the target is renewed on a fixed interval (when the mob sees the target, or
 * always when told to follow it unseen).
 */
public class MeleeAttackGoal extends Goal {
	/** Ticks between two renewals of the path to the target. */
	private static final int REPATH_INTERVAL = 10;
	/**
	 * Ticks after a hit before the next one: one second, longer than the mod's longest wait
	 * from swing to damage (370 ms in its delayed melee goals), so a swing lands before the next.
	 */
	private static final int ATTACK_COOLDOWN = 20;
	/** How far (degrees per tick) the mob turns its head towards the target. */
	private static final float LOOK_SPEED = 30.0F;

	protected final PathfinderMob f_25540_;
	private final double speed;
	private final boolean followUnseen;
	private Path path;
	private int repathTicks;
	private int attackCooldown;

	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {
		this.f_25540_ = mob;
		this.speed = speed;
		this.followUnseen = followUnseen;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = this.f_25540_.m_5448_();
		if (target == null || !target.m_6084_()) {
			return false;
		}
		this.path = this.f_25540_.m_21573_().m_6570_(target, 0);
		return this.path != null || this.inReach(target);
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = this.f_25540_.m_5448_();
		if (target == null || !target.m_6084_()) {
			return false;
		}
		if (!this.followUnseen) {
			return !this.f_25540_.m_21573_().m_26571_() || this.inReach(target);
		}
		if (!this.f_25540_.m_21444_(target.m_20183_())) {
			return false;
		}
		return EntitySelector.f_20406_.test(target);
	}

	@Override
	public void m_8056_() {
		this.f_25540_.m_21573_().m_26536_(this.path, this.speed);
		this.f_25540_.m_21561_(true);
		this.repathTicks = 0;
		this.attackCooldown = 0;
	}

	@Override
	public void m_8041_() {
		LivingEntity target = this.f_25540_.m_5448_();
		if (!EntitySelector.f_20406_.test(target)) {
			this.f_25540_.m_6710_(null);
		}
		this.f_25540_.m_21561_(false);
		this.f_25540_.m_21573_().m_26573_();
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		LivingEntity target = this.f_25540_.m_5448_();
		if (target == null) {
			return;
		}
		this.f_25540_.m_21563_().m_24960_(target, LOOK_SPEED, LOOK_SPEED);
		this.repathTicks = Math.max(this.repathTicks - 1, 0);
		if ((this.followUnseen || this.f_25540_.m_21574_().m_148306_(target)) && this.repathTicks <= 0) {
			this.repathTicks = REPATH_INTERVAL;
			this.f_25540_.m_21573_().moveToEntity(target, this.speed);
		}
		this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
		this.m_6739_(target);
	}

	/** Hits the target when it is within reach and the attack cool-down is over. */
	protected void m_6739_(LivingEntity target) {
		if (this.inReach(target) && this.attackCooldown <= 0) {
			this.m_25563_();
			this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
			this.f_25540_.m_7327_(target);
		}
	}

	/** Reach: the squared reach the mod's own melee goals compute (getAttackReachSqr). */
	private boolean inReach(LivingEntity target) {
		double reach = this.f_25540_.m_20205_() * 2.0F * this.f_25540_.m_20205_() * 2.0F + target.m_20205_();
		return this.f_25540_.m_20280_(target) <= reach;
	}

	protected void m_25563_() {
		this.attackCooldown = ATTACK_COOLDOWN;
	}

	protected int m_25565_() {
		return this.attackCooldown;
	}
}
