/*
 * A goal that moves a StalkerEntity to a ceiling spot over its target. A spot is the first block
 * in a 3x3 column above the target that passes m_60783_ on its DOWN face and has a block beneath
 * that passes m_60795_. m_8036_ builds the first path, m_8056_ starts it, and m_8037_ re-plans on
 * a countdown that grows with distance, failed moves and, when enabled, failed paths. Both the
 * start and continue checks require onCeiling.
 */
package com.landabex.awakened_evil.ai.util;

import com.landabex.awakened_evil.entity.StalkerEntity;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

import org.slf4j.Logger;

public class StalkPlayerGoal extends Goal {

	protected final StalkerEntity mob;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private Path path;

	/**
	 * Holds the target position at the last re-plan. All zeros means none is stored yet, so a
	 * target standing exactly at 0,0,0 always counts as moved.
	 */
	private double pathedTargetX;
	private double pathedTargetY;
	private double pathedTargetZ;
	private int ticksUntilNextPathRecalculation;
	private int ticksUntilNextAttack;
	private final int attackInterval = 20;
	private long lastCanUseCheck;
	private static final long COOLDOWN_BETWEEN_CAN_USE_CHECKS = 20L;
	/**
	 * Extra ticks added to the re-plan wait. It grows by 10 at each re-plan whose current path
	 * does not end within 1 (squared) of the target, and drops back to 0 once one does. It is used
	 * only while canPenalize is true.
	 */
	private int failedPathFindingPenalty = 0;
	private boolean canPenalize = false;
	private static final int MAX_DROP_BLOCK_HEIGHT = 80;
	private static final int DROP_POS_HORIZONTAL_SPAN = 1;
	private static final Logger LOGGER = LogUtils.getLogger();

	public StalkPlayerGoal(StalkerEntity stalker, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
		this.mob = stalker;
		this.speedModifier = pSpeedModifier;
		this.followingTargetEvenIfNotSeen = pFollowingTargetEvenIfNotSeen;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}
	
	/**
	 * Layers are scanned nearest first, with x and then z running from -1 to 1 in each layer, so
	 * the lowest matching layer wins. Returns null after 80 layers with no match.
	 */
	public static BlockPos findCandidateBlockPosAboveTarget(StalkerEntity mob, LivingEntity target) {
		BlockPos pos = target.m_20183_().m_7494_();
		for (int y = 0; y < StalkPlayerGoal.MAX_DROP_BLOCK_HEIGHT; y++) {
			for (int x = -DROP_POS_HORIZONTAL_SPAN; x <= DROP_POS_HORIZONTAL_SPAN; x++) {
				for (int z = -DROP_POS_HORIZONTAL_SPAN; z <= DROP_POS_HORIZONTAL_SPAN; z++) {
					BlockPos checkPos = pos.m_6630_(y).m_122030_(x).m_122020_(z);
					if (mob.m_9236_().m_8055_(checkPos).m_60783_(mob.m_9236_(), checkPos, Direction.DOWN)
							&& mob.m_9236_().m_8055_(checkPos.m_7495_()).m_60795_()) {
						return checkPos;
					}
				}
			}
		}
		return null;
	}

	public boolean m_8036_() {
		if (!this.mob.onCeiling) {
			return false;
		}
		long currentTick = mob.m_9236_().m_46467_();
		if (currentTick - lastCanUseCheck < COOLDOWN_BETWEEN_CAN_USE_CHECKS) {
			return false;
		}
		lastCanUseCheck = currentTick;

		LivingEntity target = this.mob.m_5448_();
		if (target == null) {
			return false;
		}
		if (!target.m_6084_()) {
			return false;
		}

		BlockPos targetPos = findCandidateBlockPosAboveTarget(this.mob, target);
		
		// With canPenalize set, the start check reuses the countdown. Between re-plans it returns
		// true without a new path, and on a re-plan it succeeds only if m_7864_ returns a path.
		if (this.canPenalize) {
			if (--this.ticksUntilNextPathRecalculation <= 0) {
				this.path = this.mob.m_21573_().m_7864_(targetPos, 0);
				this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
				return this.path != null;
			}
			return true;
		}
		else {
			// Without penalties, a candidate spot and a path to it are both required, and the path
			// is kept for m_8056_.
			if (targetPos != null) {
				this.path = this.mob.m_21573_().m_7864_(targetPos, 0);
				if (this.path != null) {
					return true;
				}
			}
			return false;
		}
	}

	public boolean m_8045_() {
		if (!this.mob.onCeiling) {
			return false;
		}
		
		LivingEntity target = this.mob.m_5448_();
		if (target == null) {
			return false;
		}
		if (!target.m_6084_()) {
			return false;
		}
		
		// If the target must be seen, continuing depends only on navigation's m_26571_ being
		// false. Otherwise the goal also needs m_21444_ for the target's block, and for a Player
		// target neither m_5833_ nor m_7500_ may hold.
		if (!this.followingTargetEvenIfNotSeen) {
			return !this.mob.m_21573_().m_26571_();
		}
		else if (!this.mob.m_21444_(target.m_20183_())) {
			return false;
		} else {
			return !(target instanceof Player) || !target.m_5833_() && !((Player) target).m_7500_();
		}
	}

	public void m_8056_() {
		this.mob.m_21573_().m_26536_(this.path, this.speedModifier);
		this.mob.m_21561_(true);
		// Zeroing the countdown lets the first m_8037_ call re-plan at once.
		this.ticksUntilNextPathRecalculation = 0;
		this.ticksUntilNextAttack = 0;
	}

	public void m_8041_() {
		LivingEntity target = this.mob.m_5448_();
		// The target is cleared only when EntitySelector.f_20406_ rejects it.
		if (!EntitySelector.f_20406_.test(target)) {
			this.mob.m_6710_((LivingEntity) null);
		}

		this.mob.m_21561_(false);
		this.mob.m_21573_().m_26573_();
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	public void m_8037_() {
		LivingEntity target = this.mob.m_5448_();
		if (target != null) {
			this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
			double distSqr = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
			// The countdown floors at 0.
			this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
			// A re-plan happens when the target is followed unseen or seen through m_148306_, the
			// countdown is 0, and the target has moved at least 1 (squared) from the last planned
			// spot, or no spot is stored, or a 5% random draw succeeds.
			if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target)) 
					&& this.ticksUntilNextPathRecalculation <= 0
					&& (this.pathedTargetX == 0.0D && this.pathedTargetY == 0.0D && this.pathedTargetZ == 0.0D
							|| target.m_20275_(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ) >= 1.0D
							|| this.mob.m_217043_().m_188501_() < 0.05F))
			{
				this.pathedTargetX = target.m_20185_();
				this.pathedTargetY = target.m_20186_();
				this.pathedTargetZ = target.m_20189_();
				this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
				if (this.canPenalize) {
					this.ticksUntilNextPathRecalculation += this.failedPathFindingPenalty;
					if (this.mob.m_21573_().m_26570_() != null) {
						Node finalPathPoint = this.mob.m_21573_().m_26570_().m_77395_();
						if (finalPathPoint != null && target.m_20275_(finalPathPoint.f_77271_, finalPathPoint.f_77272_, finalPathPoint.f_77273_) < 1) {
							this.failedPathFindingPenalty = 0;
						} else {
							this.failedPathFindingPenalty += 10;
						}
					} else {
						this.failedPathFindingPenalty += 10;
					}
				}

				// 1024 and 256 are 32 and 16 blocks squared. For example, a base wait of 7 at 20
				// blocks (400) becomes 12, and a failed m_26536_ below raises it to 27 before
				// m_183277_.
				if (distSqr > 1024.0D) {
					this.ticksUntilNextPathRecalculation += 10;
				} else if (distSqr > 256.0D) {
					this.ticksUntilNextPathRecalculation += 5;
				}
				
				BlockPos targetPos = findCandidateBlockPosAboveTarget(this.mob, target);
				if (targetPos != null) {
					this.path = this.mob.m_21573_().m_7864_(targetPos, 0);
					if (this.path != null && !this.mob.m_21573_().m_26536_(this.path, this.speedModifier)) {
						this.ticksUntilNextPathRecalculation += 15;
					}
				}

				this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
			}
		}
	}
	
	/**
	 * Hits only within reach and when ticksUntilNextAttack is 0 or less. The cooldown is reset
	 * before the swing and the damage.
	 */
	protected void checkAndPerformAttack(LivingEntity target, double distSqr) {
		double reachSqr = this.getAttackReachSqr(target);
		if (distSqr <= reachSqr && this.ticksUntilNextAttack <= 0) {
			this.resetAttackCooldown();
			this.mob.m_6674_(InteractionHand.MAIN_HAND);
			this.mob.m_7327_(target);
		}
	}
	
	protected void resetAttackCooldown() {
		this.ticksUntilNextAttack = this.m_183277_(this.attackInterval);
	}
	
	protected boolean isTimeToAttack() {
		return this.ticksUntilNextAttack <= 0;
	}
	
	protected int getTicksUntilNextAttack() {
		return this.ticksUntilNextAttack;
	}
	
	protected int getAttackInterval() {
		return this.m_183277_(this.attackInterval);
	}
	
	/**
	 * Same formula as DelayedMeleeAttackGoal.getAttackReachSqr: the doubled width squared plus the
	 * target's width.
	 */
	protected double getAttackReachSqr(LivingEntity pAttackTarget) {
		return (double)(this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + pAttackTarget.m_20205_());
	}
}
