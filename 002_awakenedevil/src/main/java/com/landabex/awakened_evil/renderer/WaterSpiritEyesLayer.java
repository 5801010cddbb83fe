/*
 * Overlay layer that draws the water spirit's eye model again, with one of three eye textures
 * chosen each frame from the entity's state. render asks renderType for the texture, fetches the
 * baked model at a fixed geo path and re-renders it with full white color. The three render types
 * are built once as statics and copied into a shared array on the first renderType call; every
 * layer instance then reads that array.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.WaterSpiritEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class WaterSpiritEyesLayer extends GeoRenderLayer<WaterSpiritEntity> {
    private static final RenderType WATER_SPIRIT_EYES0 = RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/water_spirit_eyes0.png"));
    private static final RenderType WATER_SPIRIT_EYES1 = RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/water_spirit_eyes1.png"));
    private static final RenderType WATER_SPIRIT_EYES2 = RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/water_spirit_eyes2.png"));
    /**
     * Stays null until the first renderType call fills it.
     */
    private static RenderType[] WATER_SPIRIT_EYES = null;

    private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/water_spirit.geo.json");

    public WaterSpiritEyesLayer(GeoRenderer<WaterSpiritEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, WaterSpiritEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The chosen eye type supplies the vertex buffer, while the incoming renderType is still
        // passed as reRender's render type argument.
        var parentRenderType = renderType(animatable);
        // Uses the model at the fixed MODEL path, not the bakedModel argument.
        var testModel = this.getGeoModel().getBakedModel(MODEL);
        getRenderer().reRender(testModel, poseStack, bufferSource, animatable, renderType,
                bufferSource.m_6299_(parentRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private int counter = 0;
    public RenderType renderType(WaterSpiritEntity entity) {
        if (WATER_SPIRIT_EYES == null) {
            WATER_SPIRIT_EYES = new RenderType[3];
            WATER_SPIRIT_EYES[0] = WATER_SPIRIT_EYES0;
            WATER_SPIRIT_EYES[1] = WATER_SPIRIT_EYES1;
            WATER_SPIRIT_EYES[2] = WATER_SPIRIT_EYES2;
        }

        // When m_5912_ is true, index 2 wins whatever the head angle.
        if (entity.m_5912_()) {
            return WATER_SPIRIT_EYES[2];
        }
        else {
            // Eyes change when the head is turned away from the body
            double headDelta = (entity.m_6080_() - entity.f_20883_);
            // Exact comparison: 30 and 30 give 0 and index 0; 30 and 29.5 give 0.5 and index 1, so
            // even a tiny difference picks index 1.
            if (headDelta != 0.0d) {
                return WATER_SPIRIT_EYES[1];
            }
            else {
                return WATER_SPIRIT_EYES[0];
            }
        }
    }
}
