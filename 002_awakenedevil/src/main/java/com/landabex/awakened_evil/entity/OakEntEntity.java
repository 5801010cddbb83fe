/*
 * Defines a tree-like GeckoLib monster that stays dormant until an entity hits it, then awakens
 * 1500 ms of wall-clock time later. While hasFinishedAwakening is false, the melee, look and
 * stroll goals refuse to start, and m_6469_ cuts incoming damage to a tenth unless the source has
 * DamageTypeTags.f_268738_. The first qualifying hit sets awakening and a timestamp. m_8119_
 * checks the timestamp each tick and flips the flags, while predicate plays the awaken clip. Where
 * f_46443_ is false, hits from a player whose held item passes m_41735_ for Blocks.f_49999_ deal
 * 1.5 times damage; all other hits deal 0.75 times.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class OakEntEntity extends Monster implements GeoEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final EntityType<OakEntEntity> OAK_ENT_ENTITY = EntityType.Builder.m_20704_(OakEntEntity::new, MobCategory.MONSTER)
			.m_20699_(1.1f, 4.0f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "oak_ent").toString());
	
	private boolean isAttacking = false;
	private DelayedMeleeAttackGoal delayedAttack;
	
	/**
	 * Milliseconds, measured with System.currentTimeMillis, so the delay follows wall-clock time
	 * rather than the game tick count.
	 */
	private static final int TIME_TO_AWAKEN = 1500;

	@Override
	protected void m_8099_() {
		OakEntEntity thisEntity = this;
		// Passes 15 where the other mobs pass 0. Its overrides keep the goal from starting before
		// awakening and widen the reach.
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.3D, false, 15, 250) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) {
					return false;
				}
				return super.m_8036_();
			}
			
			@Override
			protected double getAttackReachSqr(LivingEntity target) {
				// Reach is 13 plus four times m_20205_; a target with 0.6 gives 15.4.
				return (double)(13.0F + target.m_20205_() * 4.0F);
			}
		};
		
		this.f_21345_.m_25352_(1, this.delayedAttack);
		// Uses the same awakening gate as the melee goal, so a dormant ent does not turn toward
		// players.
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) {
					return false;
				}
				return super.m_8036_();
			}
		});
		// Also gated, so a dormant ent never wanders.
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) {
					return false;
				}
				return super.m_8036_();
			}
		});
		// The targeting goals are not gated, so a target chosen while dormant is attacked as soon
		// as awakening ends.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));

		super.m_8099_();
	}
	
	/**
	 * Wall-clock start of awakening; m_8119_ reads it only while awakening is true.
	 */
	long awakenBeginTimestamp = 0L;
	@Override
	public boolean m_6469_(DamageSource damageSource, float val) {
		if (!hasFinishedAwakening) {
			boolean entityDamageSource = false;
			// Only sources for which m_269014_ is false can start awakening.
			if (!damageSource.m_269014_()) {
				entityDamageSource = true;
			}
			// Checking awakening first means later hits do not restart the timer.
			if (!awakening && entityDamageSource) {
				awakening = true;
				awakenBeginTimestamp = System.currentTimeMillis();
			}
		}
		
		// mostly invulnerable until fully awakened
		if (!hasFinishedAwakening) {
			// Tagged sources pass at full value; anything else is cut to 10%, so 6 becomes 0.6.
			if (damageSource.m_269533_(DamageTypeTags.f_268738_)) {
				LOGGER.debug("bypass invulernable");
				//allow damage
			} else {
				val *= 0.1F;
			}
		}
		
		// These multipliers stack with the dormant cut: a 6-point hit while dormant becomes 6 ×
		// 0.1 × 0.75 = 0.45 without the tool, or 6 × 0.1 × 1.5 = 0.9 with it.
		if (!this.m_9236_().f_46443_) {
			boolean boostedDamage = false;
			// The player comes from m_7640_ of the source, and the item tested is the one returned
			// by its m_21205_.
			if (!damageSource.m_269014_() && damageSource.m_7640_() instanceof Player player) {
				// the right tool for the log block deals extra damage
				if (player.m_21205_().m_41735_(Blocks.f_49999_.m_49966_())) {
					boostedDamage = true;
					val *= 1.5F;
					LOGGER.debug("boosted damage to "+val);
				}
			}
			
			if (!boostedDamage) {
				val *= 0.75F;
				LOGGER.debug("reduced damage to "+val);
			}
		}
		
		return super.m_6469_(damageSource, val);
	}
	
	@Override
	public void m_7334_(Entity entity) {
		super.m_7334_(entity);
		// Once super has handled the contact, velocity is reset to zero, discarding any motion
		// super gave this entity.
		this.m_20256_(new Vec3(0,0,0));
	}
	
	@Override
	protected void m_7324_(Entity entity) {
		super.m_7324_(entity);
		// Same reset after m_7324_, so this contact path cannot move the ent either.
		this.m_20256_(new Vec3(0,0,0));
	}
	
	/**
	 * A plain field that is not registered as synced data; the goals and predicate read the local
	 * copy on whichever side they run.
	 */
	public boolean hasFinishedAwakening = false;
	/**
	 * True only from the first qualifying hit until TIME_TO_AWAKEN has elapsed.
	 */
	private boolean awakening = false;
	
	@Override
	public void m_21011_(InteractionHand pActiveHand, boolean pBroadcastToClients) {
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pActiveHand, pBroadcastToClients);
	}
	
	@Override
	public void m_8119_() {
		OakEntEntity entity = this;
		
		long currentTimestamp = System.currentTimeMillis();
		
		if (!this.m_9236_().f_46443_) {
			this.delayedAttack.triggerAttackDamage();
		}
		// A hit at 10,000 ms finishes awakening on the first tick at or after 11,500 ms.
		if (awakening) {
			long awakenTimestampDiff = currentTimestamp - awakenBeginTimestamp;
			if (awakenTimestampDiff >= TIME_TO_AWAKEN) {
				LOGGER.debug("finished awakening");
				this.hasFinishedAwakening = true;
				this.awakening = false;
			}
		}
		super.m_8119_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 42.0D).m_22268_(Attributes.f_22279_, 0.22D).m_22268_(Attributes.f_22281_, 2.0D).m_22268_(Attributes.f_22277_, 16.0D).m_22268_(Attributes.f_22284_, 2.0D);
	}
	
	protected OakEntEntity(EntityType<? extends Monster> entityType, Level level) {
		super(entityType, level);
		this.f_19811_ = true;
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.isAttacking) {
			if (event.getController().getCurrentAnimation() != null && !"animation.oak_ent.attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.oak_ent.attack"));
			} else {
				if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
					this.isAttacking = false;
				}
			}
		} else {
			// The awaken clip is set only when another clip is current, so it is not restarted on
			// every query.
			if (awakening) {
				if (event.getController().getCurrentAnimation() != null && !"animation.oak_ent.awaken".equals(event.getController().getCurrentAnimation().animation().name())) {
					LOGGER.debug("play awakening");
					event.setAnimation(RawAnimation.begin().thenPlay("animation.oak_ent.awaken"));
				}
			} else {
				Vec3 delta = this.m_20184_();
				
				boolean isMoving = delta.f_82479_ != 0 || delta.f_82481_ != 0;
				// Walk is chosen only when f_19797_ has reached 20 and x or z velocity is
				// non-zero; otherwise the idle clip depends on hasFinishedAwakening.
				if (this.f_19797_ >= 20 && isMoving) {
					event.setAnimation(RawAnimation.begin().thenLoop("animation.oak_ent.walk"));
				} else {
					if (this.hasFinishedAwakening) {
						event.setAnimation(RawAnimation.begin().thenLoop("animation.oak_ent.awakened_idle"));
					} else {
						event.setAnimation(RawAnimation.begin().thenLoop("animation.oak_ent.idle"));
					}
				}
			}
		}

		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// One controller driven by predicate, with a transition length of 2.
		controllers.add(new AnimationController<>(this, "controller", 2, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
