/*
 * Points GeckoLib at the bamboo spike trap's geometry, block texture and animation files in the
 * awakened_evil namespace; every method returns the same path whatever animatable is passed in.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class BambooSpikeTrapModel extends DefaultedBlockGeoModel {

	public BambooSpikeTrapModel() {
		// The base name goes to DefaultedBlockGeoModel, while the three overrides below return
		// their paths directly without reading their argument.
		super(new ResourceLocation("awakened_evil", "bamboo_spike_trap"));
	}

	@Override
    public ResourceLocation getModelResource(GeoAnimatable animatable)
    {
        return new ResourceLocation("awakened_evil", "geo/bamboo_spike_trap.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(GeoAnimatable object)
    {
    	return new ResourceLocation("awakened_evil", "textures/block/bamboo_spike_trap.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/bamboo_spike_trap.animation.json");
    }
    
}
