/*
 * Extra GeckoLib render layer that draws a second pass of the ender demon using the eyes texture.
 * The owning renderer hands itself to the constructor. On each render call the layer looks up the
 * baked model for MODEL through that renderer's GeoModel. It then asks the renderer to redraw it
 * into a buffer taken for the eyes render type.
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

public class EnderDemonEyesLayer extends GeoRenderLayer {
	/**
	 * Built once at class load and shared by every instance, so each frame reuses the same render
	 * type.
	 */
	private static final RenderType ENDER_DEMON_EYES =
			RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/ender_demon_eyes.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/ender_demon.geo.json");
	public EnderDemonEyesLayer(GeoRenderer<?> entityRendererIn) {
		super((GeoRenderer) entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
			int packedOverlay) {
		// The incoming bakedModel, renderType, buffer and packedOverlay are ignored: the layer
		// fetches its own baked model and a buffer matching eyesRender. It uses the fixed overlay
		// constant and passes colour 1,1,1,1, so the texture is drawn untinted at full alpha.
		RenderType eyesRender = this.renderType();
		(this.getRenderer())
		   .reRender(this.getGeoModel().getBakedModel(MODEL), poseStack,
				   bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender),
				   partialTick, packedLight, OverlayTexture.f_118083_,
				   1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Returns the shared render type created at class load.
	 */
	public RenderType renderType() {
		return ENDER_DEMON_EYES;
	}
}
