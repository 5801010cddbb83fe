/*
 * Extra GeckoLib render layer that draws a second pass of the imp with the imp eyes texture. The
 * owning renderer passes itself in. Each render call bakes MODEL through that renderer's GeoModel
 * and has the renderer redraw it into a buffer for the eyes render type.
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

public class ImpEyesLayer extends GeoRenderLayer {
	/**
	 * Created once at class load; every ImpEyesLayer shares it.
	 */
	private static final RenderType IMP_EYES =
			RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/imp_eyes.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/imp.geo.json");
	public ImpEyesLayer(GeoRenderer<?> entityRendererIn) {
		super((GeoRenderer) entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
			int packedOverlay) {
		// bakedModel, renderType, buffer and packedOverlay from the caller go unused. The layer
		// supplies its own model, a buffer fetched for eyesRender and the fixed overlay constant.
		// Colour 1,1,1,1 draws the texture untinted and opaque.
		RenderType eyesRender = this.renderType();
		(this.getRenderer())
		   .reRender(this.getGeoModel().getBakedModel(MODEL), poseStack,
				   bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender),
				   partialTick, packedLight, OverlayTexture.f_118083_,
				   1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Returns the shared render type built at class load.
	 */
	public RenderType renderType() {
		return IMP_EYES;
	}
}
