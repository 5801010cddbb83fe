/*
 * Item renderer that draws the grappling hook item through GeckoLib with its own GeoModel, adding
 * nothing to the parent's behaviour.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.item.GrapplingHookItem;
import com.landabex.awakened_evil.model.GrapplingHookModel;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GrapplingHookRenderer extends GeoItemRenderer<GrapplingHookItem> {
	private static final Logger LOGGER = LogUtils.getLogger();
	
    public GrapplingHookRenderer() {
		super(new GrapplingHookModel());
	}

}
