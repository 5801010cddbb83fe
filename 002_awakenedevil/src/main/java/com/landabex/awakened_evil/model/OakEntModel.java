/*
 * Supplies the oak ent's GeckoLib geometry, texture and animation locations. After the parent
 * custom-animation call, it rotates the head bone by the entity's head pitch and net yaw.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.OakEntEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class OakEntModel extends GeoModel<OakEntEntity> {
	@Override
	public ResourceLocation getModelResource(OakEntEntity object) {
		return new ResourceLocation("awakened_evil", "geo/oak_ent.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(OakEntEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/oak_ent.png");
	}

	@Override
	public ResourceLocation getAnimationResource(OakEntEntity object) {
		return new ResourceLocation("awakened_evil", "animations/oak_ent.animation.json");
	}
	
	@Override
	public void setCustomAnimations(OakEntEntity entity, long uniqueID, AnimationState customPredicate) {
		// The parent call goes first, so the head values written afterwards are the ones kept for
		// this frame.
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		// Models without a head bone keep their pose unchanged.
		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// Multiplying by 0.017453292 turns degrees into radians, so 20 degrees of pitch gives
			// about 0.349.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
