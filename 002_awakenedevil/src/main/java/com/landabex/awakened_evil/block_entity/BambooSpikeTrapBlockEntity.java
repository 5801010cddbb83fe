/*
 * Runs a spike trap: the server side switches the block's EXTENDED property and deals damage, and
 * the client side picks animations from that property. steppedOn extends the spikes and deals 4.0
 * damage when the trap is retracted and off cooldown. tick keeps them extended for 6 ticks, then
 * retracts them and starts a 10-tick cooldown. The animation predicate compares EXTENDED with the
 * spikesAreExtended flag, so the trigger animation plays once per extension and the retract waits
 * for it to finish.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.block.BambooSpikeTrapBlock;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BambooSpikeTrapBlockEntity extends BlockEntity implements GeoBlockEntity {
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Built with the registered trap block as its only valid block.
	 */
	public static final BlockEntityType<BambooSpikeTrapBlockEntity> BAMBOO_SPIKE_TRAP_BLOCK_ENTITY = BlockEntityType.Builder
		.m_155273_(BambooSpikeTrapBlockEntity::new, AERegistry.BLOCK_BAMBOO_SPIKE_TRAP.get()).m_58966_(null);

	/**
	 * Records the last animation shown, not the block state; the predicate flips it so each change
	 * plays just once.
	 */
	public boolean spikesAreExtended = false;
	
	private int extendedTicks = 0;
	private int cooldownTicksRemaining = 0;
	/**
	 * The two timings: spikes stay up for 6 server ticks, then the trap cannot fire for 10 more.
	 */
	private static int TICKS_TO_REMAIN_EXTENDED = 6;
	private static int TICKS_TO_COOLDOWN = 10;
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public BambooSpikeTrapBlockEntity(BlockPos pos, BlockState state) {
		super(BambooSpikeTrapBlockEntity.BAMBOO_SPIKE_TRAP_BLOCK_ENTITY, pos, state);
	}

	/**
	 * Server only. Cooldown drops by one each tick, clamped at 0. While EXTENDED, extendedTicks
	 * counts up; on the 6th tick it resets, the cooldown is set to 10 and EXTENDED is cleared with
	 * flag 3. The next ten ticks bring the cooldown back to 0, after which steppedOn can fire
	 * again.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, BambooSpikeTrapBlockEntity entity) {
		if (!level.f_46443_) {
			entity.cooldownTicksRemaining--;
			if (entity.cooldownTicksRemaining < 0) {
				entity.cooldownTicksRemaining = 0;
			}
			
			if (state.m_61143_(BambooSpikeTrapBlock.EXTENDED)) {
				entity.extendedTicks++;
				if (entity.extendedTicks >= TICKS_TO_REMAIN_EXTENDED) {
					entity.extendedTicks = 0;
					entity.cooldownTicksRemaining = TICKS_TO_COOLDOWN;
					level.m_7731_(pos, state.m_61124_(BambooSpikeTrapBlock.EXTENDED, false), 3);
				}
			}
		}
	}
	
	/**
	 * Fires only if the entity is not m_20161_, the spikes are retracted, the cooldown is over,
	 * m_6084_ is true and m_20147_ is false. Only the server sets EXTENDED and deals the damage,
	 * which uses the source from m_269075_(null) after m_6598_(null).
	 */
	public void steppedOn(BlockPos blockPos, BlockState blockState, LivingEntity living) {
        if (!living.m_20161_() && !blockState.m_61143_(BambooSpikeTrapBlock.EXTENDED)
        		&& this.cooldownTicksRemaining <= 0) 
        {
        	if (living.m_6084_() && !living.m_20147_()) {
        		LOGGER.debug("spike trap stepped on");
        		if (!this.m_58904_().f_46443_) {
            		this.m_58904_().m_7731_(blockPos, blockState.m_61124_(BambooSpikeTrapBlock.EXTENDED, true), 3);
            		living.m_6598_(null);
            		living.m_6469_(this.m_58904_().m_269111_().m_269075_(null), 4.0f);
        		}
        	}
        }
    }
	
	/**
	 * When EXTENDED is newly seen, it resets the controller and plays the trigger. When EXTENDED
	 * has cleared, it plays the retract only once the current animation has finished, so the
	 * trigger is never cut short. While still extended it leaves the current animation running,
	 * and when retracted it loops the idle animation each time the current one finishes.
	 */
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
        if (this.m_58900_().m_61143_(BambooSpikeTrapBlock.EXTENDED) && !this.spikesAreExtended) {
        	this.spikesAreExtended = true;
        	event.getController().forceAnimationReset();
        	event.setAnimation(RawAnimation.begin().thenPlay("animation.bamboo_spike_trap.trigger"));
        }
        else if (!this.m_58900_().m_61143_(BambooSpikeTrapBlock.EXTENDED) && this.spikesAreExtended) {
        	if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
	        	this.spikesAreExtended = false;
	        	event.setAnimation(RawAnimation.begin().thenPlay("animation.bamboo_spike_trap.retract"));
        	}
        }
        else if (!this.m_58900_().m_61143_(BambooSpikeTrapBlock.EXTENDED) && !this.spikesAreExtended) {
        	if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
	        	event.setAnimation(RawAnimation.begin().thenPlay("animation.bamboo_spike_trap.idle"));
        	}
        }
        
        return PlayState.CONTINUE;
    }
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		// One controller with a zero transition time, driven by the predicate.
		registrar.add(new AnimationController(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
