/*
 * Locates the unholy altar block's geometry, texture and animation for GeckoLib. Each override
 * returns a fixed path and ignores the animatable passed in.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class UnholyAltarModel extends DefaultedBlockGeoModel
{
	public UnholyAltarModel()
	{
		// The id given to the base class is unholy_altar, which matches the file names the
		// overrides return.
		super(new ResourceLocation("awakened_evil", "unholy_altar"));
	}

	@Override
	public ResourceLocation getModelResource(GeoAnimatable animatable)
	{
		return new ResourceLocation("awakened_evil", "geo/unholy_altar.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "textures/block/unholy_altar.png");
	}

	@Override
	public ResourceLocation getAnimationResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "animations/unholy_altar.animation.json");
	}
}
