/*
 * Draws the manticore with its GeckoLib model and attaches the eyes layer. It picks its own render
 * type for the body and enlarges the model before the parent renders it.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.ManticoreEntity;
import com.landabex.awakened_evil.model.ManticoreModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ManticoreRenderer extends GeoEntityRenderer<ManticoreEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public ManticoreRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ManticoreModel());
		this.addRenderLayer(new ManticoreEyesLayer(this));
	}

	@Override
	public RenderType getRenderType(ManticoreEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The body uses m_110452_, while the eye layer uses m_110488_, so the two passes draw with
		// different render types. A type is built on each call from the given texture.
		return RenderType.m_110452_(texture);
	}
	
	@Override
	public void m_7392_(ManticoreEntity entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		// Scaling by 3.7 on each axis turns a 1-block model part into about 3.7 blocks. The eyes
		// pass runs inside the parent call on this stack, so it grows too, and the pop restores
		// the stack afterwards.
		stack.m_85836_();
		stack.m_85841_(3.7f, 3.7f, 3.7f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
