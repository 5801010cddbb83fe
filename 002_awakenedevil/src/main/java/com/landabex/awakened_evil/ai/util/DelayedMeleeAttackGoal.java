/*
 * A melee goal that splits each attack into a swing and a later damage step. m_6739_ swings when
 * the target is within reach and the inherited cooldown is done, and it stores the target and a
 * wall-clock timestamp. triggerAttackDamage, called separately, deals the damage once
 * swingDamageDelayMs have passed and then clears the stored target. Between the swing and the
 * inherited m_25563_ call, extraTicksBetweenAttack counts down from extraTickDelay.
 */
package com.landabex.awakened_evil.ai.util;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.phys.Vec3;

public class DelayedMeleeAttackGoal extends MeleeAttackGoal {
	
	protected int extraTickDelay;
	/**
	 * When this equals extraTickDelay the next in-reach tick swings. Any lower value means a swing
	 * is in progress and the counter is counting down toward the reset.
	 */
	protected int extraTicksBetweenAttack;
	protected int swingDamageDelayMs;
	
	public Entity currentAttackTarget;
	public long currentAttackTimestamp;
	public LivingEntity lastAttackedTarget;

	public DelayedMeleeAttackGoal(PathfinderMob pMob, double movementSpeedBoost, boolean pFollowingTargetEvenIfNotSeen, int extraTickDelay, int swingDamageDelayMs) {
		super(pMob, movementSpeedBoost, pFollowingTargetEvenIfNotSeen);
		this.extraTickDelay = extraTickDelay;
		this.extraTicksBetweenAttack = extraTickDelay;
		this.swingDamageDelayMs = swingDamageDelayMs;
	}
	
	/**
	 * Returns true only on the call that applies damage. Clearing currentAttackTarget afterwards
	 * keeps one swing from hitting twice. The delay is measured in real milliseconds rather than
	 * ticks, so 300 stays 300 ms however fast ticks run.
	 */
	public boolean triggerAttackDamage() {
		if (!this.f_25540_.m_9236_().f_46443_) {
			long currentTimestamp = System.currentTimeMillis();
			long timestampDiff = currentTimestamp - currentAttackTimestamp;
			if (timestampDiff >= swingDamageDelayMs && currentAttackTarget != null) {
				if (!f_25540_.m_21224_()) {
					f_25540_.m_7327_(currentAttackTarget);
					if (currentAttackTarget instanceof LivingEntity) {
						lastAttackedTarget = (LivingEntity) currentAttackTarget;
					}
					else {
						lastAttackedTarget = null;
					}
					this.currentAttackTarget = null;
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void m_8037_() {
		super.m_8037_();
	}
	
	/**
	 * The mob's width is doubled and squared, and the target's width is added. A 0.6-wide mob
	 * against a 0.6-wide target gives 1.2 * 1.2 + 0.6 = 2.04.
	 */
	public static double getAttackReachSqr(PathfinderMob pMob, LivingEntity pAttackTarget) {
		return (double)(pMob.m_20205_() * 2.0F * pMob.m_20205_() * 2.0F + pAttackTarget.m_20205_());
	}

	protected double getAttackReachSqr(LivingEntity pAttackTarget) {
		return DelayedMeleeAttackGoal.getAttackReachSqr(this.f_25540_, pAttackTarget);
	}
	
	public static Vec3 getMeleeAttackReferencePosition(LivingEntity living) {
		return living.m_20182_();
	}
	
	public static double getPerceivedTargetDistanceSquareForMeleeAttack(PathfinderMob mob, LivingEntity livingEntity) {
		return Math.max(mob.m_20238_(DelayedMeleeAttackGoal.getMeleeAttackReferencePosition(livingEntity)), mob.m_20238_(livingEntity.m_20182_()));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void m_6739_(LivingEntity pEnemy) {
		double d0 = this.getAttackReachSqr(pEnemy);
		// Once the cooldown is done, any counter below extraTickDelay keeps falling each tick,
		// even out of reach. With a delay of 3, the swing leaves 2, the next tick gives 1, and the
		// tick after gives 0; if the target is in reach then, m_25563_ runs and the counter resets
		// to 3.
		if (this.m_25565_() <= 0) {
			if (extraTicksBetweenAttack < extraTickDelay) {
				extraTicksBetweenAttack--;
			}
		}
		// getMeleeAttackReferencePosition returns the same m_20182_ position, so the max compares
		// two equal distances.
		double d1 = DelayedMeleeAttackGoal.getPerceivedTargetDistanceSquareForMeleeAttack(this.f_25540_, pEnemy);
		if (d1 <= d0 && this.m_25565_() <= 0) {
			if (extraTicksBetweenAttack == extraTickDelay) {
				this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
				currentAttackTarget = pEnemy;
				currentAttackTimestamp = System.currentTimeMillis();
				extraTicksBetweenAttack--;
			}
			else if (extraTicksBetweenAttack <= 0) {
				this.m_25563_();
				extraTicksBetweenAttack = extraTickDelay;
			}
		}
	}
}
