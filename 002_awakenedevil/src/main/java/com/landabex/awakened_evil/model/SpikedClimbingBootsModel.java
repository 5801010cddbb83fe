/*
 * Gives GeckoLib the spiked climbing boots' geometry and animation, and picks one of three
 * textures based on the boots' armour material.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.item.SpikedClimbingBootsItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterials;

import software.bernie.geckolib.model.GeoModel;

public class SpikedClimbingBootsModel extends GeoModel<SpikedClimbingBootsItem>
{

	@Override
	public ResourceLocation getModelResource(SpikedClimbingBootsItem object) {
		// The geometry and animation are shared by every material; only the texture changes.
		return new ResourceLocation("awakened_evil", "geo/spiked_climbing_boots.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(SpikedClimbingBootsItem object) {
		// The result is compared by reference against the vanilla ArmorMaterials constants, and
		// diamond and netherite each get their own texture.
		if (object.m_40401_() == ArmorMaterials.DIAMOND) {
			return new ResourceLocation("awakened_evil", "textures/item/spiked_climbing_boots_diamond.png");
		}
		else if (object.m_40401_() == ArmorMaterials.NETHERITE) {
			return new ResourceLocation("awakened_evil", "textures/item/spiked_climbing_boots_netherite.png");
		}
		// Any other material, including iron, falls through to the iron texture.
		return new ResourceLocation("awakened_evil", "textures/item/spiked_climbing_boots_iron.png");
	}

	@Override
	public ResourceLocation getAnimationResource(SpikedClimbingBootsItem object) {
		return new ResourceLocation("awakened_evil", "animations/spiked_climbing_boots.animation.json");
	}

}
