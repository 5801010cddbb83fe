/*
 * Extra GeckoLib render layer that redraws the oak ent with its face texture. While that redraw
 * runs, it raises a public static flag. Each render call bakes MODEL through the owning renderer's
 * GeoModel and has the renderer draw it into a buffer for the face render type. The flag is set
 * just before the redraw and cleared just after, so code run during the redraw can tell this pass
 * from the main one.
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

public class OakEntEyesLayer extends GeoRenderLayer {
	/**
	 * Built once at class load and shared by every instance.
	 */
	private static final RenderType OAK_ENT_EYES =
			RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/oak_ent_face.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/oak_ent.geo.json");
	
	/**
	 * Static, so it is one flag for all oak ents, not one per entity. It is true only while some
	 * layer's reRender below is running, and false at all other times.
	 */
	public static boolean isEyeRender = false;
	
	public OakEntEyesLayer(GeoRenderer<?> entityRendererIn) {
		super((GeoRenderer) entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType,
			MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
			int packedOverlay) {
		RenderType eyesRender = this.renderType();
		// Raised before the redraw so any code the renderer calls during it reads true.
		isEyeRender = true;
		(this.getRenderer())
		   .reRender(this.getGeoModel().getBakedModel(MODEL), poseStack,
				   bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender),
				   partialTick, packedLight, OverlayTexture.f_118083_,
				   1.0f, 1.0f, 1.0f, 1.0f);
		// Cleared right after, so the next main-body pass reads false again.
		isEyeRender = false;
	}

	/**
	 * Returns the shared face render type built at class load.
	 */
	public RenderType renderType() {
		return OAK_ENT_EYES;
	}
}
