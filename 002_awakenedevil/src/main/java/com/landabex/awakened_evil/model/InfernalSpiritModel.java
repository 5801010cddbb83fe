/*
 * Serves the infernal spirit's GeckoLib assets and chooses one of eight lava_flow textures by the
 * entity's texture id. After the inherited animation step, it aims the head bone along the
 * entity's pitch and yaw.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.InfernalSpiritEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class InfernalSpiritModel extends GeoModel<InfernalSpiritEntity> {
	ResourceLocation[] textures = null;
	
	@Override
	public ResourceLocation getModelResource(InfernalSpiritEntity object) {
		return new ResourceLocation("awakened_evil", "geo/infernal_spirit.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(InfernalSpiritEntity entity) {
		// The eight locations are created once, on the first texture request, and then reused. Id
		// 5 maps to textures/entity/lava_flow5.png.
		if (textures == null) {
			textures = new ResourceLocation[8];
			for (int i = 0; i < textures.length; i++) {
				textures[i] = new ResourceLocation("awakened_evil", "textures/entity/lava_flow" + i + ".png");
			}
		}
		// Valid ids are 0 through 7; any other value throws ArrayIndexOutOfBoundsException.
		return textures[entity.getTextureId()];
	}

	@Override
	public ResourceLocation getAnimationResource(InfernalSpiritEntity object) {
		return new ResourceLocation("awakened_evil", "animations/infernal_spirit.animation.json");
	}
	
	@Override
	public void setCustomAnimations(InfernalSpiritEntity entity, long uniqueID, AnimationState customPredicate) {
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		// This is skipped when the geometry has no bone named head.
		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			// Pitch in degrees times 0.017453292 gives radians, so 45 becomes about 0.785.
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
	
}
