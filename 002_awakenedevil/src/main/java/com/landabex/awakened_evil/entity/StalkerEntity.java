/*
 * Defines a hostile GeckoLib-animated mob that hangs from ceilings until it is hurt. A synced
 * boolean holds the ceiling state: it is written on damage or on load, saved under "OnCeiling",
 * and copied into the public onCeiling field whenever it changes. That field steers the mob:
 * ceiling path navigation and a custom move control, movement pushed upward against the ceiling,
 * goals that stroll along ceilings or stay out of melee, and the choice of animation. A melee hit
 * is split in two: the goal records a target and a time, and the server tick deals the hit once
 * 120 ms have passed.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.CeilingMoveControl;
import com.landabex.awakened_evil.ai.util.CeilingPathNavigation;
import com.landabex.awakened_evil.ai.util.CeilingRandomPos;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.landabex.awakened_evil.ai.util.DropOnPlayerGoal;
import com.landabex.awakened_evil.ai.util.StalkPlayerGoal;
import com.mojang.logging.LogUtils;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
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

public class StalkerEntity extends Monster implements GeoEntity {
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Built for the MONSTER category with the values 1.4F, 0.64F and 10, and registered under the
	 * id string "awakened_evil:stalker".
	 */
	public static final EntityType<StalkerEntity> STALKER_ENTITY =
			EntityType.Builder.<StalkerEntity> m_20704_(StalkerEntity::new, MobCategory.MONSTER)
		            .m_20699_(1.4F, 0.64F)
	                .m_20702_(10)
	                .m_20712_(new ResourceLocation("awakened_evil", "stalker").toString());
	/**
	 * Set only on the client when a swing starts, and cleared by the animation predicate once the
	 * attack animation finishes, so one swing plays the attack clip one time.
	 */
	private boolean isAttacking = false;
	
	/**
	 * Holds a copy of DATA_ON_CEILING_ID, refreshed by the sync callback on both sides; goals,
	 * movement and animation read it. It starts as true, like the synced default.
	 */
	public boolean onCeiling = true;
	/**
	 * Becomes true after the first fall-damage calculation. It is not written to the saved tag, so
	 * after a reload the next fall is free again.
	 */
	public boolean reachedGround = false;
	
	public static final EntityDataAccessor<Boolean> DATA_ON_CEILING_ID = SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);
	
	public StalkerEntity(EntityType<? extends Monster> type, Level worldIn) {		
		super(type, worldIn);
		this.f_19811_ = true;
        this.onCeiling = true;
        // Replacing the move control here, together with the navigation from m_6037_, lets the mob
        // follow paths along the ceiling.
        this.f_21342_ = new CeilingMoveControl(this);
	}
	
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Only damage with a positive amount that is outside the DamageTypeTags.f_268738_ tag can
		// knock the mob off the ceiling.
		if (!source.m_269533_(DamageTypeTags.f_268738_) && amount > 0) {
			// While on the ceiling, damage equal to the one source from m_269318_ is refused
			// completely, and the mob stays attached.
			if (this.onCeiling && source == this.m_269291_().m_269318_()) {
				return false;
			}
			LOGGER.debug("stalker " + this + " is hurt [" + source + "], dropping");
			// Clearing the synced flag, not the field, makes m_7350_ update onCeiling on this side
			// and on clients, which drops the mob.
			this.m_20088_().m_135381_(StalkerEntity.DATA_ON_CEILING_ID, false);
		}
		return super.m_6469_(source, amount);
	}
	
	@Override
	public void m_7350_(EntityDataAccessor<?> data) {
		if (data == StalkerEntity.DATA_ON_CEILING_ID) {
			// Runs for every synced change, on server and client, so the plain field never drifts
			// from the synced value.
			onCeiling = this.f_19804_.m_135370_(DATA_ON_CEILING_ID);
			LOGGER.debug("sync data update: " + onCeiling);
		}
		super.m_7350_(data);
	}
	
	@Override
	protected void m_8097_() {
		super.m_8097_();
		// New mobs start on the ceiling; m_7378_ overwrites this only when a saved tag has the
		// key.
		this.m_20088_().m_135372_(StalkerEntity.DATA_ON_CEILING_ID, true);
	}
	
	@Override
	public void m_7380_(CompoundTag pCompound) {
		super.m_7380_(pCompound);
		pCompound.m_128379_("OnCeiling", this.f_19804_.m_135370_(DATA_ON_CEILING_ID));
	}
	
	@Override
	public void m_7378_(CompoundTag pCompound) {
		super.m_7378_(pCompound);
		// Tags without "OnCeiling" keep the default of true.
		if (pCompound.m_128441_("OnCeiling")) {
			this.f_19804_.m_135381_(DATA_ON_CEILING_ID, pCompound.m_128471_("OnCeiling"));
		}
	}
	
	@Override
	public float m_6100_() {
		// Math.random() is in [0, 1), so the result lies in [0.8, 1.2): for example 0.75 gives 1 +
		// 0.25 × 0.4 = 1.1.
		return 1.0F + (float)(Math.random() - 0.5) * 0.4F;
	}
	
	@Override
	protected float m_6121_() {		
		return 1.5f;
	}
	
	@Override
	protected SoundEvent m_7515_() {
		return AERegistry.SOUND_STALKER_AMBIENT.get();
	}
	
	@Override
	protected SoundEvent m_7975_(DamageSource damageSource) {		
        return AERegistry.SOUND_STALKER_HURT.get();
    }

	@Override
    protected SoundEvent m_5592_()
    {
        return AERegistry.SOUND_STALKER_DEATH.get();
    }
    
    protected SoundEvent getStepSound()
    {
        return AERegistry.SOUND_STALKER_STEP.get();
    }
	
	@Override
	protected PathNavigation m_6037_(Level pLevel) {
		return new CeilingPathNavigation(this, pLevel);
	}
	
	@Override
	protected int m_5639_(float fallDistance, float damageMultiplier) {
		// The first fall after a drop from the ceiling costs nothing: it returns 0 and sets
		// reachedGround, and each later fall uses the normal calculation.
		if (!reachedGround) {
			LOGGER.debug("calculating fall damage but did not reach the ground");
			reachedGround = true;
			return 0;
		}
		
		LOGGER.debug("acquire fall damage");
		return super.m_5639_(fallDistance, damageMultiplier);
	}
	
	/**
	 * The target and wall-clock time of a pending hit, set by the melee goal's swing and used up
	 * by m_8119_.
	 */
	private LivingEntity currentAttackTarget = null;
	private long currentAttackTimestamp = 0;
	
	@Override
	public void m_8119_() {
		// Only on the server (the flag is false there), the pending hit lands once at least 120 ms
		// have passed since the swing, so the damage comes after the start of the attack
		// animation.
		if (!this.m_9236_().f_46443_) {
			long timestampDiff = System.currentTimeMillis() - currentAttackTimestamp;
			if (timestampDiff >= 120) {
				if (currentAttackTarget != null) {
					// If m_21224_ is true the target stays pending and is kept, and is tried again
					// on each later tick.
					if (!this.m_21224_()) {
						this.m_7327_(currentAttackTarget);
						this.currentAttackTarget = null;
					}
				}
			}
		}
		super.m_8119_();
	}
	
	@Override
	protected void m_8099_() {
		// Melee has the highest goal priority, but it is not allowed while the mob is on the
		// ceiling, so an attack first needs a drop, for example through DropOnPlayerGoal.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, false) {
			@Override
			public boolean m_8036_() {
				if (this.f_25540_ instanceof StalkerEntity) {
					StalkerEntity stalker = (StalkerEntity)this.f_25540_;
					if (stalker.onCeiling) {
						return false;
					}
				}
				return super.m_8036_();
			}
			
			@Override
	        protected void m_6739_(LivingEntity pEnemy)
	        {
	            // Reach is compared with the distance from DelayedMeleeAttackGoal rather than the
	            // plain squared distance. Only when the target is within reach and m_25565_ is at
	            // or below zero does it call m_25563_, swing, and queue the hit.
	            double d0 = this.getAttackReachSqr(pEnemy);
	            double distSqr = DelayedMeleeAttackGoal.getPerceivedTargetDistanceSquareForMeleeAttack(f_25540_, pEnemy);
	            if (distSqr <= d0 && this.m_25565_() <= 0)
	            {
	                this.m_25563_();
	                this.f_25540_.m_6674_(InteractionHand.MAIN_HAND);
	                
	                //the hit itself is dealt a short while later from the tick
	                currentAttackTarget = pEnemy;
	                currentAttackTimestamp = System.currentTimeMillis();
	            }
	        }
			
			protected double getAttackReachSqr(LivingEntity pAttackTarget) {
				// Squared reach grows with the target's width: a width of 0.6 gives 6.5 + 0.6 /
				// 3.2 = 6.6875.
				return 6.5D + pAttackTarget.m_20205_() / 3.2D;
			}
		});
		this.f_21345_.m_25352_(2, new DropOnPlayerGoal(this));
		this.f_21345_.m_25352_(3, new StalkPlayerGoal(this, 1.2D, false));
		this.f_21345_.m_25352_(4, new RestrictSunGoal(this));
		this.f_21345_.m_25352_(5, new FleeSunGoal(this, 1.0D));
		this.f_21345_.m_25352_(6, new AvoidEntityGoal<>(this, Wolf.class, 6.0F, 1.0D, 1.2D));
		StalkerEntity thisEntity = this;
		// thisEntity lets the anonymous stroll goal log the mob itself, since this inside it is
		// the goal.
		this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
			@Override
			public void m_8056_() {
				LOGGER.debug("Moving " + thisEntity + " to " + f_25726_ + ", " + f_25727_ + ", " + f_25728_);
				super.m_8056_();
			}
			
			@Override
			@Nullable
			protected Vec3 m_7037_() {
				if (this.f_25725_ instanceof StalkerEntity) {
					StalkerEntity stalker = (StalkerEntity)this.f_25725_;
					// Off the ceiling the usual ground stroll target is used; on the ceiling
					// targets come from CeilingRandomPos.
					if (!stalker.onCeiling) {
						return super.m_7037_();
					}
				}
				
				Vec3 toReturn = null;
				if (this.f_25725_.m_20072_())
	            {
	                // When m_20072_ is true the wider search (15, 7) is tried first, and the
	                // default target is used only if it returns null.
	                Vec3 vec3 = CeilingRandomPos.getPos(this.f_25725_, 15, 7);
	                toReturn = vec3 == null ? super.m_7037_() : vec3;
	            }
				else {
		            toReturn = this.f_25725_.m_217043_().m_188501_() >= this.f_25985_ ? CeilingRandomPos.getPos(f_25725_, 10, 7) : CeilingRandomPos.getPos(this.f_25725_, 10, 7);
	            }
				
				LOGGER.debug("toReturn = " + toReturn);
				
				// May be null when CeilingRandomPos finds no spot.
				return toReturn;
			}
		});
		this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

	}
	
	
	public static AttributeSupplier.Builder createAttributes() {
		// Four base attribute values added to the default mob builder: 18, 0.25, 4 and 64.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 18.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22281_, 4.0D)
				.m_22268_(Attributes.f_22277_, 64.0D);
	}
	
	@Override
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		//the attack animation is only needed on the client
		if (this.m_9236_().f_46443_) {
			// Setting the flag before the super call lets the predicate see the swing on the next
			// frame.
			isAttacking = true;
		}
		super.m_21011_(hand, updateSelf);
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		Vec3 delta = this.m_20184_();
		event.getController().setAnimationSpeed(1);
		if (this.isAttacking) {
			// The attack clip is forced in only while some other named animation is playing; once
			// it is current, the flag is cleared when AwakenedEvilClient reports it finished.
			if (event.getController().getCurrentAnimation() != null && !"animation.stalker.stand_to_attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();				
				event.setAnimation(RawAnimation.begin().thenPlay("animation.stalker.stand_to_attack"));
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				this.isAttacking = false;
			}
		}
		else if (delta.f_82479_ == 0 && delta.f_82481_ == 0 && (!this.onCeiling || this.f_19863_)) {
			event.setAnimation(RawAnimation.begin().thenLoop("animation.stalker.idle"));
		}
		else {
			// On the ground and when m_5912_ is true, the walk loop plays at 1.5 times speed.
			if (!this.onCeiling && this.m_5912_()) {
				event.getController().setAnimationSpeed(1.5D);
			}
			event.setAnimation(RawAnimation.begin().thenLoop("animation.stalker.walk"));
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void m_7023_(Vec3 travelVector) {
		// Below, only ceiling movement is handled; on the ground the default travel logic runs.
		if (!this.onCeiling) {
			super.m_7023_(travelVector);
			return;
		}
		
		// In these two fluid branches the speed is multiplied each tick by 0.8 and then by 0.5,
		// with no upward push, so the mob can sink away from the ceiling.
		if (this.m_20069_()) {
            this.m_19920_(0.02F, travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_((double)0.8F));
        }
        else if (this.m_20077_()) {
            this.m_19920_(0.02F, travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.5D));
        }
        else
        {
        	BlockPos ground;
        	ground = new BlockPos((int)Math.floor(this.m_20185_()), (int)Math.floor(this.m_20186_() - 1.0F), (int)Math.floor(this.m_20189_()));
            
            float f = 0.91F;
            if (this.m_20096_()) {
            	f = this.m_9236_().m_8055_(ground).getFriction(this.m_9236_(), ground, this) * 0.91F;
            }

            // The acceleration scales with the inverse cube of the friction: with f at 0.91, f³ is
            // about 0.754 and f1 is about 0.216.
            float f1 = 0.16277137F / (f * f * f);
            f = 0.91F;

            if (this.m_20096_())
            {
                f = this.m_9236_().m_8055_(ground).getFriction(this.m_9236_(), ground, this) * 0.91F;
            }
            
            this.m_19920_(this.m_20096_() ? 0.1F * f1 : 0.02F, travelVector);
            
            Vec3 delta = this.m_20184_();
            if (this.onCeiling && !this.f_19862_) {
            	BlockPos ceiling = new BlockPos((int)this.m_20185_(), (int)(this.m_20186_() + 1.0F), (int)this.m_20189_());
            	this.m_9236_().m_8055_(ceiling);
	            // A fixed upward speed of 0.4 every tick keeps the mob pressed to the ceiling; it
	            // is skipped when blocked sideways so it does not climb walls.
	            this.m_20334_(delta.f_82479_, 0.4D, delta.f_82481_);
            }
            
            double deflateMagnitude = 0.5D;
            
            if (onCeiling) {
            	// This box change is undone by the same magnitude right after the move. Both calls
            	// must stay paired and use the same value, or the box drifts in size every tick. Only
            	// the width is shrunk, as the body is lower than the deflation of both its sides.
            	this.m_20011_(this.m_20191_().m_82377_(-deflateMagnitude, 0.0D, -deflateMagnitude));
            }
             
            this.m_6478_(MoverType.SELF, this.m_20184_());
            
            if (onCeiling) {
	            this.m_20011_(this.m_20191_().m_82377_(deflateMagnitude, 0.0D, deflateMagnitude));
            }

            //blocked sideways while pressed against the ceiling: step down a block
            if (this.onCeiling && this.f_19863_ && this.f_19862_ && (delta.f_82479_ != 0 || delta.f_82481_ != 0)) {
	            this.m_6034_(this.m_20185_(), this.m_20186_() - 1, this.m_20189_());
	            this.m_20334_(delta.f_82479_, 0.0D, delta.f_82481_);
            }
            // The final damping uses the friction of the block below when grounded, otherwise
            // 0.91.
            this.m_20256_(this.m_20184_().m_82490_((double)f));
        }
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The controller, named "controller", asks predicate each frame which clip to play, using
		// a transition value of 4.
		controllers.add(new AnimationController<>(this, "controller", 4, this::predicate));
	}
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
