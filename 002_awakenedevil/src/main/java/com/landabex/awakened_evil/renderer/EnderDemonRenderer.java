/*
 * Draws the ender demon with its GeckoLib model and attaches the eyes layer, so every render also
 * runs the layer's extra pass.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.EnderDemonEntity;
import com.landabex.awakened_evil.model.EnderDemonModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EnderDemonRenderer extends GeoEntityRenderer<EnderDemonEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public EnderDemonRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new EnderDemonModel());
		// Passing this renderer lets the layer reach its GeoModel and call reRender on it.
		this.addRenderLayer(new EnderDemonEyesLayer(this));
	}
	
	@Override
	public void m_7392_(EnderDemonEntity entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		// The push and pop keep the scale local to this entity so it does not leak into later
		// draws. A scale of 1 on each axis leaves the model at its authored size.
		stack.m_85836_();
		stack.m_85841_(1.0f, 1.0f, 1.0f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
