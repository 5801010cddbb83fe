/*
 * Maps the mummy to its geometry, texture and animation files, and makes its head bone track the
 * entity's look angles each time custom animations run.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.MummyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class MummyModel extends GeoModel<MummyEntity> {
	@Override
	public ResourceLocation getModelResource(MummyEntity object) {
		return new ResourceLocation("awakened_evil", "geo/mummy.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(MummyEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/mummy.png");
	}

	@Override
	public ResourceLocation getAnimationResource(MummyEntity object) {
		return new ResourceLocation("awakened_evil", "animations/mummy.animation.json");
	}
	
	@Override
	public void setCustomAnimations(MummyEntity entity, long uniqueID, AnimationState customPredicate) {
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		// The bone is looked up by name in the loaded geometry and is null when the file defines
		// no head bone.
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// Only X and Y are set here, so the head's Z rotation keeps whatever value it already
			// had.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			// A netHeadYaw of -90 degrees becomes about -1.571 radians.
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
