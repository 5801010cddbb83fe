/*
 * A Monster subclass with a GeckoLib animation controller that shoots BubbleProjectile at its
 * target, spawns only under strict location rules, scales or zeroes some damage and cycles a
 * texture index. A shot goes through m_6504_, which sets the local isAttacking flag and, when
 * f_46443_ is false, writes the attack flag and target id into synced data; m_7350_ turns a true
 * synced flag back into isAttacking, and m_21011_ sets it when f_46443_ is true. predicate reads
 * isAttacking on each animation update to force the attack clip and clears it once that clip is
 * finished; otherwise it picks idle or walk from horizontal velocity.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.entity.projectile.BubbleProjectile;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WaterSpiritEntity extends Monster implements GeoEntity, RangedAttackMob {

	/**
	 * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Advanced in m_8119_ whenever f_19804_'s sibling counter f_19797_ is a multiple of
	 * UPDATE_TEXTURE_TICK, wrapping modulo TEXTURE_COUNT so it stays in 0..7; the NBT methods
	 * below do not touch it.
	 */
	private int textureId = 0;
	public static final int TEXTURE_COUNT = 8;
	private static final int UPDATE_TEXTURE_TICK = 4;
	/**
	 * Holds the LookAtPlayerGoal that m_8099_ creates and adds at priority 4; it is null until
	 * m_8099_ has run.
	 */
	public LookAtPlayerGoal lookAtGoal;
	
	/**
	 * Read only by predicate to choose the attack clip; set by m_6504_, by m_21011_ when f_46443_
	 * is true and by m_7350_ when the synced flag is true, and cleared only in predicate once the
	 * attack clip reports finished.
	 */
	private boolean isAttacking = false;
	/**
	 * m_6504_ writes false and then true to this entry on every shot, so the second write always
	 * differs from the first even when the entry already held true.
	 */
	public static final EntityDataAccessor<Boolean> DATA_IS_ATTACKING_ID = 
			SynchedEntityData.m_135353_(WaterSpiritEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Entity id of the latest ranged target, written by m_6504_; m_8097_ gives it the default -1.
	 */
	public static final EntityDataAccessor<Integer> DATA_CURRENT_ATTACK_TARGET_ID = 
			SynchedEntityData.m_135353_(WaterSpiritEntity.class, EntityDataSerializers.f_135028_);
	
	/**
	 * Its factory is the protected constructor via WaterSpiritEntity::new, and its id string comes
	 * from the awakened_evil:water_spirit resource location.
	 */
	public static final EntityType<WaterSpiritEntity> WATER_SPIRIT_ENTITY = EntityType.Builder.m_20704_(
			WaterSpiritEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 2.0f).m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "water_spirit").toString());

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		// Only a true value sets isAttacking; a false value is ignored here, which leaves
		// predicate as the one place that ends the attack clip.
		if (key == DATA_IS_ATTACKING_ID) {
			// just started attacking
			boolean isAttackingSyncValue = this.f_19804_.m_135370_(DATA_IS_ATTACKING_ID);
			if (isAttackingSyncValue) {
				isAttacking = true;
			}
		}
		else if (key == DATA_CURRENT_ATTACK_TARGET_ID) {
			Integer targetId = this.f_19804_.m_135370_(DATA_CURRENT_ATTACK_TARGET_ID);
			if (targetId != null) {
				Entity e = this.m_9236_().m_6815_(targetId);
				if (e instanceof LivingEntity entity) {
				}
			}
		}
	}
	
	// spawns only near water, away from other water spirits and outside peaceful difficulty
	public static boolean checkSpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		boolean hasWaterNearby = false;
		// The box is built from the block's integer coordinates, that is its corner rather than
		// its center, with sizes 30, 30 and 10.
		AABB spawnAabb = AABB.m_165882_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), 30d, 30d, 10d);
		Stream<BlockState> states = levelAccessor.m_46847_(spawnAabb);
		// anyMatch stops at the first hit, so one state whose fluid matches either Fluids entry,
		// or which is the Blocks.f_49990_ block, is enough to count as water nearby.
		if (states.anyMatch((s) -> {
			return s.m_60819_().m_192917_(Fluids.f_76193_) || s.m_60819_().m_192917_(Fluids.f_76192_) || s.m_60713_(Blocks.f_49990_);
		})) {
			hasWaterNearby = true;
		}
		// A far larger box (150, 150, 60) from the same corner point is used for the crowding
		// check.
		AABB otherSpiritsAabb = AABB.m_165882_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), 150d, 150d, 60d);
		// The filter accepts every entity, so any WaterSpiritEntity inside the box makes the list
		// non-empty and blocks the spawn.
		List<WaterSpiritEntity> spirits = levelAccessor.m_6443_(WaterSpiritEntity.class, otherSpiritsAabb, (s) -> {
			return true;
		});
		// && short-circuits, so m_217057_ runs only once the water, crowding and non-peaceful
		// checks pass; the cast to a Mob entity type is unchecked.
		return hasWaterNearby && spirits.isEmpty() && levelAccessor.m_46791_() != Difficulty.PEACEFUL 
				&& m_217057_((EntityType<? extends Mob>) entityType, levelAccessor, spawnType, pos, random);
	}
	
	@Override
	protected void m_8097_() {
		super.m_8097_();
        // Both synced entries get their defaults here, not attacking and target id -1, ahead of
        // any m_135381_ write in m_6504_.
        this.m_20088_().m_135372_(DATA_IS_ATTACKING_ID, false);
        this.m_20088_().m_135372_(DATA_CURRENT_ATTACK_TARGET_ID, -1);
	}
	
	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
	}
	
	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
	}
	
	public int getTextureId() {
		return this.textureId;
	}

	@Override
	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}
	
	@Override
	public void m_6504_(LivingEntity target, float distanceFactor) {
		LOGGER.debug("ranged attack");
		// Only the synced-data writes depend on f_46443_ being false; the projectile below is
		// built and added in both cases.
		if (!this.m_9236_().f_46443_) {
			this.isAttacking = true;
			this.f_19804_.m_135381_(DATA_IS_ATTACKING_ID, false);
			this.f_19804_.m_135381_(DATA_IS_ATTACKING_ID, true);
			this.f_19804_.m_135381_(DATA_CURRENT_ATTACK_TARGET_ID, target.m_19879_());
	    }
        BubbleProjectile arrow = new BubbleProjectile(this.m_9236_(), this);
        arrow.m_36781_(5);
        arrow.m_36735_(1);
        double deltaX = target.m_20185_() - this.m_20185_();
        // The vertical difference is measured from the projectile's own Y, while X and Z
        // differences use the spirit's position.
        double deltaY = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double deltaZ = target.m_20189_() - this.m_20189_();
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // Adds 0.2 of the horizontal distance to the vertical aim, so a target 10 blocks away gets
        // +2; the last argument is 14 minus 4 times m_19028_ of the difficulty, giving 2 when that
        // is 3 and 14 when it is 0.
        arrow.m_6686_(deltaX, deltaY + horizontalDistance * (double)0.2F, deltaZ, 1.6F, (float)(14 - this.m_9236_().m_46791_().m_19028_() * 4));
        this.m_9236_().m_7967_(arrow);
	}
	
	@Override 
	public boolean m_6469_(DamageSource fromThis, float incomingDamage) {
		// Adjustments happen only when f_46443_ is false; otherwise the amount reaches super
		// unchanged.
		if (!this.m_9236_().f_46443_) {
			// Sources are compared with ==, so only the exact instances returned by m_269291_
			// match; any of these three takes 20% more, so 10 becomes 12.
			if (fromThis == this.m_269291_().m_269387_() ||
				fromThis == this.m_269291_().m_269549_() ||
				fromThis == this.m_269291_().m_269233_())
			{
				incomingDamage = incomingDamage * 1.20f;
			}
			// These two sources are zeroed after the multiplier step, so they end at 0 either way,
			// and super is still called with that 0.
			if (fromThis == this.m_269291_().m_269109_()) {
				incomingDamage = 0f;
			}
			else if (fromThis == this.m_269291_().m_269063_()) {
				incomingDamage = 0f;
			}
		}
		return super.m_6469_(fromThis, incomingDamage);
	}
	
	@Override
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		// When f_46443_ is true the swing also starts the attack clip via isAttacking; super runs
		// on both paths.
		if (this.m_9236_().f_46443_) {
			isAttacking = true;
		}
		super.m_21011_(hand, updateSelf);
	}
	
	@Override
	protected void m_8099_() {
		// RangedAttackGoal calls back into m_6504_ through this class's RangedAttackMob
		// implementation; priority 1 puts it ahead of the look and stroll goals.
		this.f_21345_.m_25352_(1, new RangedAttackGoal(this,1.3D, 40, 48, 18.0F));
		lookAtGoal = (LookAtPlayerGoal) new LookAtPlayerGoal(this, Player.class, 8.0f);
		this.f_21345_.m_25352_(4, lookAtGoal);
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));

		// The only goal this method adds to the target selector f_21346_, so targets picked here
		// come from whatever hurt the spirit.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		super.m_8099_();
	}
	

	@Override
	public void m_8119_() {
		// No f_46443_ check here, so every copy of the entity cycles its own index; with 4 and 8 a
		// full cycle takes 32 calls' worth of f_19797_, with 7 wrapping to 0.
		if (this.f_19797_ % UPDATE_TEXTURE_TICK == 0) {
			this.textureId = (this.textureId + 1) % TEXTURE_COUNT;
		}
		
		WaterSpiritEntity entity = this;
		// Particles spawn when f_19797_ is even and only where f_46443_ is true: 2 per round, or 6
		// if the X or Z velocity is non-zero; vertical motion is ignored.
		if (entity.f_19797_ % 2 == 0) {
			if (entity.m_9236_().f_46443_) {
				int particleCount = 2;
				Vec3 delta = entity.m_20184_();
				if (delta.f_82479_ != 0 || delta.f_82481_ != 0) {
					particleCount = 6;
				}
				for (int i = 0; i < particleCount; ++i) {
					// Each particle lands within plus or minus 0.4 of the entity's X and Z, 0.15
					// above its Y, with velocity arguments (0, 1, 0).
					entity.m_9236_().m_7106_(ParticleTypes.f_123761_, entity.m_20185_() + ((Math.random() - 0.5) *  0.8), 
							entity.m_20186_() + 0.15, entity.m_20189_() + ((Math.random() - 0.5) *  0.8), 
							0d, 1d, 0d);
				}
			}
		}
		super.m_8119_();
	}
	
	public static AttributeSupplier.Builder createAttributes() {
	    return Mob.m_21552_()
	    		.m_22268_(Attributes.f_22276_, 40.0D)
	    		.m_22268_(Attributes.f_22279_, 0.22D)
	    		.m_22268_(Attributes.f_22281_, 5.5d)
	    		.m_22268_(Attributes.f_22277_, 32.0D);
	}
	
	/**
	 * Protected, yet still reached from WATER_SPIRIT_ENTITY through the WaterSpiritEntity::new
	 * factory reference.
	 */
	protected WaterSpiritEntity(EntityType<? extends Monster> type, Level worldIn) {
		super(type, worldIn);
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (isAttacking) {
			// With a current clip other than attack, the controller resets and the attack starts;
			// when there is no current animation this test fails and the finished check from
			// AwakenedEvilClient decides instead.
			if (event.getController().getCurrentAnimation() != null && 
				!"animation.water_spirit.attack".equals(event.getController().getCurrentAnimation().animation().name())) 
			{
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.water_spirit.attack"));
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				isAttacking = false;
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			// Idle only when horizontal velocity is exactly zero; any X or Z motion, however
			// small, selects walk.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.water_spirit.idle"));
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.water_spirit.walk"));
			}
		}
		// Every branch returns CONTINUE.
		return PlayState.CONTINUE;
	}
	
	private static final double SHOULDER_FLAME_X_OFFSET = 0.3;
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
		// One controller with a transition time of 0, driven by predicate on each update.
		controllerRegistrar.add(new AnimationController<WaterSpiritEntity>(this, "controller",
				0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
