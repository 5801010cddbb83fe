/*
 * Resolves the stalker's geometry, texture and animation for GeckoLib. After the inherited
 * custom-animation step, it sets the head bone's X and Y rotation from the entity's head pitch and
 * net yaw.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.StalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class StalkerModel extends GeoModel<StalkerEntity> {
	@Override
	public ResourceLocation getModelResource(StalkerEntity object) {
		return new ResourceLocation("awakened_evil", "geo/stalker.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/stalker.png");
	}

	@Override
	public ResourceLocation getAnimationResource(StalkerEntity object) {
		return new ResourceLocation("awakened_evil", "animations/stalker.animation.json");
	}
	
	@Override
	public void setCustomAnimations(StalkerEntity entity, long uniqueID, AnimationState customPredicate) {
		// Running the parent first means any head rotation it sets is replaced by the tracking
		// values below.
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		// getBone returns null when there is no bone called head, and this block is then skipped.
		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// 15 degrees times 0.017453292 is about 0.262 radians.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
