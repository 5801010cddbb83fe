/*
 * Renders the spiked climbing boots armor item with GeckoLib; the boots model is passed to the
 * base class, which does all the drawing.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.item.SpikedClimbingBootsItem;
import com.landabex.awakened_evil.model.SpikedClimbingBootsModel;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class SpikedClimbingBootsRenderer extends GeoArmorRenderer<SpikedClimbingBootsItem> {

	public SpikedClimbingBootsRenderer() {
		super(new SpikedClimbingBootsModel());
	}
}
