/*
 * Defines a GeckoLib-animated melee monster built around the shared DelayedMeleeAttackGoal plus
 * look, stroll and targeting goals. Where the level's f_46443_ is false, m_8119_ polls the goal's
 * triggerAttackDamage each tick. Where it is true, m_21011_ sets isAttacking directly without any
 * synced data. predicate reads that flag to switch once into the attack clip, clears it when the
 * clip ends, and otherwise loops idle or walk based on the horizontal velocity.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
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

public class MummyEntity extends Monster implements GeoEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final EntityType<MummyEntity> MUMMY_ENTITY = EntityType.Builder.m_20704_(MummyEntity::new, MobCategory.MONSTER)
			.m_20699_(0.8f, 2.0f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "mummy").toString());
	
	/**
	 * Set in m_21011_ only where f_46443_ is true, and cleared by predicate after the attack clip
	 * finishes.
	 */
	private boolean isAttacking = false;
	/**
	 * Assigned only in m_8099_; m_8119_ uses it without a null check, so m_8099_ must run first.
	 */
	private DelayedMeleeAttackGoal delayedAttack;

	@Override
	protected void m_8099_() {
		MummyEntity thisEntity = this;
		// Speed 1.1 with false, 0 and 250 and no overrides, so the goal keeps its default reach.
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.1D, false, 0, 250) {};
		
		// Melee at priority 1 is considered before looking at players (4) and strolling (5).
		this.f_21345_.m_25352_(1, this.delayedAttack);
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));

		super.m_8099_();
	}
	@Override
	public void m_21011_(InteractionHand pActiveHand, boolean pBroadcastToClients) {
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pActiveHand, pBroadcastToClients);
	}
	
	@Override
	public void m_8119_() {
		MummyEntity entity = this;
		if (!this.m_9236_().f_46443_) {
			// The boolean result is ignored; the goal itself handles whatever damage it deals.
			this.delayedAttack.triggerAttackDamage();
		}
		super.m_8119_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Built on Monster.m_33035_, with f_22276_ set to 20.0 as the last step of the chain.
		return Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0D).m_22268_(Attributes.f_22279_, (double)0.23F).m_22268_(Attributes.f_22281_, 3.0D).m_22268_(Attributes.f_22284_, 2.0D).m_22266_(Attributes.f_22287_).m_22268_(Attributes.f_22276_, 20.0D);
	}
	
	protected MummyEntity(EntityType<? extends Monster> entityType, Level level) {
		super(entityType, level);
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.isAttacking) {
			// Switches to the attack clip only when a different clip is playing; if no clip is
			// current, the else branch waits on currentAnimationIsFinished instead.
			if (event.getController().getCurrentAnimation() != null && !"animation.mummy.attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.mummy.attack"));
			} else {
				if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
					// The flag clears only once the attack clip reports finished, so movement
					// clips cannot interrupt a swing.
					this.isAttacking = false;
				}
			}
		} else {
			Vec3 delta = this.m_20184_();
			
			// Exact zero test on x and z: any horizontal motion selects walk.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.mummy.idle"));
			} else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.mummy.walk"));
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
