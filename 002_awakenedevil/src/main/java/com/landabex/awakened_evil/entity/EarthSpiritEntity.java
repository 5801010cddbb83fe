/*
 * A large GeckoLib-animated Monster that fights with a DelayedMeleeAttackGoal and breaks tagged
 * blocks around its body. m_8099_ stores that goal in delayedAttack so that m_8119_, in its
 * f_46443_-false branch, can ask whether this tick deals damage and play two sounds if so. The
 * same branch clears blocks from BlockTags.f_13035_ around the body. m_21011_ raises isAttacking
 * only where f_46443_ is true, and predicate plays the attack animation once and clears the flag
 * when it ends; otherwise it picks the idle or walk loop.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

public class EarthSpiritEntity extends Monster implements GeoEntity {
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public static final EntityType<EarthSpiritEntity> EARTH_SPIRIT_ENTITY = EntityType.Builder.m_20704_(EarthSpiritEntity::new, MobCategory.MONSTER)
			.m_20699_(1.8F, 5.8F).m_20702_(10).m_20712_(new ResourceLocation("awakened_evil", "earth_spirit").toString());
	
	@Override
	protected void m_8099_() {
		EarthSpiritEntity thisEntity = this;
		
		// The override returns 12 + 12 × the target's m_20205_ value; for 0.6 that is 19.2.
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.22D, false, 30, 33*20) {
			@Override
			protected double getAttackReachSqr(LivingEntity target) {
				return 12.0F + target.m_20205_() * 12.0F;
			}
		};
		
		// m_8119_ dereferences delayedAttack with no null check, so this assignment has to happen
		// before the first tick in its f_46443_-false branch.
		this.f_21345_.m_25352_(1, delayedAttack);
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(thisEntity, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(thisEntity, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(thisEntity));
        
        // An empty class array is passed, so no entity types are listed for this target goal.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(thisEntity, new Class[0])));
		super.m_8099_();
	}
	
	/**
	 * Set only where f_46443_ is true and cleared in predicate, so it serves the attack animation
	 * alone.
	 */
	private boolean isAttacking = false;
	@Override
	public void m_21011_(InteractionHand pHand, boolean pUpdateSelf) {
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pHand, pUpdateSelf);
	}
	
	private DelayedMeleeAttackGoal delayedAttack;
    @Override
    public void m_8119_() {
    	EarthSpiritEntity entity = this;
    	if (!this.m_9236_().f_46443_) {
    		// Polled every tick; when it returns true, both sounds play at volume 3 and pitch 0.5.
    		if (this.delayedAttack.triggerAttackDamage()) {
    			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11744_, SoundSource.HOSTILE, 3.0F, 0.5F);
    			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11794_, SoundSource.HOSTILE, 3.0F, 0.5F);
    		}
    		
    		// every 5 ticks, break matching blocks in the space the body occupies
    		if (this.m_9236_() instanceof ServerLevel && this.f_19797_ % 5 == 0) {
    			ServerLevel sLevel = (ServerLevel)this.m_9236_();
    			BlockPos pos = this.m_20183_();
    			for (int x = -2; x <= 2; x++) {
    				for ( int z = -2; z <= 2; z++) {
    					for (int y = 0; y <= 5; y++) {
    						// Offsets are relative to m_20183_, so the column starts at that block
    						// and reaches five above it.
    						BlockPos currentPos = pos.m_6630_(y).m_122030_(x).m_122020_(z);
							BlockState state = sLevel.m_8055_(currentPos);
    						if (state.m_204336_(BlockTags.f_13035_)) {
    							// Particles go to the block's integer corner coordinates, the
    							// second 0.2 higher, before m_46961_ is called with true.
    							sLevel.m_8767_(ParticleTypes.f_123796_, currentPos.m_123341_(), currentPos.m_123342_(), currentPos.m_123343_(), 1, 0.0D, 0.1D, 0.0D, 1.0D);
    							sLevel.m_8767_(ParticleTypes.f_123796_, currentPos.m_123341_(), currentPos.m_123342_() + 0.2D, currentPos.m_123343_(), 1, 0.0D, 0.1D, 0.0D, 1.0D);
    							sLevel.m_46961_(currentPos, true);
    						}
    					}
    				}
    			}
    		}
    		
    	}
    	
        // The superclass tick runs after the block scan, on both sides.
        super.m_8119_();
    }
    
    public static AttributeSupplier.Builder createAttributes() {
    	// Starts from the Mob builder, not the Monster one that CherubEntity uses, and sets eight
    	// attribute values.
    	return Mob.m_21552_()
    			.m_22268_(Attributes.f_22276_, 80.0D)
    			.m_22268_(Attributes.f_22279_, 0.16D)
    			.m_22268_(Attributes.f_22283_, 0.2D)
    			.m_22268_(Attributes.f_22282_, 2.5D)
    			.m_22268_(Attributes.f_22281_, 20.0D)
    			.m_22268_(Attributes.f_22277_, 40.0D)
    			.m_22268_(Attributes.f_22284_, 6.0D)
    			.m_22268_(Attributes.f_22278_, 0.9D)
    			;
    }

	protected EarthSpiritEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}
	
	/**
	 * While isAttacking, any current animation other than the attack is reset and replaced by one
	 * play of the attack. Once the attack is current, or nothing is current,
	 * AwakenedEvilClient.currentAnimationIsFinished decides when to drop the flag. The next call
	 * then goes back to choosing between idle and walk.
	 */
	private <E extends GeoEntity> PlayState predicate(AnimationState event) {
		if (this.isAttacking) {
			if (event.getController().getCurrentAnimation() != null && !"animation.earth_spirit.attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.earth_spirit.attack"));
			}
			else {
				if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
					this.isAttacking = false;
				}
			}
		}
		else {
			Vec3 delta = this.m_20184_();
			// As in CherubEntity, only zero horizontal motion counts as idle.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.earth_spirit.idle"));
			}
			else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.earth_spirit.walk"));
			}
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<EarthSpiritEntity>(this, "controller", 4, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
