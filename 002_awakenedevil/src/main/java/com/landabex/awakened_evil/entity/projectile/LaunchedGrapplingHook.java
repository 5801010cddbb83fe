/*
 * Defines a thrown grappling-hook projectile that records where it lands in a per-player
 * GrappleInfo held in AwakenedEvil.grappleInfoMap. On the server, each m_8119_ call pushes the
 * owner's id into the synced DATA_ENTITY_OWNER_ID, and on the client m_7350_ turns that id back
 * into entityOwner. Until it hits, the hook copies its own position into the owner's hookPos on
 * every call. On first impact, m_6532_ writes the impact point and tether distances through
 * updateGrappleInfo and starts a countdown. An impact the client sees before it knows the owner is
 * kept in clientSavedImpactPoint and applied once the owner id arrives.
 */
package com.landabex.awakened_evil.entity.projectile;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvil.GrappleInfo;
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
	 * On the server this is pushed into DATA_ENTITY_OWNER_ID whenever it is non-null. On the
	 * client it is filled only from that synced id, so it stays null there until the first sync
	 * arrives.
	 */
	public Entity entityOwner = null;
	/**
	 * Set by the first impact in m_6532_, or in m_8119_ when the owner's grappleTetherDistance
	 * reads -1.0f. Once set, position tracking, the 0.1 damage and impact handling all stop.
	 */
	public boolean didHit = false;
	/**
	 * A value of -1 means no countdown. The first impact sets it to DISCARD_LIFE_SPAN, and the
	 * server lowers it by one per m_8119_ call and calls m_146870_ at 0, which is 100 calls after
	 * impact.
	 */
	public int lifeSpan = -1;
	public static final int DISCARD_LIFE_SPAN = 100;
	
	/**
	 * Impact point stored on the client when m_6532_ runs before entityOwner is known; m_7350_
	 * replays it through updateGrappleInfo once the owner id syncs.
	 */
	private Vec3 clientSavedImpactPoint;
	
	public static final EntityType<LaunchedGrapplingHook> LAUNCHED_GRAPPLING_HOOK_ENTITY = 
        EntityType.Builder.<LaunchedGrapplingHook>m_20704_(LaunchedGrapplingHook::new, MobCategory.MISC)
        .m_20699_(0.4F, 0.4F).m_20702_(4).m_20717_(20)
        .m_20712_(new ResourceLocation("awakened_evil", "launched_grappling_hook").toString());
	
	public LaunchedGrapplingHook(EntityType<? extends LaunchedGrapplingHook> entityType, Level level) {
		super(entityType, level);
	}
	
	public LaunchedGrapplingHook(Level pLevel, LivingEntity pShooter) {
		super(LAUNCHED_GRAPPLING_HOOK_ENTITY, pShooter, pLevel);
	}
	
	public LaunchedGrapplingHook(Level pLevel, double pX, double pY, double pZ) {
		super(LAUNCHED_GRAPPLING_HOOK_ENTITY, pX, pY, pZ, pLevel);
	}
	
	/**
	 * Carries the owner's entity id from server to client; m_8097_ gives it -1 until the server
	 * writes a real id.
	 */
	public static final EntityDataAccessor<Integer> DATA_ENTITY_OWNER_ID = SynchedEntityData.m_135353_(LaunchedGrapplingHook.class, EntityDataSerializers.f_135028_);
	
	@Override
	public void m_7350_(EntityDataAccessor<?> pKey) {
		if (pKey == DATA_ENTITY_OWNER_ID) {
			Integer entityOwnerId = this.f_19804_.m_135370_(DATA_ENTITY_OWNER_ID);
			// Resolves the synced id in this level. The result may be null, which leaves
			// entityOwner null and skips the replay below.
			Entity syncedOwner = this.m_9236_().m_6815_(entityOwnerId);
			this.entityOwner = syncedOwner;
			LOGGER.debug("sync data update: "+syncedOwner);
			
			// If the impact came first, its saved point is applied now. If the owner id came
			// first, m_6532_ already used the owner directly and nothing was saved.
			if (clientSavedImpactPoint != null && this.entityOwner != null) {
				GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
				LOGGER.debug("grappleInfoMap size="+AwakenedEvil.grappleInfoMap.size());
				if (grappleInfo != null) {
					this.updateGrappleInfo(grappleInfo, clientSavedImpactPoint);
				}
			}
		}
	}
	
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_ENTITY_OWNER_ID, Integer.valueOf(-1));
    }

	/**
	 * Overridden with an empty body and no super call, so byte ids passed here are ignored.
	 */
	public void m_7822_(byte pId) {
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		
		if (this.entityOwner != null) {
			if (!this.m_9236_().f_46443_) {
				// Written on each server call while an owner is set; this is what lets the
				// client's m_7350_ learn the owner.
				this.m_20088_().m_135381_(DATA_ENTITY_OWNER_ID, entityOwner.m_19879_());
			}
			if (!this.didHit) {
				GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
				
				// A tether distance of -1.0f in the owner's GrappleInfo stops the hook from
				// reporting its position. The early return also skips the countdown block for this
				// call, and lifeSpan is not set on this path.
				if (grappleInfo != null && grappleInfo.grappleTetherDistance == -1.0f) {
					this.didHit = true;
					return;
				}
				
				if (grappleInfo != null) {
					// Before impact, hookPos follows the hook's current position on each call.
					grappleInfo.hookPos = this.m_20182_();
				}
			}
		}
		
		//server-side
		if (!this.m_9236_().f_46443_) {
			if (this.lifeSpan > 0) {
				this.lifeSpan--;
			}
			if (this.lifeSpan == 0) {
				this.m_146870_();
			}
		}
	}

	@Override
	protected void m_5790_(EntityHitResult hitResult) {
		super.m_5790_(hitResult);
		
		if (!this.didHit) {
			// Deals 0.1 damage to the struck entity with a source built from this hook and
			// m_19749_(); this is skipped once didHit is set.
			hitResult.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 0.1f);
		}
	}
	
	private void updateGrappleInfo(GrappleInfo grappleInfo, Vec3 loc) {
		grappleInfo.hookPos = loc;
		
		// The straight-line distance from the impact point to the owner's current position becomes
		// the tether length.
		float tetherDistance = (float)loc.m_82554_(this.entityOwner.m_20182_());
		
		// Raises the stored maximum to at least this tether and at least
		// AwakenedEvil.defaultMaximumTetherDistance. For example, with maximum 8, default 10 and
		// tether 12 it becomes 12, while a tether of 5 leaves it at 10.
		if (grappleInfo.grappleMaximumTetherDistance < tetherDistance) {
			grappleInfo.grappleMaximumTetherDistance = tetherDistance;
		}
		if (grappleInfo.grappleMaximumTetherDistance < AwakenedEvil.defaultMaximumTetherDistance) {
			grappleInfo.grappleMaximumTetherDistance = AwakenedEvil.defaultMaximumTetherDistance;
		}
		
		grappleInfo.grappleTetherDistance = tetherDistance;
		// Only when m_6109_() is true on the owner is its m_20184_().f_82480_ copied into the
		// shared AwakenedEvil.fallingDeltaY.
		if (this.entityOwner.m_6109_()) {
			AwakenedEvil.fallingDeltaY = this.entityOwner.m_20184_().f_82480_;
		}
		LOGGER.debug("Got hit at location "+loc+" with distance "+tetherDistance);
	}
	
	private AwakenedEvil.GrappleInfo getOrCreateGrappleInfoForEntity(Entity entity) {
		// The map is keyed by the owner entity, and each caller in this class passes entityOwner
		// as the argument.
		GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(this.entityOwner);
		if (grappleInfo != null) {
			return grappleInfo;
		}
		else if (entity instanceof Player player) {
			LOGGER.debug("Created new map entry for player="+player);
			GrappleInfo toReturn = new GrappleInfo();
			AwakenedEvil.grappleInfoMap.put(player, toReturn);
			return toReturn;
		}
		else {
			LOGGER.debug("Invalid map entry for entity="+entity);
		}
		return null;
	}

	@Override
	protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        
        if (!this.didHit) {
        	this.didHit = true;
        	// Starts the countdown in m_8119_ that ends in m_146870_.
        	this.lifeSpan = DISCARD_LIFE_SPAN;
        	LOGGER.debug("Grappling hook hit with owner = "+this.entityOwner);
        	if (this.entityOwner != null) {
        		GrappleInfo grappleInfo = this.getOrCreateGrappleInfoForEntity(this.entityOwner);
        		LOGGER.debug("grappleInfoMap size="+AwakenedEvil.grappleInfoMap.size());
        		
        		if (grappleInfo != null) {
        			Vec3 loc = hitResult.m_82450_();
        			this.updateGrappleInfo(grappleInfo, loc);
        		}
        	}
        	else if (this.m_9236_().f_46443_) {
        		this.clientSavedImpactPoint = hitResult.m_82450_();
        	}
        }
	}

	@Override
	protected Item m_7881_() {
		return AERegistry.ITEM_GRAPPLING_HOOK.get();
	}

	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		// Plays the head-only animation once and holds it, and returning CONTINUE keeps the
		// controller running.
		event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.grappling_hook.head_only"));
        return PlayState.CONTINUE;
    }

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
		controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
