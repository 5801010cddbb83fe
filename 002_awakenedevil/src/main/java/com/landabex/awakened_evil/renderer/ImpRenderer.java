/*
 * Draws the imp with its GeckoLib model, adds the imp eyes layer and enlarges the whole model
 * before the parent renders it.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.ImpEntity;
import com.landabex.awakened_evil.model.ImpModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ImpRenderer extends GeoEntityRenderer<ImpEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public ImpRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ImpModel());
		this.addRenderLayer(new ImpEyesLayer(this));
	}
	
	@Override
	public void m_7392_(ImpEntity entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// Every axis scales by 3.7, so a model part 0.5 blocks tall shows about 1.85 blocks tall.
		// The layer draws within the parent call on the same stack, so the eyes scale with the
		// body. The pop restores the stack for the next entity.
		stack.m_85841_(3.7f, 3.7f, 3.7f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
