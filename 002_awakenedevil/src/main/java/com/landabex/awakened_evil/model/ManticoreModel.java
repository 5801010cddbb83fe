/*
 * Gives GeckoLib the manticore's fixed geometry, texture and animation paths in the awakened_evil
 * namespace. After the inherited custom-animation step, it sets the head bone's rotation from the
 * entity's head pitch and net yaw.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.ManticoreEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ManticoreModel extends GeoModel<ManticoreEntity> {
	@Override
	public ResourceLocation getModelResource(ManticoreEntity object) {
		return new ResourceLocation("awakened_evil", "geo/manticore.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ManticoreEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/manticore.png");
	}

	@Override
	public ResourceLocation getAnimationResource(ManticoreEntity object) {
		return new ResourceLocation("awakened_evil", "animations/manticore.animation.json");
	}
	
	@Override
	public void setCustomAnimations(ManticoreEntity entity, long uniqueID, AnimationState customPredicate) {
		// This stays before the head adjustment so that any head rotation set by the parent call
		// is overwritten, not the other way round.
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		if (headBone != null) {
			// The cast assumes the animation state carries entity model data under this ticket.
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
