/*
 * Gives GeckoLib the geometry, texture and animation paths for BladeOfTheElementsItem; none of
 * them depends on the item instance passed in.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.item.BladeOfTheElementsItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BladeOfTheElementsModel extends GeoModel<BladeOfTheElementsItem> {
	
	@Override
    public ResourceLocation getModelResource(BladeOfTheElementsItem object)
    {
        return new ResourceLocation("awakened_evil", "geo/blade_of_the_elements.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(BladeOfTheElementsItem object)
    {
        // The gray texture is returned for every item instance.
        return new ResourceLocation("awakened_evil", "textures/item/blade_of_the_elements_gray.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(BladeOfTheElementsItem object)
    {
        return new ResourceLocation("awakened_evil", "animations/blade_of_the_elements.animation.json");
    }
}
