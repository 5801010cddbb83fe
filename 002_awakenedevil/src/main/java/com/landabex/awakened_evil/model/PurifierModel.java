/*
 * Describes the purifier block for GeckoLib with explicit geometry, texture and animation paths.
 * It renders the block with the RenderType that m_110473_ builds from that texture.
 */
package com.landabex.awakened_evil.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class PurifierModel extends DefaultedBlockGeoModel
{
	public PurifierModel()
	{
		// The base class receives the purifier id, but the three overrides below return their own
		// paths.
		super(new ResourceLocation("awakened_evil", "purifier"));
	}

	@Override
	public ResourceLocation getModelResource(GeoAnimatable animatable)
	{
		return new ResourceLocation("awakened_evil", "geo/purifier.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "textures/block/purifier.png");
	}

	@Override
	public ResourceLocation getAnimationResource(GeoAnimatable object)
	{
		return new ResourceLocation("awakened_evil", "animations/purifier.animation.json");
	}
	
   @Override
	public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation texture) {
      // The render type is built from getTextureResource rather than from the texture parameter,
      // so the texture path is only set in that method.
      return RenderType.m_110473_(this.getTextureResource(animatable));
   }
}
