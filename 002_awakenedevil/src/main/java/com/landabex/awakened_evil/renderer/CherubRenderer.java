/*
 * Draws the cherub through GeckoLib using its model. Between the paired m_85836_ and m_85849_
 * calls, a factor of 1.20 on all three axes is applied before the parent m_7392_ draw.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.CherubEntity;
import com.landabex.awakened_evil.model.CherubModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CherubRenderer extends GeoEntityRenderer<CherubEntity>
{
	private static final Logger LOGGER = LogUtils.getLogger();

	public CherubRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new CherubModel());
	}

	@Override
	public void m_7392_(CherubEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn)
	{
		stack.m_85836_();
		// The same value is used for x, y and z, so proportions are kept and only the overall size
		// differs from the model.
		float renderScale = 1.20f;
		stack.m_85841_(renderScale, renderScale, renderScale);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
}
