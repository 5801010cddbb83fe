/*
 * A hostile mob with a texture variant that is picked at random on spawn, saved to disk, synced
 * through DATA_TEXTURE_ID, and used to choose what it drops on death. Its melee attack runs
 * through a DelayedMeleeAttackGoal, which the server asks to apply damage on every tick. On the
 * side where the level flag f_46443_ is true, m_21011_ sets isAttacking. The GeckoLib predicate
 * reads that flag to play the attack animation once, clears it when the animation ends, and
 * otherwise loops idle or walk depending on horizontal velocity.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.landabex.awakened_evil.model.ImpModel;
import com.mojang.logging.LogUtils;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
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
public class ImpEntity extends Monster implements GeoEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * The type is built with the sizes 0.8 and 1.5 and the value 10, and registered under the
	 * string "awakened_evil:imp", which ResourceLocation.toString produces from the namespace and
	 * path.
	 */
	public static final EntityType<ImpEntity> IMP_ENTITY = EntityType.Builder.<ImpEntity>m_20704_(ImpEntity::new, MobCategory.MONSTER)
			.m_20699_(0.8f, 1.5f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "imp").toString());
	
	/**
	 * Keyed to ImpEntity.class; its default of 0 is registered in m_8097_, which must happen
	 * before any m_135381_ call on this key.
	 */
	public static final EntityDataAccessor<Integer> DATA_TEXTURE_ID = SynchedEntityData.m_135353_(ImpEntity.class, EntityDataSerializers.f_135028_);

	@Override
	public void m_7380_(CompoundTag pCompound) {
		// The superclass writes its data first, then the field textureId is stored under
		// "TextureId", the key m_7378_ looks for.
		super.m_7380_(pCompound);
		pCompound.m_128405_("TextureId", this.textureId);
	}

	protected void m_7625_(DamageSource pSource, boolean pLooting) {
		// Texture ids at or past drops.length give no drop, so textures beyond the drops array
		// drop nothing.
		if (this.textureId < ImpModel.drops.length) {
			// Math.random() is below 0.80 about four times in five, so the drop is skipped on
			// roughly one death in five.
			if (Math.random() < 0.80D) {
				this.m_19998_(ImpModel.drops[this.textureId]);
			}
		}
	}
	
	@Override
	public void m_7378_(CompoundTag pCompound) {
		super.m_7378_(pCompound);
		// Older saves without "TextureId" keep the default 0 from m_8097_.
		if (pCompound.m_128441_("TextureId")) {
			this.textureId = pCompound.m_128451_("TextureId");
			// Both the field and the synced value are written, so the loaded variant reaches the
			// other side through the change event handled in m_7350_.
			this.f_19804_.m_135381_(DATA_TEXTURE_ID, this.textureId);
		}
	}
	
	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		// Whenever DATA_TEXTURE_ID changes, the synced value is copied into the field, so
		// getTextureId stays in step with it.
		if (key == DATA_TEXTURE_ID) {
			Integer texId = this.f_19804_.<Integer>m_135370_(DATA_TEXTURE_ID);
			if (texId != null) {
				this.textureId = texId;
			}
		}
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_TEXTURE_ID, 0);
	}
	
	
	/**
	 * Set only in m_21011_ and cleared only in predicate, once the attack animation has finished.
	 */
	private boolean isAttacking = false;
	private int textureId = 0;

	/**
	 * Created only in m_8099_. m_8119_ dereferences it, so goal registration has to run before the
	 * first tick.
	 */
	private DelayedMeleeAttackGoal delayedAttack;
	
	@Override
	protected void m_8099_() {
		ImpEntity thisEntity = this;
		this.delayedAttack = new DelayedMeleeAttackGoal(thisEntity, 1.42D, false, 0, 370) {
		};
		// At priority 1 it ranks ahead of looking (4), strolling (5) and random looking (9). The
		// same instance is kept in the field so m_8119_ can reach it.
		this.f_21345_.m_25352_(1, this.delayedAttack);
		
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The target selector first answers whoever hurt the imp (1), then looks for the nearest
		// player (2).
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		super.m_8099_();
	}

	@Override
	public void m_21011_(InteractionHand pHand, boolean pUpdateSelf) {
		// The flag is raised only when f_46443_ is true, and the swing is still passed on to the
		// superclass.
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pHand, pUpdateSelf);
	}
	
	@Override
	public void m_8119_() {
		ImpEntity entity = this;
		if (!m_9236_().f_46443_) {
			// Runs each server tick before the superclass tick, so the goal's damage is applied on
			// the tick the goal allows it.
			this.delayedAttack.triggerAttackDamage();
		}
		super.m_8119_();
	}
	
	public static AttributeSupplier.Builder createAttributes() {
		// These start from the Monster base builder, and the four values 20.0, 0.25, 1.0 and 6.0
		// replace its values for those attributes.
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22277_, 20.0d)
				.m_22268_(Attributes.f_22279_, 0.25d)
				.m_22268_(Attributes.f_22281_, 1.0d)
				.m_22268_(Attributes.f_22276_, 6.0d);
	}
	
	protected ImpEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
			MobSpawnType pSpawnType, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
		// m_188503_ returns a value from 0 up to colors.length minus 1, so with four colors the id
		// is 0 to 3. The value is also pushed into synced data so both sides agree.
		this.textureId = this.f_19796_.m_188503_(ImpModel.colors.length); //randomly assign texture ID
		this.f_19804_.m_135381_(DATA_TEXTURE_ID, this.textureId);
		return super.m_6518_(pLevel, pDifficulty, pSpawnType, pSpawnData, pDataTag);
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		
		if (this.isAttacking) {
			// A missing current animation skips this reset branch and falls through to the
			// finished check.
			if (event.getController().getCurrentAnimation() != null && !("animation.imp.attack".equals(event.getController().getCurrentAnimation().animation().name()))) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.imp.attack"));
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				this.isAttacking = false;
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			// Only x and z are compared, exactly to zero, so vertical motion such as falling still
			// shows the idle loop.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.imp.idle"));
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.imp.walk"));
			}
		}
		return PlayState.CONTINUE;
	}

	public int getTextureId() {
		return this.textureId;
	}
	
	/**
	 * Only the field changes. DATA_TEXTURE_ID is left as it was, so a later change event for that
	 * key overwrites this value.
	 */
	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		paramControllerRegistrar
			.add(new AnimationController<GeoEntity>(this, "controller"
					, 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}


}
