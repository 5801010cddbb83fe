/*
 * Resolves the imp's model assets for GeckoLib and picks one of ten colour textures by the
 * entity's texture id. After the inherited animation step, it turns the head bone toward the
 * entity's look direction. The colour names and the matching ash items are kept in two parallel
 * static arrays.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.entity.ImpEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ImpModel extends GeoModel<ImpEntity> {
	private ResourceLocation[] textures = null;
	
	/**
	 * Order matters here, because position i names the texture built for id i.
	 */
	public static final String[] colors = new String[] {
		"blue", "yellow", "orange", "brown", "black", "light_gray", "white",
		"green", "red", "gray",
	};
	/**
	 * This array is filled when the class is first loaded, so every registry entry must already
	 * resolve by then. Entries line up by position with colors; for example, index 4 pairs black
	 * with ITEM_BLACK_ASH.
	 */
	public static final Item[] drops = new Item[] {
		AERegistry.ITEM_BLUE_ASH.get(), AERegistry.ITEM_YELLOW_ASH.get(),
		AERegistry.ITEM_ORANGE_ASH.get(), AERegistry.ITEM_BROWN_ASH.get(),
		AERegistry.ITEM_BLACK_ASH.get(), AERegistry.ITEM_LIGHT_GRAY_ASH.get(),
		AERegistry.ITEM_WHITE_ASH.get(), AERegistry.ITEM_GREEN_ASH.get(),
		AERegistry.ITEM_RED_ASH.get(), AERegistry.ITEM_GRAY_ASH.get()
	};
	
	@Override
	public ResourceLocation getModelResource(ImpEntity object)
	{
		return new ResourceLocation("awakened_evil", "geo/imp.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ImpEntity entity)
	{
		// The ten locations are built on the first call and then reused. An id of 2 gives
		// textures/entity/orange_imp.png.
		if (textures == null) {
			textures = new ResourceLocation[colors.length];
			for (int i = 0; i < colors.length; i++) {
				textures[i] = new ResourceLocation("awakened_evil", "textures/entity/"+colors[i]+"_imp.png");
			}
		}
		// getTextureId must return a value from 0 to 9, or this lookup throws
		// ArrayIndexOutOfBoundsException.
		return textures[entity.getTextureId()];
	}

	@Override
	public ResourceLocation getAnimationResource(ImpEntity object)
	{
		return new ResourceLocation("awakened_evil", "animations/imp.animation.json");
	}
	
	@Override
	public void setCustomAnimations(ImpEntity entity, long uniqueID, AnimationState customPredicate) {
		super.setCustomAnimations(entity, uniqueID, customPredicate);
		CoreGeoBone headBone = getAnimationProcessor().getBone("head");

		if (headBone != null) {
			EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);
			headBone.setRotX(extraData.headPitch() * 0.017453292F);
			headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
		}
	}

	
}
