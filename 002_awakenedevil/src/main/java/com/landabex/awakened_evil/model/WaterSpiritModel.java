/*
 * Supplies GeckoLib with the geometry, animation and texture locations for the water spirit
 * entity. After the base animation pass, it turns the head bone to follow the entity's pitch and
 * yaw. The texture is picked per entity from eight lazily built locations, indexed by the entity's
 * texture id.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.WaterSpiritEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class WaterSpiritModel extends GeoModel<WaterSpiritEntity> {

	/**
	 * Stays null until the first texture request, then holds all eight locations for reuse by
	 * every later call.
	 */
	ResourceLocation[] textures = null;
	
	@Override
	public ResourceLocation getModelResource(WaterSpiritEntity animatable) {
		return new ResourceLocation("awakened_evil", "geo/water_spirit.geo.json");
    }
	
	@Override
	public ResourceLocation getTextureResource(WaterSpiritEntity animatable) {
		if (textures == null) {
			textures = new ResourceLocation[8];
			for (int i = 0; i < textures.length; i++) {
				textures[i] = new ResourceLocation("awakened_evil", "textures/item/water_flow" + i + ".png");
			}
		}
		// The id must lie in 0..7. An id of 3, for example, selects water_flow3.png, and any id
		// outside that range throws ArrayIndexOutOfBoundsException.
		return textures[animatable.getTextureId()];
	}
	
	@Override
	public ResourceLocation getAnimationResource(WaterSpiritEntity animatable) {
		return new ResourceLocation("awakened_evil", "animations/water_spirit.animation.json");
	}
	
	@Override
	public void setCustomAnimations(WaterSpiritEntity animatable, long instanceId, AnimationState customPredicate) {
		super.setCustomAnimations(animatable, instanceId, customPredicate);

		CoreGeoBone head = this.getAnimationProcessor().getBone("head");
		
		// The head turn is skipped when the model has no bone named head.
		if (head != null)
		{
			// Pitch and yaw come from the entity model data that the animation state carries under
			// DataTickets.ENTITY_MODEL_DATA.
			EntityModelData entityData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			
			// degrees to radians
			head.setRotX(entityData.headPitch() * 0.017453292F);
	        head.setRotY(entityData.netHeadYaw() * 0.017453292F);
	    }
	}
}
