/*
 * Supplies GeckoLib with the fairy's geometry, texture and animation files in the awakened_evil
 * namespace. After the inherited animation step, it turns the head bone to follow where the entity
 * is looking.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.FairyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class FairyModel extends GeoModel<FairyEntity> {
	ResourceLocation[] textures = null;
	
	@Override
	public ResourceLocation getModelResource(FairyEntity object) {
		return new ResourceLocation("awakened_evil", "geo/fairy.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(FairyEntity object) {
		return new ResourceLocation("awakened_evil", "textures/entity/fairy.png");
	}

	@Override
	public ResourceLocation getAnimationResource(FairyEntity object) {
		return new ResourceLocation("awakened_evil", "animations/fairy.animation.json");
	}
	
	@Override
	public void setCustomAnimations(FairyEntity entity, long uniqueID, AnimationState customPredicate) {
		// Calls the inherited step before touching the head, so any rotation that call gives the
		// head bone is overwritten by the values set below.
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		// If the geometry has no bone named head, the model is left untouched.
		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// The factor converts degrees to radians, so a pitch of 30 degrees becomes about
			// 0.524.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
