/*
 * Renders FairyEntity through GeckoLib's entity renderer, which takes geometry, texture and
 * animations from the FairyModel created with it.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.FairyEntity;
import com.landabex.awakened_evil.model.FairyModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FairyRenderer extends GeoEntityRenderer<FairyEntity>
{
	public FairyRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new FairyModel());
	}
}
