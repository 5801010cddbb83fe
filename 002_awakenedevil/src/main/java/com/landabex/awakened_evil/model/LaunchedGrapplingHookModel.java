/*
 * Renders the flying grappling hook projectile with the same geometry, item texture and animation
 * files that GrapplingHookModel uses for the held item. Changing those asset paths in one class
 * but not the other makes the two look different.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LaunchedGrapplingHookModel extends GeoModel<LaunchedGrapplingHook>
{

	@Override
	public ResourceLocation getModelResource(LaunchedGrapplingHook object) {
		return new ResourceLocation("awakened_evil", "geo/grappling_hook.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LaunchedGrapplingHook object) {
		return new ResourceLocation("awakened_evil", "textures/item/grappling_hook.png");
	}

	@Override
	public ResourceLocation getAnimationResource(LaunchedGrapplingHook object) {
		return new ResourceLocation("awakened_evil", "animations/grappling_hook.animation.json");
	}

}
