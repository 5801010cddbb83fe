/*
 * Renders the stalker at 3.2 times its size with an eyes layer, and turns it upside down while the
 * entity reports that it is on the ceiling.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.StalkerEntity;
import com.landabex.awakened_evil.model.StalkerModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerRenderer extends GeoEntityRenderer<StalkerEntity> {
	
    public StalkerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new StalkerModel());
        this.addRenderLayer(new StalkerEyesLayer(this));
    }
    
    @Override
    public void m_7392_(StalkerEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();

        stack.m_85841_(3.2f, 3.2f, 3.2f);

        // Half turns about two axes combine into one half turn about the third, which turns the
        // model upside down; the 0.2 offset then shifts its height. The pop after rendering undoes
        // all of this.
        if (entity.onCeiling) {
        	stack.m_252781_(Axis.f_252529_.m_252977_(180));
        	stack.m_252781_(Axis.f_252436_.m_252977_(180));
        	stack.m_85837_(0, -0.2, 0);
        }
        
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
