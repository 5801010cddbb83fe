/*
 * Renders the sandworm with its GeckoLib model enlarged eight times on every axis.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.SandwormEntity;
import com.landabex.awakened_evil.model.SandwormModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SandwormRenderer extends GeoEntityRenderer<SandwormEntity> {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
    public SandwormRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SandwormModel());
    }
    
    @Override
    public void m_7392_(SandwormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();

        // The factor is applied before delegating so the whole model is drawn at eight times size,
        // and the pop after the call restores the stack for whatever renders next.
        stack.m_85841_(8f, 8f, 8f);

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
