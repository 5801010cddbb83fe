/*
 * A GeckoLib-animated Monster that takes one item from ItemTags.f_13149_, counts ticks and then
 * takes itself out of the world. m_7111_ sets acceptedFlower and resets acceptedFlowerTicks. While
 * the flag is set, m_8119_ counts every tick, plays a sound from tick 8 on, and calls m_146870_ at
 * tick 38 in its f_46443_-false branch. predicate reads the same flag and counter to swap the idle
 * or walk loop for the poof animation, and onRemovedFromWorld uses the flag to show smoke and
 * sound on one side and drop purifying essence on the other.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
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

public class CherubEntity extends Monster implements GeoEntity {
	
	/**
	 * Per-instance GeckoLib cache, created once and handed back by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Built once when the class loads; the id string passed last comes from
	 * ResourceLocation.toString, so it reads awakened_evil:cherub.
	 */
	public static final EntityType<CherubEntity> CHERUB_ENTITY = EntityType.Builder.m_20704_(CherubEntity::new, MobCategory.MONSTER)
			.m_20699_(0.8F, 1.9F).m_20702_(10).m_20712_(new ResourceLocation("awakened_evil", "cherub").toString());
	
	@Override
	public boolean m_20161_() {
		return true;
	}
	
	@Override
	protected void m_8099_() {
		CherubEntity thisEntity = this;
		
		// Goals are added with the integer keys 0 to 5 in this order. The TemptGoal uses the same
		// item tag that m_7111_ accepts, at speed 1.25, and PanicGoal runs at 2.0.
		this.f_21345_.m_25352_(0, new FloatGoal(thisEntity));
        this.f_21345_.m_25352_(1, new PanicGoal(thisEntity, 2.0D));
        this.f_21345_.m_25352_(2, new TemptGoal(thisEntity, 1.25D, Ingredient.m_204132_(ItemTags.f_13149_), false));
		
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(thisEntity, Player.class, 6.0F));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(thisEntity, 1.0D, 60));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(thisEntity));
		// The superclass call comes after the six goals, so anything it adds is added after them.
		super.m_8099_();
	}
	
	@Override
	public void m_21011_(InteractionHand pHand, boolean pUpdateSelf) {
		// Only delegates; unlike in EarthSpiritEntity, no attack flag is set here.
		super.m_21011_(pHand, pUpdateSelf);
	}
	
	/**
	 * Set once and never cleared in this class; it gates the tick countdown, the animation switch
	 * and what onRemovedFromWorld does.
	 */
	private boolean acceptedFlower = false;
	@Override
	public InteractionResult m_7111_(Player pPlayer, Vec3 vec, InteractionHand pHand) {
		ItemStack inHand = pPlayer.m_21120_(pHand);
		// Any tagged stack lands here, even after the first acceptance, which then still returns
		// CONSUME but takes no further item.
		if (inHand.m_204117_(ItemTags.f_13149_)) {
			if (this.acceptedFlower == false) {
				this.acceptedFlower = true;
				// This branch and the next are exclusive on f_46443_: one plays the sound, the
				// other shrinks the held stack by one and sends 10 particles 2.4 above the
				// position through the ServerLevel cast.
				if (this.m_9236_().f_46443_) {
					float volume = 1.0F;
					float pitch = 1.0F;
					this.m_9236_().m_245747_(this.m_20183_(), SoundEvents.f_144048_, SoundSource.NEUTRAL, volume, pitch, false);
				}
				if (!this.m_9236_().f_46443_) {
					inHand.m_41774_(1);
					((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123750_, this.m_20182_().f_82479_, this.m_20182_().f_82480_ + PARTICLE_Y_OFFSET_ABOVE_HEAD, this.m_20182_().f_82481_, 10, 0.1D, 0.1D, 0.1D, 0.1D);
				}
				
				// Restarting the counter makes the next m_8119_ call tick 1 of the countdown.
				this.acceptedFlowerTicks = 0;
			}
			
			// Returned on both sides, so for tagged items the superclass handler is never reached.
			return InteractionResult.CONSUME;
		}
		return super.m_7111_(pPlayer, vec, pHand);
	}
	
	private int acceptedFlowerTicks = 0;
	/**
	 * ACCEPTED_FLOWER_MAX_TICKS is derived from this field, so its initializer has to stay below
	 * this one; with 8 it becomes 38.
	 */
	private int ACCEPTED_FLOWER_BEGIN_ANIMATION_TICK = 8;
	private int ACCEPTED_FLOWER_MAX_TICKS = this.ACCEPTED_FLOWER_BEGIN_ANIMATION_TICK + 30;
	/**
	 * Vertical offsets added to the entity's y: 1.2 for the removal smoke, 2.4 for the acceptance
	 * particles.
	 */
	private float PARTICLE_Y_OFFSET_BASE = 1.2F;
	private float PARTICLE_Y_OFFSET_ABOVE_HEAD = 2.4F;
    @Override
    public void m_8119_() {
    	CherubEntity entity = this;
    	if (this.acceptedFlower) {
    		// The counter advances on both sides, keeping predicate, the sound and the removal
    		// tick in step.
    		this.acceptedFlowerTicks += 1;
    		
    		// rising-to-falling pitch while the poof animation plays
    		if (this.m_9236_().f_46443_ && this.acceptedFlowerTicks >= ACCEPTED_FLOWER_BEGIN_ANIMATION_TICK && this.acceptedFlowerTicks % 2 == 0) {
    			float volume = 1.0F;
				// At tick 8 the pitch is 1 - 8/38 ≈ 0.79, and at tick 36 it is about 0.05, so each
				// even-tick play is lower than the last.
				float pitch = 1.0F - (1.0F * this.acceptedFlowerTicks / this.ACCEPTED_FLOWER_MAX_TICKS);
				LOGGER.debug("play with pitch = " + pitch);
				this.m_9236_().m_245747_(this.m_20183_(), SoundEvents.f_215678_, SoundSource.NEUTRAL, volume, pitch, false);
			}
    		
    		// Using >= means removal still happens if the count has already passed 38. Only the
    		// f_46443_-false branch calls m_146870_; the other side just keeps counting.
    		if (this.acceptedFlowerTicks >= this.ACCEPTED_FLOWER_MAX_TICKS) {
    			if (!this.m_9236_().f_46443_) {
    				this.m_146870_();
    			}
    		}
    	}
        // The superclass tick still runs on the tick removal is requested.
        super.m_8119_();
    }
    
    private int SMOKE_PARTICLE_COUNT = 15;
    @Override
    public void onRemovedFromWorld() {
    	// Both branches act only if an item was accepted, so a Cherub removed for any other reason
    	// leaves no smoke and no drop.
    	if (this.m_9236_().f_46443_) {
    		if (this.acceptedFlower) {
    			for (int i = 0; i < SMOKE_PARTICLE_COUNT; i++) {
					double magnitude = 0.5D;
					// Each offset is (random - 0.5) * 1.0, so it lies in [-0.5, 0.5); a random
					// value of 0.9 gives 0.4.
					double randX = (Math.random() - 0.5D) * magnitude * 2;
					double randY = (Math.random() - 0.5D) * magnitude * 2;
					double randZ = (Math.random() - 0.5D) * magnitude * 2;
					this.m_9236_().m_7106_(ParticleTypes.f_123755_, this.m_20182_().f_82479_ + randX, this.m_20182_().f_82480_ + randY + PARTICLE_Y_OFFSET_BASE, this.m_20182_().f_82481_ + randZ, 0.1D, 0.1D, 0.1D);
				}
    			float volume = 0.07F;
				float pitch = 1.0F;
				this.m_9236_().m_245747_(this.m_20183_(), SoundEvents.f_11860_, SoundSource.NEUTRAL, volume, pitch, false);
    		}
    	}
    	else {
    		if (this.acceptedFlower) {
    			double rnd = Math.random();
    			// Truncating rnd * 5 gives 0 to 4, and max lifts 0 to 1. So rnd below 0.4 yields
    			// 1, and 2, 3 and 4 each take a 0.2 span; rnd 0.85 gives 4.
    			int spawnCount = (int)(rnd * 5);
    			spawnCount = Math.max(1, spawnCount);
    			// Reached whenever onRemovedFromWorld runs with the flag set, not only after the
    			// countdown in m_8119_.
    			ItemStack toSpawn = new ItemStack(AERegistry.ITEM_PURIFYING_ESSENCE.get(), spawnCount);
    			this.m_5552_(toSpawn, 1.0F);
    		}
    	}
    	super.onRemovedFromWorld();
    }
    
    @Override
    public boolean m_21275_(DamageSource pSource) {
    	// Reference comparisons against four sources from m_269291_. Each match returns true
    	// before the superclass check, and any other source falls through to it.
    	if (pSource == this.m_269291_().m_269047_()) {
    		return true;
    	}
    	if (pSource == this.m_269291_().m_269233_()) {
    		return true;
    	}
    	if (pSource == this.m_269291_().m_269063_()) {
    		return true;
    	}
    	if (pSource == this.m_269291_().m_268989_()) {
    		return true;
    	}
    	return super.m_21275_(pSource);
    }
    
    public static AttributeSupplier.Builder createAttributes() {
    	// Starts from the Monster builder and sets three vanilla attributes plus the Forge gravity
    	// attribute, at 0.06.
    	return Monster.m_33035_()
    			.m_22268_(Attributes.f_22277_, 35.0D)
    			.m_22268_(Attributes.f_22279_, 0.235D)
    			.m_22268_(Attributes.f_22276_, 10.0D)
				.m_22268_(ForgeMod.ENTITY_GRAVITY.get(), 0.06D)
    			;
    }

	/**
	 * Protected, yet reachable by the CherubEntity::new reference in CHERUB_ENTITY because that
	 * field is in the same class.
	 */
	protected CherubEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}
	
	/**
	 * After acceptance nothing is set before tick 8, so the old loop keeps playing. From then on
	 * the poof is started once, and the name check stops it restarting each call. A null current
	 * animation sets nothing.
	 */
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.acceptedFlower) {
			if (this.acceptedFlowerTicks >= this.ACCEPTED_FLOWER_BEGIN_ANIMATION_TICK) {
				if (event.getController().getCurrentAnimation() != null && !"animation.cherub.poof".equals(event.getController().getCurrentAnimation().animation().name())) {
					event.getController().forceAnimationReset();
					event.setAnimation(RawAnimation.begin().thenPlay("animation.cherub.poof"));
				}
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			// Only exact zero on both horizontal components counts as idle; vertical motion is
			// ignored.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.cherub.idle"));
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.cherub.walk"));
			}
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
		// A single controller with the value 4 drives every animation through predicate.
		controllers.add(new AnimationController<CherubEntity>(this, "controller", 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
