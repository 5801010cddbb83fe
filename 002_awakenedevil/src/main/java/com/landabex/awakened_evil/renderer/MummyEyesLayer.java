/*
 * Extra GeckoLib render layer for the mummy. It redraws the mummy's baked MODEL through the owning
 * renderer with a render type made from the mummy eyes texture. The renderer hands itself to the
 * constructor, and each render call performs one extra pass.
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

public class MummyEyesLayer extends GeoRenderLayer {
	/**
	 * Created once at class load and shared by all MummyEyesLayer instances.
	 */
	private static final RenderType MUMMY_EYES =
			RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/mummy_eyes.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/mummy.geo.json");
	public MummyEyesLayer(GeoRenderer<?> entityRendererIn) {
		super((GeoRenderer) entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
			int packedOverlay) {
		// The caller's bakedModel, renderType, buffer and packedOverlay go unused; the layer
		// fetches its own model and a buffer for eyesRender. It uses the fixed overlay constant,
		// and colour 1,1,1,1 draws the texture untinted at full alpha.
		RenderType eyesRender = this.renderType();
		(this.getRenderer())
		   .reRender(this.getGeoModel().getBakedModel(MODEL), poseStack,
				   bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender),
				   partialTick, packedLight, OverlayTexture.f_118083_,
				   1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Returns the shared render type made at class load.
	 */
	public RenderType renderType() {
		return MUMMY_EYES;
	}
}
