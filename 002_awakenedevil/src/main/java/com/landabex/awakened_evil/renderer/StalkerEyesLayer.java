/*
 * Adds a second pass over the stalker model using a separate eyes texture. render bakes the
 * stalker geometry again and passes it to the owning renderer's reRender. That call uses the eyes
 * render type, a buffer fetched for that type, no overlay and a full white tint.
 */
package com.landabex.awakened_evil.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class StalkerEyesLayer extends GeoRenderLayer {
    private static final RenderType STALKER_EYES = RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/stalker_eyes.png"));
    private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/stalker.geo.json");
	
    public StalkerEyesLayer(GeoRenderer<?> entityRendererIn) {
        // The unchecked cast lets any GeoRenderer own this layer, whatever animatable type it
        // draws.
        super((GeoRenderer<GeoAnimatable>) entityRendererIn);
    }

    public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTicks, int packedLight, int packedOverlay) {
        RenderType eyesRender = this.renderType();
        // The geometry comes from MODEL rather than bakedModel, and the incoming renderType and
        // buffer are ignored, so this layer always draws stalker geometry with the eyes texture.
        getRenderer().reRender(getGeoModel().getBakedModel(MODEL), poseStack, bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender), partialTicks, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Returns the one shared render type, which is created once when the class loads.
     */
    public RenderType renderType() {
        return STALKER_EYES;
    }
}
