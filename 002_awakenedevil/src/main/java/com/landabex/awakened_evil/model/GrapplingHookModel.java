/*
 * Points GeckoLib at the grappling hook item's geometry, texture and animation files, all in the
 * awakened_evil namespace. Each method ignores the item passed in and builds a new
 * ResourceLocation on every call.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.item.GrapplingHookItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GrapplingHookModel extends GeoModel<GrapplingHookItem>
{

	@Override
	public ResourceLocation getModelResource(GrapplingHookItem object) {
		return new ResourceLocation("awakened_evil", "geo/grappling_hook.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GrapplingHookItem object) {
		return new ResourceLocation("awakened_evil", "textures/item/grappling_hook.png");
	}

	@Override
	public ResourceLocation getAnimationResource(GrapplingHookItem object) {
		return new ResourceLocation("awakened_evil", "animations/grappling_hook.animation.json");
	}

}
