/*
 * Renders the spiked shield item through GeckoLib's item renderer; the shield model is passed to
 * the base class, which does all the drawing.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.item.SpikedShieldItem;
import com.landabex.awakened_evil.model.SpikedShieldModel;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class SpikedShieldRenderer extends GeoItemRenderer<SpikedShieldItem> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public SpikedShieldRenderer() {
		super(new SpikedShieldModel());
	}
}
