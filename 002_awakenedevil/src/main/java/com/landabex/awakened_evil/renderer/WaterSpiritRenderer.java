/*
 * Entity renderer for the water spirit built on GeoEntityRenderer. The constructor attaches the
 * eyes layer, getRenderType builds its render type from the texture alone, and each frame the
 * whole parent render runs inside a 1.6 scale and a -90 degree turn about one axis.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.WaterSpiritEntity;
import com.landabex.awakened_evil.model.WaterSpiritModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WaterSpiritRenderer extends GeoEntityRenderer<WaterSpiritEntity> {
    private static final Logger LOGGER = LogUtils.getLogger();

    public WaterSpiritRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WaterSpiritModel());
        
        // Each renderer instance gets its own eyes layer bound to itself.
        this.addRenderLayer(new WaterSpiritEyesLayer(this));
    }

    @Override
    public RenderType getRenderType(WaterSpiritEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // bufferSource and partialTick are ignored; the result depends only on the texture.
        return RenderType.m_110473_(texture);
    }

    @Override
    public void m_7392_(WaterSpiritEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // Paired with the last stack call, so the 1.6 scale and -90 turn apply to this entity's
        // draw and not to what is drawn after it.
        stack.m_85836_();
        stack.m_85841_(1.6F, 1.6F, 1.6F);
        stack.m_252781_(Axis.f_252436_.m_252977_(-90));
        // Everything the parent draws inherits the scale and turn set just above.
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
