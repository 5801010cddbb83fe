/*
 * Generic GeckoLib item renderer for any Item that is also GeoAnimatable. It takes its GeoModel
 * from the caller, so one class can serve several items, each with its own model.
 */
package com.landabex.awakened_evil.renderer;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;

import org.slf4j.Logger;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ItemRendererForBlocks<T extends Item & GeoAnimatable> extends GeoItemRenderer<T> {
	
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * The GeoModel is taken as a raw type with no check, so the caller must pass a model meant for
	 * item type T.
	 */
	public ItemRendererForBlocks(GeoModel model) {
		super(model);
	}

}
