/*
 * Maps the spiked shield item to the corrupted_shield geometry and animation, and chooses a
 * colour-specific texture from the item's color field.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.item.SpikedShieldItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SpikedShieldModel extends GeoModel<SpikedShieldItem>
{
	@Override
	public ResourceLocation getModelResource(SpikedShieldItem object) {
		return new ResourceLocation("awakened_evil", "geo/corrupted_shield.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(SpikedShieldItem object) {
		// Brown is used when color is null; otherwise the name from m_41065_ is spliced into the
		// path. The brown default gives textures/item/corrupted_shield_brown.png.
		String color = "brown";
		
		if (object.color != null) {
			color = object.color.m_41065_();
		}
		return new ResourceLocation("awakened_evil", "textures/item/corrupted_shield_"+color+".png");
	}

	@Override
	public ResourceLocation getAnimationResource(SpikedShieldItem object) {
		return new ResourceLocation("awakened_evil", "animations/corrupted_shield.animation.json");
	}

}
