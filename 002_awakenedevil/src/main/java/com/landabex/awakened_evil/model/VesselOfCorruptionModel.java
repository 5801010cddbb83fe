/*
 * Gives GeckoLib the vessel of corruption block's geometry, texture and animation paths, and draws
 * the block with the RenderType that m_110473_ builds from the block texture.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class VesselOfCorruptionModel extends DefaultedBlockGeoModel
{
	public VesselOfCorruptionModel()
	{
		// The base class gets the vessel_of_corruption id, while the overrides below supply the
		// paths explicitly.
		super(new ResourceLocation("awakened_evil", "vessel_of_corruption"));
	}

	@Override
	public ResourceLocation getModelResource(GeoAnimatable animatable)
	{
		return new ResourceLocation("awakened_evil", "geo/vessel_of_corruption.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "textures/block/vessel_of_corruption.png");
	}

	@Override
	public ResourceLocation getAnimationResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "animations/vessel_of_corruption.animation.json");
	}
	
   @Override
	public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation texture) {
      // The render type is built from getTextureResource rather than from the texture parameter,
      // so any change to the texture path must be made in getTextureResource.
      return RenderType.m_110473_(this.getTextureResource(animatable));
   }
}
