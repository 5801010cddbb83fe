/*
 * Defines a GeckoLib-animated monster with two melee variants and a horizontal leap. m_8099_
 * registers the goals: a leap toward targets 7 to 20 blocks away, a DelayedMeleeAttackGoal with a
 * wider reach, and look, stroll and targeting goals. When the level's f_46443_ is false, m_21011_
 * picks the attack variant and stores it in stingerAttack and the synced DATA_CURRENT_ATTACK_ID.
 * m_8119_ resets the id to 0 when the delayed hit lands and, for the stinger, adds damage and an
 * effect. Where f_46443_ is true, m_7350_ turns id changes into stingerAttack and isAttacking, and
 * predicate uses them to pick attack, idle or walk animations.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class ManticoreEntity extends Monster implements GeoEntity {

	/**
	 * Per-entity GeckoLib animation state, returned unchanged by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final EntityType<ManticoreEntity> MANTICORE_ENTITY = EntityType.Builder.m_20704_(ManticoreEntity::new, MobCategory.MONSTER)
			.m_20699_(1.4f, 1.3f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "manticore").toString());
	
	/**
	 * Animation flag: set by m_7350_ when a non-zero attack id arrives, and cleared by predicate
	 * once the attack clip has finished.
	 */
	private boolean isAttacking = false;
	/**
	 * Assigned only in m_8099_, and m_8119_ dereferences it without a null check, so m_8099_ must
	 * have run before the first m_8119_.
	 */
	private DelayedMeleeAttackGoal delayedAttack;
	/**
	 * Written by the leap goal's start check and read by its m_8056_, so a leap targets whatever
	 * the most recent check recorded.
	 */
	private Entity leapTarget = null;

	@Override
	protected void m_8099_() {
		// Captured because inside the anonymous goals below, this refers to the goal rather than
		// the entity.
		ManticoreEntity thisEntity = this;
		// Speed modifier 1.3 with false, 0 and 250; m_8119_ polls this goal's triggerAttackDamage
		// and lastAttackedTarget.
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.3D, false, 0, 250) {
			@Override
			protected double getAttackReachSqr(LivingEntity target) {
				// Reach is 8 plus twice the target's m_20205_; for 0.6 that gives 8 + 1.2 = 9.2.
				return (double)(8.0F + target.m_20205_() * 2.0F);
			}
		};
		
		// Fixed vertical velocity for every leap, whatever the distance.
		double yd = (double)0.3F;
		// Registered at priority 1, ahead of the melee goal at 2 in the same selector.
		this.f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.3F) {
			

			@Override
			public boolean m_8036_() {
				// Refuses while m_20160_ is true; otherwise stores the current m_5448_ in
				// leapTarget for m_8056_ to use.
				if (thisEntity.m_20160_()) {
				   return false;
				} else {
				   leapTarget = thisEntity.m_5448_();
				   if (leapTarget == null) {
					   return false;
				   }
				   // only leap at targets between 7 and 20 blocks away
				   double d0 = thisEntity.m_20280_(leapTarget);
				   // d0 is compared with the squared bounds 49 and 400: at 10 blocks, 100 passes;
				   // at 5 blocks, 25 fails.
				   if (d0 < 7*7 || d0 > 20*20) {
					  return false;
				   } else if (!thisEntity.m_20096_()) {
					  return false;
				   } else {
					  // Passes only when the random int below m_186073_(5) is 0, so a qualifying
					  // check starts the leap only some of the time.
					  return !(thisEntity.m_217043_().m_188503_(this.m_186073_(5)) != 0);
				   }
				}
			}
		    
		    // Sets the leap velocity: the normalized x/z offset to leapTarget scaled to 2, plus a
		    // fifth of the current velocity, with yd as the vertical part.
		    public void m_8056_() {
				Vec3 vec3 = thisEntity.m_20184_();
				// Despite its name, dy holds the z offset; the vertical component comes from yd.
				double dy = leapTarget.m_20189_()-thisEntity.m_20189_();
				double dx = leapTarget.m_20185_()-thisEntity.m_20185_();
				Vec3 vec31 = new Vec3(dx, 0.0D, dy);
				double leapSpeed = 2.0D;
				// Normalizing is skipped when the horizontal offset is nearly zero, for example
				// with the target straight above, and the tiny raw vector is used instead.
				if (vec31.m_82556_() > 1.0E-7D) {
				  // Example: dx 3 and dz 4 normalize to (0.6, 0, 0.8), scale to (1.2, 0, 1.6),
				  // then 0.2 times the current velocity is added.
				  vec31 = vec31.m_82541_().m_82490_(leapSpeed).m_82549_(vec3.m_82490_(0.2D));
				}
				double angle = Math.atan2(dy, dx);
				// Converts the atan2 result to degrees and subtracts 90; a target straight along
				// +x (angle 0) gives -90.
				thisEntity.m_146922_((float)angle*180.0f/(float)Math.PI - 90.0f);
				thisEntity.m_20334_(vec31.f_82479_, yd, vec31.f_82481_);
		    }

			
		});
		this.f_21345_.m_25352_(2, this.delayedAttack);
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		// Attackers are targeted first, then the nearest player.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));

		super.m_8099_();
	}
	
	/**
	 * Current attack variant: rolled in m_21011_ where f_46443_ is false, and copied from the
	 * synced id in m_7350_ where it is true.
	 */
	public boolean stingerAttack = false;
	
	@Override
	public void m_21011_(InteractionHand pActiveHand, boolean pBroadcastToClients) {
		// The roll happens only where f_46443_ is false; the other side learns the result through
		// DATA_CURRENT_ATTACK_ID.
		if (!this.m_9236_().f_46443_) {
			// About one swing in three becomes the stinger (id 2); the rest use id 1.
			if (this.f_19796_.m_188500_() < 0.33) {
				this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_ID, 2);
				this.stingerAttack = true;
			} else {
				this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_ID, 1);
				this.stingerAttack = false;
			}
		}
		super.m_21011_(pActiveHand, pBroadcastToClients);
	}
	
	@Override
	public void m_8119_() {
		ManticoreEntity entity = this;
		if (!this.m_9236_().f_46443_) {
			// When the delayed hit lands, the id drops to 0, so the next swing's 1 or 2 counts as
			// a fresh change even if the variant repeats.
			if (this.delayedAttack.triggerAttackDamage()) {
				this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_ID, 0);
				if (this.stingerAttack) {
					if (this.delayedAttack.lastAttackedTarget != null) {
						// The stinger adds a third of the f_22281_ attribute value as extra
						// damage; a value of 4.0 adds about 1.33.
						this.delayedAttack.lastAttackedTarget.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float)(this.m_21051_(Attributes.f_22281_).m_22115_()/3.0D));
						// Duration 100 and amplifier 1 for MobEffects.f_19614_.
						this.delayedAttack.lastAttackedTarget.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
					}
				}
			}
		}
		super.m_8119_();
	}

	/**
	 * The f_22281_ value of 4.0 set here is the one the stinger bonus divides by 3.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 30.0D).m_22268_(Attributes.f_22279_, 0.22D).m_22268_(Attributes.f_22281_, 4.0D).m_22268_(Attributes.f_22277_, 24.0D).m_22268_(Attributes.f_22284_, 2.0D);
	}
	
	/**
	 * Attack id: 0 idle, 1 normal swing, 2 stinger, as written by m_21011_ and m_8119_.
	 */
	public static final EntityDataAccessor<Integer> DATA_CURRENT_ATTACK_ID = 
			SynchedEntityData.m_135353_(ManticoreEntity.class, EntityDataSerializers.f_135028_);
	
	@Override
	public void m_7350_(EntityDataAccessor<?> dataAccessor) {
		// Only runs where f_46443_ is true; a value of 0 changes neither flag, so an attack clip
		// already playing can finish.
		if (DATA_CURRENT_ATTACK_ID == dataAccessor && this.m_9236_().f_46443_) {
			int value = this.f_19804_.m_135370_(DATA_CURRENT_ATTACK_ID);
			if (value == 0) {
				//nothing
			} else if (value == 1) {
				this.stingerAttack = false;
			} else if (value == 2) {
				this.stingerAttack = true;
			}
			if (value != 0) {
				this.isAttacking = true;
			}
		}
		super.m_7350_(dataAccessor);
	}
	
	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registered after super so the id has a default of 0 before m_7350_, m_7380_ or m_7378_
		// read it.
		this.f_19804_.m_135372_(DATA_CURRENT_ATTACK_ID, 0);
	}
	
	@Override
	public void m_7380_(CompoundTag compoundTag) {
		super.m_7380_(compoundTag);
		compoundTag.m_128405_("CurrentAttackId", this.f_19804_.m_135370_(DATA_CURRENT_ATTACK_ID));
	}
	
	@Override
	public void m_7378_(CompoundTag compoundTag) {
		super.m_7378_(compoundTag);
		// Restores the id only when the key exists; otherwise the default 0 remains.
		if (compoundTag.m_128441_("CurrentAttackId")) {
			this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_ID, compoundTag.m_128451_("CurrentAttackId"));
		}
	}
	
	protected ManticoreEntity(EntityType<? extends Monster> entityType, Level level) {
		super(entityType, level);
	}
	
	/**
	 * Runs on each controller query: while isAttacking, it switches to the chosen attack clip and
	 * clears the flag when that clip ends; otherwise it loops idle or walk from the horizontal
	 * velocity.
	 */
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.isAttacking) {
			// The substring test matches both tail_attack and attack, so an attack clip already
			// playing is not restarted even if the variant changed.
			if (event.getController().getCurrentAnimation() != null && !(event.getController().getCurrentAnimation().animation().name().contains("attack"))) {
				event.getController().forceAnimationReset();
				if (this.stingerAttack) {
					event.setAnimation(RawAnimation.begin().thenPlay("animation.manticore.tail_attack"));
				} else {
					event.setAnimation(RawAnimation.begin().thenPlay("animation.manticore.attack"));
				}
			} else {
				if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
					// Clearing the flag here lets the movement branch below pick the next clip in
					// the same call.
					this.isAttacking = false;
				}
			}
		}
		
		if (!this.isAttacking) {
			Vec3 delta = this.m_20184_();
			
			// Exact zero test: any non-zero x or z velocity selects walk.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.manticore.idle"));
			} else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.manticore.walk"));
			}
		}

		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// One controller driven by predicate, with a transition length of 4.
		controllers.add(new AnimationController<>(this, "controller", 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
