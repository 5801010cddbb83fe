/*
 * Extra GeckoLib render layer for the infernal spirit. It bakes MODEL through the owning
 * renderer's GeoModel and has the renderer redraw it with a render type built from the infernal
 * spirit texture. The owning renderer passes itself to the constructor, and each render call
 * performs one such extra pass.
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

public class InfernalSpiritEyesLayer extends GeoRenderLayer {
	/**
	 * Built once from the texture with RenderType.m_110488_ and shared by all instances.
	 */
	private static final RenderType INFERNAL_SPIRIT_EYES =
			RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/infernal_spirit.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/infernal_spirit.geo.json");
	public InfernalSpiritEyesLayer(GeoRenderer<?> entityRendererIn) {
		super((GeoRenderer) entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
			int packedOverlay) {
		// The caller's bakedModel, renderType, buffer and packedOverlay are not used; the layer
		// brings its own model and a buffer for eyesRender. The fixed overlay constant and colour
		// 1,1,1,1 leave the texture untinted at full alpha.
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
		return INFERNAL_SPIRIT_EYES;
	}
}
