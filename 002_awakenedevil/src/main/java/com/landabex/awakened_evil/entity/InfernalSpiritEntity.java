/*
 * A hostile, flame-emitting mob. It may spawn only near lava in dark places, and only if no other
 * spirit is in a large box around it. Its texture id cycles through TEXTURE_COUNT frames on a
 * timer on both sides without syncing. Each tick, on the side where f_46443_ is true, it spawns
 * particles, including shoulder and head flames while it stands still. On the server, it asks its
 * DelayedMeleeAttackGoal to apply damage and, when a hit lands, calls m_20254_(5) on the target.
 * The animation predicate uses isAttacking the same way as the imp's: play the attack once, then
 * fall back to idle or walk.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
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

@SuppressWarnings("unused")
public class InfernalSpiritEntity extends Monster implements GeoEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Never saved or synced. Each side advances it on its own from the tick counter in m_8119_.
	 */
	private int textureId = 0;
	public static final int TEXTURE_COUNT = 8;
	private static final int UPDATE_TEXTURE_TICK = 6;
	
	public static final EntityType<InfernalSpiritEntity> INFERNAL_SPIRIT_ENTITY = EntityType.Builder.<InfernalSpiritEntity>m_20704_(InfernalSpiritEntity::new, MobCategory.MONSTER)
			.m_20699_(0.8f, 2.0f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "infernal_spirit").toString());
	
	public int getTextureId() {
		return textureId;
	}
	
	@Override
	public boolean m_5825_() {
		return true;
	}

	@Override
	public boolean m_6051_() {
		return false;
	}

	// spawns only near lava, in darkness, with no other spirit in a wide area
	public static boolean checkSpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		boolean hasLavaNearby = false;
		// A box built around pos from the extents 30, 30 and 10. anyMatch stops at the first block
		// state that matches either fluid or the block.
		AABB lavaCheckAabb = AABB.m_165882_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), 30, 30, 10);
		Stream<BlockState> states = level.m_46847_(lavaCheckAabb);
		if (states.anyMatch(x -> x.m_60819_().m_192917_(Fluids.f_76195_) || x.m_60819_().m_192917_(Fluids.f_76194_) || x.m_60713_(Blocks.f_49991_))) {
			hasLavaNearby = true;
		}
		// A far larger box of 150, 150 and 60. The filter accepts every spirit, so a single one
		// anywhere in it blocks the spawn.
		AABB otherSpiritsAabb = AABB.m_165882_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), 150, 150, 60);
		List<InfernalSpiritEntity> spirits = level.m_6443_(InfernalSpiritEntity.class, otherSpiritsAabb, (x) -> {return true;});
		
		// Both searches above run before these checks. The && chain then short-circuits, so
		// m_217057_ runs only after lava, no spirits, non-peaceful difficulty, sky light at or
		// below 0 and block light at or below 10 all pass.
		return hasLavaNearby && (spirits.size() == 0) && level.m_46791_() != Difficulty.PEACEFUL
				&& level.m_45517_(LightLayer.SKY, pos) <= 0
				&& level.m_45517_(LightLayer.BLOCK, pos) <= 10
				&& m_217057_((EntityType<? extends Mob>) entityType, level, spawnType, pos, random);
	}
	
	
	private boolean isAttacking = false;

	private DelayedMeleeAttackGoal delayedAttack;
	
	@Override
	protected void m_8099_() {
		InfernalSpiritEntity thisEntity = this;
		// The same instance is kept in the field so m_8119_ can call triggerAttackDamage on it. It
		// ranks ahead of the other goals at priority 1.
		this.delayedAttack = new DelayedMeleeAttackGoal(thisEntity, 1.3D, false, 0, 250) {
			@Override
			protected double getAttackReachSqr(LivingEntity target) {
				// Reach is 6.0 plus target.m_20205_(), so a target returning 0.6 gives 6.6.
				return (double)(6.0F + target.m_20205_());
			}
		};
		this.f_21345_.m_25352_(1, this.delayedAttack);
		
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		super.m_8099_();
	}

	@Override
	public void m_21011_(InteractionHand pHand, boolean pUpdateSelf) {
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pHand, pUpdateSelf);
	}
	
	@Override
	public void m_8119_() {
		// With UPDATE_TEXTURE_TICK at 6 and TEXTURE_COUNT at 8, the id steps every 6 counts and
		// wraps from 7 to 0, so a full cycle takes 48 counts.
		if (this.f_19797_ % UPDATE_TEXTURE_TICK == 0) {
			this.textureId = (this.textureId + 1) % InfernalSpiritEntity.TEXTURE_COUNT;
		}
		InfernalSpiritEntity entity = this;
		// The empty branch means the particle code below runs only where f_46443_ is true.
		if (!this.m_9236_().f_46443_) {}
		else {
			// Particles are emitted on every second count only, which halves the particle rate.
			if (entity.f_19797_ % 2 == 0) {
				double particleTypeRand = Math.random();
				// Roughly 3 percent of those ticks add one extra particle, at a random height
				// between 0.5 and 1.5 above m_20186_().
				if (particleTypeRand < 0.03) {
					entity.m_9236_().m_7106_(ParticleTypes.f_123756_, entity.m_20185_(), entity.m_20186_() + (Math.random() * 1.0) + 0.5, entity.m_20189_(), 0.2D, 0.2D, 0.2D);
				}
				// f_20883_ is turned from degrees to radians and projected onto x and z at radius
				// 0.3. For example, 90 gives x 0 and z 0.3, and the two shoulder flames mirror
				// around the centre.
				double leftShoulderX = Math.cos(entity.f_20883_ * Math.PI / 180.0d) * 0.3d;
				double leftShoulderZ = Math.sin(entity.f_20883_ * Math.PI / 180.0d) * 0.3d;
				// The sine stays in the range -1 to 1, so after the 0.04 factor the flames bob at
				// most 0.04 up or down.
				double floatySineValue = Math.sin(entity.f_19797_ * 30);
				Vec3 delta = this.m_20184_();
				// flames on both shoulders and above the head while standing still
				if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {					
					entity.m_9236_().m_7106_(ParticleTypes.f_123744_, entity.m_20185_() + leftShoulderX, entity.m_20188_() + SHOULDER_FLAME_Y_OFFSET + (floatySineValue * 0.04d), entity.m_20189_() + leftShoulderZ, 0.0D, 0.0D, 0.0D);
					entity.m_9236_().m_7106_(ParticleTypes.f_123744_, entity.m_20185_() - leftShoulderX, entity.m_20188_() + SHOULDER_FLAME_Y_OFFSET + (floatySineValue * 0.04d), entity.m_20189_() - leftShoulderZ, 0.0D, 0.0D, 0.0D);
					// A random value between -0.11 and 0.11 spreads the head flame along the same
					// facing direction as the shoulders.
					double smallFlameRandValue1 = (Math.random() - 0.5) * 0.22;
					double smallFlameX = Math.cos(entity.f_20883_ * Math.PI / 180.0d) * smallFlameRandValue1;
					double smallFlameZ = Math.sin(entity.f_20883_ * Math.PI / 180.0d) * smallFlameRandValue1;
					entity.m_9236_().m_7106_(ParticleTypes.f_175834_, entity.m_20185_() + smallFlameX, entity.m_20188_() + HEAD_FLAME_Y_OFFSET + (floatySineValue * 0.04d), entity.m_20189_() + smallFlameZ, 0.0D, 0.0D, 0.0D);
				}
			}
		}
		if (!m_9236_().f_46443_) {
			// The target is checked for null even after a reported hit before m_20254_(5) is
			// called on it.
			if (this.delayedAttack.triggerAttackDamage()) {
				if (this.delayedAttack.lastAttackedTarget != null) {
					this.delayedAttack.lastAttackedTarget.m_20254_(5);
				}
			}
		}
		super.m_8119_();
	}
	
	public static AttributeSupplier.Builder createAttributes() {
		// These start from the Mob base builder rather than the Monster one, and set six
		// attributes: 30.0, 0.22, 6.0, 32.0, 2.0 and 0.4.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 30.0d)
				.m_22268_(Attributes.f_22279_, 0.22d)
				.m_22268_(Attributes.f_22281_, 6.0d)
				.m_22268_(Attributes.f_22277_, 32.0d)
				.m_22268_(Attributes.f_22284_, 2.0d)
				.m_22268_(Attributes.f_22278_, 0.4d);
	}
	
	protected InfernalSpiritEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}
	
	private static final double SHOULDER_FLAME_X_OFFSET = 0.3;
	private static final double SHOULDER_FLAME_Y_OFFSET = -0.07;
	/**
	 * Added to m_20188_() in m_8119_, so the head flame sits 0.43 above that height and the
	 * shoulder flames sit 0.07 below it.
	 */
	private static final double HEAD_FLAME_Y_OFFSET = 0.43;
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		
		if (this.isAttacking) {
			// The attack animation restarts only when another animation is current. With none
			// current, control moves on to the finished check.
			if (event.getController().getCurrentAnimation() != null && !("animation.infernal_spirit.attack".equals(event.getController().getCurrentAnimation().animation().name()))) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.infernal_spirit.attack"));
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				this.isAttacking = false;
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			// Only horizontal velocity is compared, exactly to zero. The same test decides whether
			// the standing-still flames are drawn.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.infernal_spirit.idle"));
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.infernal_spirit.walk"));
			}
		}
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		// The 4 is the GeckoLib transition time in ticks between animations chosen by predicate.
		paramControllerRegistrar
			.add(new AnimationController<GeoEntity>(this, "controller"
					, 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}


}
