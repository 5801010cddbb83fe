/*
 * Points GeckoLib at the corrupted hopper's geometry, block texture and animation files in the
 * awakened_evil namespace; every method returns the same path whatever animatable is passed in.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class CorruptedHopperModel extends DefaultedBlockGeoModel {

	public CorruptedHopperModel() {
		// The base name goes to DefaultedBlockGeoModel, while the overrides below return their
		// paths directly without reading their argument.
		super(new ResourceLocation("awakened_evil", "corrupted_hopper"));
	}

	@Override
    public ResourceLocation getModelResource(GeoAnimatable animatable)
    {
        return new ResourceLocation("awakened_evil", "geo/corrupted_hopper.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(GeoAnimatable object)
    {
    	return new ResourceLocation("awakened_evil", "textures/block/corrupted_hopper.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/corrupted_hopper.animation.json");
    }
}
