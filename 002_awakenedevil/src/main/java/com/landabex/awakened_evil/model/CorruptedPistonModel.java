/*
 * Points GeckoLib at the corrupted piston's geometry, block texture and animation files in the
 * awakened_evil namespace; every method returns the same path whatever animatable is passed in.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class CorruptedPistonModel extends DefaultedBlockGeoModel {

	public CorruptedPistonModel() {
		super(new ResourceLocation("awakened_evil", "corrupted_piston"));
	}

	@Override
    public ResourceLocation getModelResource(GeoAnimatable animatable)
    {
        return new ResourceLocation("awakened_evil", "geo/corrupted_piston.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(GeoAnimatable object)
    {
    	// The texture file is the _rotated one, returned for every animatable.
    	return new ResourceLocation("awakened_evil", "textures/block/corrupted_piston_rotated.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/corrupted_piston.animation.json");
    }
}
