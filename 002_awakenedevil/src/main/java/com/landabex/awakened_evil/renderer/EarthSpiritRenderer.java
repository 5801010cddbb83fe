/*
 * Draws the earth spirit through GeckoLib using its model and adds an EarthSpiritEyesLayer pass.
 * Between the paired m_85836_ and m_85849_ calls, a factor of 3.6 on all axes is applied before
 * the parent m_7392_ draw.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.EarthSpiritEntity;
import com.landabex.awakened_evil.model.EarthSpiritModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EarthSpiritRenderer extends GeoEntityRenderer<EarthSpiritEntity>
{

	private static final Logger LOGGER = LogUtils.getLogger();

	public EarthSpiritRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new EarthSpiritModel());
		
		// Added in the constructor so the eyes layer is part of every draw by this renderer. The
		// layer is given this renderer to call reRender on.
		this.addRenderLayer(new EarthSpiritEyesLayer(this));
	}

	@Override
	public void m_7392_(EarthSpiritEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn)
	{
		stack.m_85836_();
		// 3.6 is used on all three axes, the largest factor among these renderers.
		stack.m_85841_(3.6f, 3.6f, 3.6f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
}
