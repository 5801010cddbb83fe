/*
 * Draws the mummy with its GeckoLib model and attaches the mummy eyes layer, wrapping the parent
 * render in its own pose push and pop.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.model.MummyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MummyRenderer extends GeoEntityRenderer<MummyEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public MummyRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new MummyModel());
		this.addRenderLayer(new MummyEyesLayer(this));
	}
	
	@Override
	public void m_7392_(MummyEntity entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// A scale of 1 on every axis keeps the model at its authored size. The push and pop keep
		// any transform here from leaking into later entities.
		stack.m_85841_(1.0f, 1.0f, 1.0f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
