/*
 * Flying GeckoLib monster that starts dormant: before awakening it takes a tenth of most damage
 * and its melee and player-targeting goals refuse to start. The first hit whose source fails
 * m_269014_ starts a wall-clock timer in m_6469_; once m_8119_ sees 1250 ms have passed it sets
 * hasFinishedAwakening and raises attribute f_22284_ to 4. m_7023_ overwrites the velocity from
 * the normal travel step with climb, hover, sink and steering rules. The animation predicate
 * chooses clips from the isAttacking, awakening and hasFinishedAwakening flags. delayedAttack is
 * created in m_8099_ and used by m_8119_ on every tick where f_46443_ is false.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AirSpiritEntity extends Monster implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Entity type with a 1.0 by 2.4 size and the string id "awakened_evil:air_spirit".
	 */
	public static final EntityType<AirSpiritEntity> AIR_SPIRIT_ENTITY =
			EntityType.Builder.m_20704_(AirSpiritEntity::new, MobCategory.MONSTER).m_20699_(1.0f, 2.4f)
					.m_20702_(10)
					.m_20712_(
							new ResourceLocation("awakened_evil",
									"air_spirit").toString());

	/**
	 * Set in m_21011_ and cleared by the predicate once the attack clip has finished.
	 */
	private boolean isAttacking = false;

  /**
   * Milliseconds compared against System.currentTimeMillis differences, so awakening follows
   * wall-clock time rather than game ticks.
   */
  private final static int TIME_TO_AWAKEN = 1250;
  private DelayedMeleeAttackGoal delayedAttack;
  
	@Override
	protected void m_8099_() {
		// Captured so the anonymous goals below can read this entity's hasFinishedAwakening.
		AirSpiritEntity thisEntity = this;
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.6D, false, 10, 160) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) return false;
				return super.m_8036_();
			}
			
			@Override
			protected double getAttackReachSqr(LivingEntity livingentity) {
				// Returns 8 plus four times m_20205_ of the target: a value of 1.0 gives 12.0.
				return (8.0F + livingentity.m_20205_() * 4.0F);
			}
		};
		this.f_21345_.m_25352_(1, this.delayedAttack);
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		// HurtByTargetGoal has no awakening gate, so a hit can set a target while dormant, though
		// delayedAttack still will not start.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) return false;
				return super.m_8036_();
			}
		});

		super.m_8099_();
	}

	@Override
	protected float m_6118_() {
		// Without a target this returns 1.8 times m_20098_ (1.8 when that is 1.0); with a target
		// it drops to 0.12.
		if (this.m_5448_() == null) {
			return 1.8F * this.m_20098_();
		}
		return 0.12F * this.m_20098_();
	}
	
	@Override
	protected void m_6135_() {
		LOGGER.debug("ground jump");
		super.m_6135_();
	}
	
	@Override
	protected void m_203347_(TagKey<Fluid> p_203444_) {
		LOGGER.debug("liquid jump");
		super.m_203347_(p_203444_);
	}
	
	/**
	 * Stays 0 until the first qualifying hit.
	 */
	long awakenBeginTimestamp = 0l;

	@Override
	public boolean m_6469_(DamageSource damageSource, float rawDamage) {
		if (!this.hasFinishedAwakening) {
			LOGGER.debug("damage source is: " + damageSource);
			boolean entityDamageSource = false;
			
			// Only sources for which m_269014_ is false start the timer, and only once, since
			// awakening stays true until the timer completes.
			if (!damageSource.m_269014_()) {
				entityDamageSource = true;
			}
			
			if (!this.awakening && entityDamageSource) {
				this.awakening = true;
				this.awakenBeginTimestamp = System.currentTimeMillis();
			}
		}
		
		if (!this.hasFinishedAwakening) {
			// Sources tagged f_268738_ pass at full damage; all others are cut to 10%, so 20
			// becomes 2.
			if (damageSource.m_269533_(DamageTypeTags.f_268738_)) {
				LOGGER.debug("bypass invulernable");
			} else {
				rawDamage *= 0.1f;
			}
		}
		return super.m_6469_(damageSource, rawDamage);
	}
	
	/**
	 * Public and read by both gated goals and the predicate; nothing shown ever sets it back to
	 * false.
	 */
	public boolean hasFinishedAwakening = false;
	private boolean awakening = false;

	@Override
	public void m_21011_(InteractionHand arg, boolean updateSelf) {
		// isAttacking is set only when f_46443_ is true, so the attack clip is driven from that
		// side alone.
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(arg, updateSelf);
	}
	
	@Override
	public void m_8119_() {
		AirSpiritEntity entity = this;
		long currentTimestamp = System.currentTimeMillis();
		if (!this.m_9236_().f_46443_) {
			// Runs before the attribute update on every tick where f_46443_ is false, so
			// delayedAttack must already exist from m_8099_.
			this.delayedAttack.triggerAttackDamage();
			BlockState belowState = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
			BlockState belowBelowState = this.m_9236_().m_8055_(this.m_20183_().m_7495_().m_7495_());
			// f_22278_ base becomes 1 when m_60795_ holds for both blocks below, otherwise -3, and
			// is rewritten every such tick.
			if (belowState.m_60795_() && belowBelowState.m_60795_()) {
				this.m_21051_(Attributes.f_22278_).m_22100_(1D);
			} else {
				this.m_21051_(Attributes.f_22278_).m_22100_(-3D);
			}
		}
		if (this.awakening) {
			long awakenTimestampDiff = currentTimestamp - this.awakenBeginTimestamp;
			// A hit at time t finishes awakening on the first tick at or after t + 1250 ms, for
			// example at t + 1300.
			if (awakenTimestampDiff >= TIME_TO_AWAKEN) {
				this.hasFinishedAwakening = true;
				
				this.awakening = false;
				
				// Raises f_22284_ from the 2 set in createAttributes to 4.
				this.m_21051_(Attributes.f_22284_).m_22100_(4D);
			}
		}
		super.m_8119_();
	}
	
	@Override
	protected PathNavigation m_6037_(Level level) {
		return new FlyingPathNavigation(this, level);
	}
	
	@Override
	protected int m_5639_(float p_20692_, float p_20693_) {
		// Returns 0 for any inputs.
		return 0;
	}
	
	@Override
	public void m_7023_(Vec3 travelVector) {
		// The superclass travel runs first; every branch below then replaces the vertical velocity
		// it produced.
		super.m_7023_(travelVector);
		
		Vec3 delta = this.m_20184_();
		
		boolean wantedLocationIsAbove = this.m_21566_().m_24995_() && this.m_21566_().m_25001_() > this.m_20186_();
		boolean targetIsAbove = (this.m_5448_() != null && this.m_5448_().m_20186_() > this.m_20186_());
		
		// Climbs at a fixed 0.2 per tick while keeping the horizontal velocity.
		if (wantedLocationIsAbove || targetIsAbove) {
			this.m_20334_(delta.f_82479_, 0.2D, delta.f_82481_);
		}
		else {
			double deltaY = 0d;
			boolean floatingUpwards = false;
			BlockState belowState = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
			// A block below that fails m_60795_ lifts the entity at 0.05 per tick, overriding the
			// other vertical values below.
			if (!belowState.m_60795_()) {
				deltaY = 0.05d;
				floatingUpwards = true;
			}
			// dy holds the Z difference, so atan2 gives the horizontal angle; the 0.04 push is
			// added to the existing velocity, so it builds up over ticks, and a target straight
			// along +X gives angle 0 and yaw -90.
			if (!this.m_20096_() && this.m_5448_() != null) {
				float speed = 0.04f;
				double dy = this.m_5448_().m_20189_() - this.m_20189_();
				  double dx = this.m_5448_().m_20185_() - this.m_20185_();
				  double angle = Math.atan2(dy, dx);
				  
				  if (!floatingUpwards) {
					  deltaY = delta.f_82480_;
				  }
				  // face the movement direction: radians to degrees, minus 90 for Minecraft yaw
				  this.m_146922_((float)(angle * 180d / Math.PI) - 90F);
		          this.m_20334_(Math.cos(angle) * speed + delta.f_82479_, deltaY, Math.sin(angle) * speed + delta.f_82481_);
			}
			else {
				if (!floatingUpwards) {
					// Sinks slowly when nothing is below to float off.
					deltaY = -0.01d;
				}
				double deltaX = delta.f_82479_;
				double deltaZ = delta.f_82481_;
				if (this.m_21566_().m_24995_() && !this.m_20096_()) {
					float speed = 0.04f;
					double dy = this.m_21566_().m_25002_() - this.m_20189_();
					double dx = this.m_21566_().m_25000_() - this.m_20185_();
					  double distSqr = (dy*dy + dx*dx);
					  
					  // Within distance squared 0.2 of the wanted spot horizontal speed is zero,
					  // so the entity stops and its yaw is left unchanged.
					  if (distSqr <= 0.2d) {
						  speed = 0f;
					  }
					  
					  double angle = Math.atan2(dy, dx);
					  if (speed > 0) {
						  this.m_146922_((float)(angle * 180d / Math.PI) - 90F);
					  }
			          // Unlike the target branch, this replaces the horizontal velocity with half
			          // the speed, 0.02 per tick.
			          deltaX = Math.cos(angle) * speed / 2D;
			          deltaZ = Math.sin(angle) * speed / 2D;
				}
		
				// When m_24995_ is false or m_20096_ is true, the horizontal velocity left by the
				// superclass is kept.
				this.m_20334_(deltaX, deltaY, deltaZ);
			}
		}
	}
	
	public static AttributeSupplier.Builder createAttributes() {
		// Gravity is set to 0.04 through the Forge attribute, alongside the f_22284_ base of 2
		// that awakening raises.
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 36D).m_22268_(Attributes.f_22279_, (double) 0.25F)
				.m_22268_(Attributes.f_22281_, 5D).m_22268_(Attributes.f_22277_, 40D).m_22268_(Attributes.f_22284_, 2D)
      .m_22268_((Attribute) ForgeMod.ENTITY_GRAVITY.get(), 0.04d);
	}

	protected AirSpiritEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.f_19811_ = true;
	}
	
	private PlayState predicate(AnimationState event) {
		// The attack clip takes precedence: a different current clip is reset and replaced, and
		// once the attack clip finishes the flag is cleared; with no current clip nothing changes
		// this call.
		if (isAttacking) {
			if (event.getController().getCurrentAnimation() != null &&
					!"animation.air_spirit.attack".equals(
					event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(
						RawAnimation.begin().thenPlay("animation.air_spirit.attack"));
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				isAttacking = false;
			}
		}

		else if (awakening) {
			// get_angry plays once and is only set when another clip is running, so it is not
			// restarted every frame.
			if (event.getController().getCurrentAnimation() != null &&
					!"animation.air_spirit.get_angry".equals(
					event.getController().getCurrentAnimation().animation().name())) {
				event.setAnimation(
						RawAnimation.begin().thenPlay("animation.air_spirit.get_angry"));
			}
		}
		else if (this.hasFinishedAwakening) {
			event.setAnimation(
					RawAnimation.begin().thenLoop("animation.air_spirit.idle_angry"));
		}
		else {
			event.setAnimation(
					RawAnimation.begin().thenLoop("animation.air_spirit.idle"));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		// The controller uses a transition of 2 ticks between clips.
		registrar.add(new AnimationController<GeoEntity>(this, "controller", 2, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

};
