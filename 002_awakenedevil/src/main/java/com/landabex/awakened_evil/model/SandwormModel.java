/*
 * Returns the sandworm's fixed GeckoLib asset locations. Whenever custom animations run, it copies
 * the entity's head pitch and net yaw onto the head bone so the head follows the look direction.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.SandwormEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SandwormModel extends GeoModel<SandwormEntity> {
	@Override
	public ResourceLocation getModelResource(SandwormEntity object) {
		return new ResourceLocation("awakened_evil", "geo/sandworm.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(SandwormEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/sandworm.png");
	}

	@Override
	public ResourceLocation getAnimationResource(SandwormEntity object) {
		return new ResourceLocation("awakened_evil", "animations/sandworm.animation.json");
	}
	
	@Override
	public void setCustomAnimations(SandwormEntity entity, long uniqueID, AnimationState customPredicate) {
		// This is called before the head code, so the head angles set here are the last ones
		// applied in this method.
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		// If the geometry has no head bone, there is no head tracking.
		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// For example, a headPitch of 60 times 0.017453292 gives roughly 1.047 radians.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
