/*
 * Grappling-hook projectile that records where it strikes in its owner's entry of the shared
 * AwakenedEvil.grappleInfoMap. While f_46443_ is false, each update writes the owner's id into
 * synced entity data. When that data arrives, m_7350_ resolves the owner and applies any impact
 * point that was saved before the owner was known. The first hit sets didHit, starts a
 * DISCARD_LIFE_SPAN countdown, and stores the hook position and tether distances through
 * updateGrappleInfo. Until that hit, each update copies the hook's position into the owner's
 * entry, and GeckoLib plays one held animation.
 */
package com.landabex.awakened_evil.entity.projectile;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.mojang.logging.LogUtils;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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

public class LaunchedGrapplingHook extends ThrowableItemProjectile implements GeoEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Assigned from outside or resolved from DATA_ENTITY_OWNER_ID; while it is null, no grapple
	 * entry is touched.
	 */
	public Entity entityOwner = null;
	public boolean didHit = false;
	/**
	 * The value -1 keeps the hook alive indefinitely; a positive value counts down once per
	 * update, and the hook is removed when it reaches 0.
	 */
	public int lifeSpan = -1;
	public static final int DISCARD_LIFE_SPAN = 100;
	
	/**
	 * Impact point kept when a hit arrives before entityOwner is known; it is applied once the
	 * owner id syncs.
	 */
	private Vec3 clientSavedImpactPoint;
	
	public static final EntityType<LaunchedGrapplingHook> LAUNCHED_GRAPPLING_HOOK_ENTITY = EntityType.Builder
			.<LaunchedGrapplingHook>m_20704_(LaunchedGrapplingHook::new, MobCategory.MISC).m_20699_(0.4f, 0.4f)
			.m_20702_(4).m_20717_(20)
            .m_20712_(new ResourceLocation("awakened_evil", "launched_grappling_hook").toString());
	
	public LaunchedGrapplingHook(EntityType<? extends LaunchedGrapplingHook> type, Level level) {
		super(type, level);
	}
	
	public LaunchedGrapplingHook(Level level, LivingEntity owner) {
		super(LAUNCHED_GRAPPLING_HOOK_ENTITY, owner, level);
	}
	
	public LaunchedGrapplingHook(Level level, double x, double y, double z) {
		super(LAUNCHED_GRAPPLING_HOOK_ENTITY, x, y, z, level);
	}
	
	/**
	 * Holds the owner's entity id and defaults to -1, as registered in m_8097_.
	 */
	public static final EntityDataAccessor<Integer> DATA_ENTITY_OWNER_ID =
			SynchedEntityData.m_135353_(LaunchedGrapplingHook.class, EntityDataSerializers.f_135028_);

	@Override
	public void m_7350_(EntityDataAccessor<?> accessor) {
		// Resolves the owner from the synced id; an id with no matching entity leaves entityOwner
		// null.
		if (accessor == DATA_ENTITY_OWNER_ID) {
			Integer entityOwnerId = this.f_19804_.m_135370_(DATA_ENTITY_OWNER_ID);
			Entity e = this.f_19853_.m_6815_(entityOwnerId);
			this.entityOwner = e;
			LOGGER.debug("sync data update: " + e);
			// Replays an impact that happened while the owner was unknown; the saved point is not
			// cleared, so each later owner-id update applies it again.
			if (this.clientSavedImpactPoint != null && this.entityOwner != null) {
				AwakenedEvil.GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
				LOGGER.debug("grappleInfoMap size=" + AwakenedEvil.grappleInfoMap.size());
				if (grappleInfo != null) {
					this.updateGrappleInfo(grappleInfo, this.clientSavedImpactPoint);
				}
			}
		}
	}
	
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_ENTITY_OWNER_ID, -1);
	}
	
	@Override
	public void m_7822_(byte eventId) {
	}
	
	@Override
	public void m_8119_() {
		super.m_8119_();

		if (this.entityOwner != null) {
			if (!this.f_19853_.f_46443_) {
				// Republished on every update while the owner is set, which keeps the synced id
				// current.
				this.m_20088_().m_135381_(DATA_ENTITY_OWNER_ID, this.entityOwner.m_19879_());
			}

			if (!this.didHit) {

				AwakenedEvil.GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
				
				// A tether distance of -1 in the owner's entry is treated as an earlier hit, so
				// this hook marks itself hit and skips the rest of this update.
				if (grappleInfo != null && grappleInfo.grappleTetherDistance == -1) {
					this.didHit = true;
					return;
				}
				
				if (grappleInfo != null) {
					// While the hook is in flight, the entry's hook position follows the
					// projectile.
					grappleInfo.hookPos = this.m_20182_();
				}
			}
		}
		
		if (!this.f_19853_.f_46443_) {
			if (this.lifeSpan > 0) {
				this.lifeSpan -= 1;
			}
			// Reaches 0 only after counting down from a positive value, for example 100 updates
			// after the first hit.
			if (this.lifeSpan == 0) {
				this.m_146870_();
			}
		}
	}

	@Override
	protected void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		
		// Deals 0.1 damage only before the first hit has been recorded.
		if (!this.didHit) {
			entityHitResult.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 0.1F);
		}
	}
	
	/**
	 * Example: a hit 12 blocks from the owner sets the tether distance to 12 and raises the
	 * maximum to 12 if it was lower; the maximum never falls below
	 * AwakenedEvil.defaultMaximumTetherDistance.
	 */
	private void updateGrappleInfo(AwakenedEvil.GrappleInfo grappleInfo, Vec3 loc) {
		grappleInfo.hookPos = loc;
		float tetherDistance = (float) loc.m_82554_(this.entityOwner.m_20182_());
		if (grappleInfo.grappleMaximumTetherDistance < tetherDistance) {
			grappleInfo.grappleMaximumTetherDistance = tetherDistance;
		}
		
		if (grappleInfo.grappleMaximumTetherDistance < AwakenedEvil.defaultMaximumTetherDistance)
			grappleInfo.grappleMaximumTetherDistance = AwakenedEvil.defaultMaximumTetherDistance;
		
		grappleInfo.grappleTetherDistance = tetherDistance;
		
		// Copies the owner's vertical motion component into AwakenedEvil.fallingDeltaY only when
		// m_6109_ holds for the owner.
		if (this.entityOwner.m_6109_()) {
			AwakenedEvil.fallingDeltaY = this.entityOwner.m_20184_().f_82480_;
		}
		
		LOGGER.debug("Got hit at location " + loc + " with distance " + tetherDistance);
	}
	
	/**
	 * Only players get a new entry; for any other entity without an entry this returns null, and
	 * callers then skip their update.
	 */
	private AwakenedEvil.GrappleInfo getOrCreateGrappleInfoForEntity(Entity entity) {
		AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(this.entityOwner);
		if (grappleInfo != null) {
			return grappleInfo;
		} else {
			if (entity instanceof Player player) {
				LOGGER.debug("Created new map entry for player=" + player);
				AwakenedEvil.GrappleInfo toReturn = new AwakenedEvil.GrappleInfo();
				AwakenedEvil.grappleInfoMap.put(player, toReturn);
				return toReturn;
			} else {
				LOGGER.debug("Invalid map entry for entity=" + entity);
				return null;
			}
		}
	}
	
	@Override
	protected void m_6532_(HitResult hitResult) {
		super.m_6532_(hitResult);
		
		// Only the first hit is processed; later hits leave the tether unchanged.
		if (!this.didHit) {
			this.didHit = true;
			this.lifeSpan = DISCARD_LIFE_SPAN;
			LOGGER.debug("Grappling hook hit with owner = " + this.entityOwner);
			
			if (this.entityOwner != null) {
				AwakenedEvil.GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
				LOGGER.debug("grappleInfoMap size=" + AwakenedEvil.grappleInfoMap.size());
				if (grappleInfo != null) {
					Vec3 loc = hitResult.m_82450_();
					this.updateGrappleInfo(grappleInfo, loc);
					
				}
			} else {
				// With no owner yet, the impact point is kept only when f_46443_ is set, so that
				// m_7350_ can apply it later.
				if (this.f_19853_.f_46443_) {
					this.clientSavedImpactPoint = hitResult.m_82450_();
				}
			}
		}
	}
	
	@Override
	protected Item m_7881_() {
		// Supplies the grappling hook item from the mod registry.
		return AERegistry.ITEM_GRAPPLING_HOOK.get();
	}

	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		// Holds on the last frame of the head-only animation instead of looping.
		event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.grappling_hook.head_only"));
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A transition length of 0 switches animations immediately.
		controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
