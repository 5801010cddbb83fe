/*
 * A worm boss that moves through three stages driven by its own flags. It lies buried until it has
 * a target, spends a 1750 ms awakening window, then uses a ranged spit stage, and enters an
 * enraged melee stage once the ratio hpPct reaches 0.5. m_8119_ runs each tick: on the server it
 * drives the spit timer, enrage, the ten SandwormSegment entities and target publishing, and on
 * the client it emits burrow particles. The attacking flag and target id reach the client through
 * two synced keys, which m_7350_ copies into local fields. The goals, damage handling, move
 * control and the GeckoLib predicate all branch on the same flags.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.landabex.awakened_evil.entity.projectile.CorrosiveSpitProjectile;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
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

public class SandwormEntity extends Monster implements GeoEntity, RangedAttackMob {
	
    /**
     * GeckoLib animation cache made once with this entity as owner and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public boolean m_6094_() {
	    return false;
	}
	
	@Override
	protected void m_7324_(Entity other) {
		if (!(other instanceof SandwormSegment) && isEnraged) {
	        super.m_7324_(other);
		}
	}
	
	// Keeps the position fixed while the bounding box is resized
	@Override
	public void m_6210_() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
		// Every stage change in this class (spit start and stop, enrage, attack clip end) calls
		// this method, so m_6972_ is re-read with the current flags.
		super.m_6210_();
        this.m_6034_(x, y, z);
    }
	
	@Override
    public EntityDimensions m_6972_(Pose pose) {
		// The width factor is 7 only in the ranged stage while a spit is running, so a base width
		// w becomes 7w with the height unchanged; enraged or idle keeps factor 1.
		float scaleW = 1.0f;
		if (!isEnraged && isAttacking) {
			scaleW = 7.0f;
		}
		return super.m_6972_(pose).m_20390_(scaleW, 1.0f);
	}
	
	@Override
	public void m_6504_(LivingEntity target, float velocity) {
		LOGGER.debug("ranged attack");
		
		if (!m_9236_().f_46443_) {
			isAttacking = true;
			serverSideTicksSinceRangedAttack = 0;
			this.m_6210_();
			this.f_19804_.m_135381_(DATA_IS_ATTACKING_ID, false);
			this.f_19804_.m_135381_(DATA_IS_ATTACKING_ID, true);
			this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_TARGET_ID, target.m_19879_());
		}
		
		CorrosiveSpitProjectile arrow = new CorrosiveSpitProjectile(this.m_9236_(), this);
		arrow.m_36781_(1D);

        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Vertical aim gets 0.2 per block of horizontal distance, so a target 10 blocks away adds
        // 2.0 to dy. The last argument is 14 minus four times the difficulty id: id 3 gives 2 and
        // id 0 gives 14.
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 1.6F, 14 - this.m_9236_().m_46791_().m_19028_() * 4);
        this.m_9236_().m_7967_(arrow);
	}
	
	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		if (key == DATA_IS_ATTACKING_ID) {
			boolean isAttackingSyncValue = (boolean) this.f_19804_.m_135370_(DATA_IS_ATTACKING_ID);
			if (isAttackingSyncValue) {
				this.isAttacking = true;
			}
			this.m_6210_();
		}
		else if (key == DATA_CURRENT_ATTACK_TARGET_ID) {
			Integer targetId = this.f_19804_.m_135370_(DATA_CURRENT_ATTACK_TARGET_ID);
			if (targetId != null) {
				Entity e = this.m_9236_().m_6815_(targetId);
				if (e instanceof LivingEntity living) {
					this.currentAttackTarget = living;
				}
			}
		}
	}
	
	public static final EntityType<SandwormEntity> SANDWORM_ENTITY = EntityType.Builder.<SandwormEntity>m_20704_(SandwormEntity::new, MobCategory.MONSTER)
			.m_20699_(2.0f, 4.0f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "sandworm").toString());
	
	public static final EntityDataAccessor<Boolean> DATA_IS_ATTACKING_ID = SynchedEntityData.m_135353_(WaterSpiritEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Integer> DATA_CURRENT_ATTACK_TARGET_ID = SynchedEntityData.m_135353_(WaterSpiritEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Milliseconds, compared against System.currentTimeMillis differences, so the window is 1.75 s
	 * of wall-clock time whatever the tick rate.
	 */
	private static final int TIME_TO_AWAKEN = 1750;
	
	/**
	 * Set only by m_7350_ and never cleared in this class; it becoming non-null is what starts
	 * awakening in m_8119_.
	 */
	private Entity currentAttackTarget = null;
    /**
     * Counted on the server only, from the last spit; at 22 the ranged attack state ends.
     */
    private int serverSideTicksSinceRangedAttack = 0;
	private static final int TICKS_PER_RANGED_ATTACK = 22;
	
	@Override
    protected void m_8097_() {
		super.m_8097_();
		
        this.m_20088_().m_135372_(DATA_IS_ATTACKING_ID, false);
        // The initial target id is -1.
        this.m_20088_().m_135372_(DATA_CURRENT_ATTACK_TARGET_ID, -1);
    }
	
	/**
	 * awakening is true only during the 1750 ms window, and hasFinishedAwakening becomes true when
	 * that window ends. These two and isEnraged are saved in the entity tag, but isAttacking is
	 * not. Outside tag loading, isEnraged is never set back to false.
	 */
	public boolean hasFinishedAwakening = false;
	private boolean awakening = false;
	private boolean isAttacking = false;
	private boolean isEnraged = false;
	
	/**
	 * Kept in a field because m_8119_ calls triggerAttackDamage on it every server tick.
	 */
	private DelayedMeleeAttackGoal delayedAttack;
	
	@Override
	protected void m_8099_() {
		var thisEntity = this;
		delayedAttack = new DelayedMeleeAttackGoal(this, 1.4, false, 0, 160) {
			@Override
			public boolean m_8036_() {
				
				if (!SandwormEntity.this.isEnraged) {
					return false;
				}
				
				return super.m_8036_();
			}
			
			@Override
			protected double getAttackReachSqr(LivingEntity attackTarget) {
				// The reach is 34 plus the target's m_20205_ value; a value of 0.6 gives 34.6.
				return (34.0f + attackTarget.m_20205_());
			}
		};
        // Vanilla ranged goal: speed 1.3, a shot every 45 to 50 ticks, within a 22-block radius.
        this.f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.3, 45, 50, 22.0f) {
        	@Override
    		public boolean m_8036_() {
    			if (SandwormEntity.this.isEnraged) {
    				return false;
    			}
    			else if (!SandwormEntity.this.hasFinishedAwakening) {
    				return false;
    			}
    			
    			return super.m_8036_();
    		}
        });
	    this.f_21345_.m_25352_(2, delayedAttack);
	    this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
			@Override
			public boolean m_8036_() {
				if (!thisEntity.hasFinishedAwakening) {
					return false;
				}
				
				return super.m_8036_();
			}
		});
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
        super.m_8099_();
	}
	
	@Override
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		// Only the client sets isAttacking here, so the attack animation plays for this call; the
		// server leaves the flag to m_6504_.
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(hand, updateSelf);
	}
	
	/**
	 * Reset at the start of every m_8119_, so after awakening only the first m_6469_ call in a
	 * tick keeps a non-zero amount.
	 */
	private boolean gotHurtThisTick = false;
	public static final float HP_ENRAGE_PERCENT = 0.5F;
	
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		
		if (!this.hasFinishedAwakening) {
			if (!source.m_269533_(DamageTypeTags.f_268738_)) {
				if (!awakening) {
					amount = 0.0f;
				}
				else {
					amount = amount / 2.0f;
				}
			}
		}
		else {
			if (gotHurtThisTick) {
				amount = 0.0f;
			}
			else {
				gotHurtThisTick = true;
			}
		}
		
		return super.m_6469_(source, amount);
	}
	
	@Override
	public boolean m_7337_(Entity entity) {
		if (entity instanceof SandwormEntity || entity instanceof SandwormSegment) {
			return false;
		}
		else if (!this.isEnraged) {
			return false;
		}
		
		return super.m_7337_(entity);
	}
	
	@Override
	public void m_7380_(CompoundTag tagCompound) {
		super.m_7380_(tagCompound);
		tagCompound.m_128379_("HasFinishedAwakening", hasFinishedAwakening);
		tagCompound.m_128379_("Awakening", awakening);
		tagCompound.m_128379_("IsEnraged", isEnraged);
	}
	
	@Override
	public void m_7378_(CompoundTag tagCompound) {
		super.m_7378_(tagCompound);
		// Each key is read only if present, so a tag missing it keeps the field's default.
		if (tagCompound.m_128441_("HasFinishedAwakening")) {
			this.hasFinishedAwakening = tagCompound.m_128471_("HasFinishedAwakening");
		}
		if (tagCompound.m_128441_("Awakening")) {
			this.awakening = tagCompound.m_128471_("Awakening");
		}
		if (tagCompound.m_128441_("IsEnraged")) {
			this.isEnraged = tagCompound.m_128471_("IsEnraged");
		}
	}
	
	/**
	 * Filled with exactly ten segments on the first enraged server tick, and the update loop
	 * indexes 0 to 9. The list is not saved in the tag, so a reloaded enraged worm builds a new
	 * set.
	 */
	List<SandwormSegment> segments = new ArrayList<>();
	
	/**
	 * Compared squared (22 * 22 = 484) against the target's m_20280_ value.
	 */
	private static final int BURROW_AWAKEN_DISTANCE = 22;
	long awakenBeginTimestamp = 0;
	
	@Override
	public void m_8119_() {
		this.gotHurtThisTick = false;
		// A ratio of 0.5 or less enrages, e.g. 30 of 60; the box is resized on every such tick.
		float hpPct = this.m_21223_() / this.m_21233_();
		if (hpPct <= HP_ENRAGE_PERCENT) {
			//generate phase 2
			this.isEnraged = true;
			this.m_6210_();
		}
		
		if (!this.m_9236_().f_46443_) {
			this.delayedAttack.triggerAttackDamage();
			
			if (!this.isEnraged && this.isAttacking) {
				this.serverSideTicksSinceRangedAttack++;
				// 22 ticks after the spit, the attack state ends and the box goes back to factor
				// 1.
				if (serverSideTicksSinceRangedAttack >= TICKS_PER_RANGED_ATTACK) {
					LOGGER.debug("Serverside: Ranged attack stop");
					serverSideTicksSinceRangedAttack = 0;
					isAttacking = false;
					
					this.m_6210_();
				}
			}
			
			if (isEnraged) {
				this.m_21051_(Attributes.f_22278_).m_22100_(0.5D);
				
			    // Segments lie on a line at 90 degrees to the worm's m_146908_ value, centred on
			    // it. Index i sits at (i - 5) * 1.4 blocks, so i = 0 is 7 blocks out on one side,
			    // i = 5 is on the worm and i = 9 is 5.6 blocks out on the other side.
			    float angle = (this.m_146908_() + 90) % 360;
			    double cosine = Math.cos(angle * Math.PI / 180.0);
			    double sine = Math.sin(angle * Math.PI / 180.0);
			    double segmentDistance = 1.4D;
			    
				if (segments.isEmpty()) {
					for (int i = 0; i < 10; i++) {
						SandwormSegment segment = new SandwormSegment(AERegistry.ENTITY_SANDWORM_SEGMENT.get(), this.m_9236_());
						double dx = cosine * (i - 5) * segmentDistance;
						double dz = sine * (i - 5) * segmentDistance;
						// parent must be set before the segment is added to the level, because a
						// segment added with no parent discards itself on the server.
						segment.parent = this;
						segment.m_6034_(this.m_20185_() + dx, this.m_20186_(), this.m_20189_() + dz);
						this.m_9236_().m_7967_(segment);
						segments.add(segment);
					}
				}
				else {
					for (int i = 0; i < 10; i++) {
						SandwormSegment segment = segments.get(i);
						if (segment != null) {
							// Each tick every segment takes the worm's m_21223_ value and is moved
							// to its slot around the worm's current position.
							segment.m_21153_(this.m_21223_());
							double dx = cosine * (i - 5) * segmentDistance;
							double dz = sine * (i - 5) * segmentDistance;
							segment.m_6034_(this.m_20185_() + dx, this.m_20186_(), this.m_20189_() + dz);
						}
					}
				}
			}
			
			if ((this.m_5448_() != null) && !this.hasFinishedAwakening && this.m_5448_().m_20280_(this) <= BURROW_AWAKEN_DISTANCE*BURROW_AWAKEN_DISTANCE) {
				// While still buried, a target within range has its id published; m_7350_ then
				// turns it into currentAttackTarget, which starts awakening.
				this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_TARGET_ID, this.m_5448_().m_19879_());
			}
		}
		else {
			if (!hasFinishedAwakening) {
				// Particles use the block state below the worm, or a fixed block state when
				// m_60795_ is true for it, at a random point within ±1.5 blocks horizontally and
				// 0.8 above.
				BlockState particleBlockState = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
				if (particleBlockState.m_60795_()) {
					particleBlockState = Blocks.f_49992_.m_49966_();
				}
				
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, particleBlockState).setPos(this.m_20183_()),
						this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 3.0D,
						this.m_20186_() + 0.8D,
						this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 3.0D,
						Math.random(), 1D, Math.random());
			}
		}
		
		long currentTimestamp = System.currentTimeMillis();
		// Because hasFinishedAwakening is checked, the awakening starts only once and never
		// restarts.
		if (!hasFinishedAwakening && !awakening && this.currentAttackTarget != null) {
			awakening = true;
			awakenBeginTimestamp = currentTimestamp;
		}
		if (awakening) {
			if (this.currentAttackTarget != null) {
				double dx =  this.currentAttackTarget.m_20185_() - this.m_20185_();
				double dz = this.currentAttackTarget.m_20189_() - this.m_20189_();
			    // Turns the worm to face the target: the atan2 angle in degrees minus 90. A target
			    // due +z (dx 0, dz 1) gives 90 - 90 = 0.
			    double angle = Math.atan2(dz, dx);
			    this.m_5618_((float) (angle*180/Math.PI - 90));
			}
			
			long awakenTimestampDiff = (currentTimestamp - awakenBeginTimestamp);
			// Once 1750 ms have passed, the ranged and stroll goals may start.
			if (awakenTimestampDiff >= TIME_TO_AWAKEN) {
				LOGGER.debug("finished awakening");
				this.hasFinishedAwakening = true;
				this.awakening = false;
			}
		}
		
		super.m_8119_();
	}
	
	public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
        			.m_22268_(Attributes.f_22276_, 65d)
	        		.m_22268_(Attributes.f_22279_, 0.29d)
	        		.m_22268_(Attributes.f_22281_, 5d)
	        		.m_22268_(Attributes.f_22277_, 40d)
	        		.m_22268_(Attributes.f_22284_, 6)
	        		.m_22268_(Attributes.f_22278_, 1d)
	        		.m_22268_(Attributes.f_22282_, 1.0D);
	}
	
	protected SandwormEntity(EntityType<? extends Monster> entityType, Level level) {
		super(entityType, level);
		var thisEntity = this;
		// m_6849_ calls return without effect until isEnraged is true.
		this.f_21342_ = new MoveControl(this) {
			@Override
			public void m_6849_(double x, double y, double z, double speed) {
				if (!thisEntity.isEnraged) {
					return;
				}
				super.m_6849_(x, y, z, speed);
			}
		};
		this.f_19811_ = true;
	}
	
	/**
	 * The attack clip takes priority and restarts if another clip is current; when it reports
	 * finished, isAttacking is cleared on this side and the box is resized. Otherwise the order is
	 * groundburst while awakening, then an idle loop chosen by stage when there is no horizontal
	 * motion, else move. The method always returns CONTINUE.
	 */
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.isAttacking) {
			
			if (event.getController().getCurrentAnimation() != null && !"animation.sandworm.attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.sandworm.attack"));
			}
			else {
				if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
					this.isAttacking = false;
					this.m_6210_();
				}
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			if (awakening) {
				if (event.getController().getCurrentAnimation() != null && !"animation.sandworm.groundburst".equals(event.getController().getCurrentAnimation().animation().name())) {
					LOGGER.debug("play awakening");
					
					event.setAnimation(RawAnimation.begin().thenPlay("animation.sandworm.groundburst"));
				}
			}
			else if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				if (!hasFinishedAwakening) {
					event.setAnimation(RawAnimation.begin().thenLoop("animation.sandworm.idle_below_ground"));
				}
				else {
					if (!this.isEnraged) {
						event.setAnimation(RawAnimation.begin().thenLoop("animation.sandworm.idle_ranged"));
					}
					else {
						event.setAnimation(RawAnimation.begin().thenLoop("animation.sandworm.idle"));
					}
				}
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.sandworm.move"));
			}
			
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller with a 4-tick transition between clips.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 4, this::predicate));
    }
	
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
