/*
 * A GeckoLib render layer that redraws the earth spirit model with the earth_spirit_eyes texture
 * as an extra pass. render takes the baked model for geo/earth_spirit.geo.json from the renderer's
 * geo model. It then calls reRender with this layer's render type and a buffer fetched for that
 * type. It passes the overlay OverlayTexture.f_118083_ and colour and alpha all 1.0.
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

public class EarthSpiritEyesLayer extends GeoRenderLayer
{
	/**
	 * Built once from RenderType.m_110488_; renderType returns this same instance, so the buffer
	 * fetched in render matches the type passed to reRender.
	 */
	private static final RenderType INFERNAL_SPIRIT_EYES = RenderType.m_110488_(new ResourceLocation("awakened_evil", "textures/entity/earth_spirit_eyes.png"));
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/earth_spirit.geo.json");
	public EarthSpiritEyesLayer(GeoRenderer<?> entityRendererIn)
	{
		super((GeoRenderer) entityRendererIn);
	}
	
	@Override
	public void render(PoseStack poseStack, GeoAnimatable animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			float partialTick, int packedLight, int packedOverlay)
	{
		RenderType eyesRender = renderType();
		// The renderType and buffer arguments are not used; the caller's packedLight is passed
		// through unchanged.
		this.getRenderer().reRender(this.getGeoModel().getBakedModel(MODEL), poseStack, bufferSource, animatable, eyesRender, bufferSource.m_6299_(eyesRender), partialTick, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public RenderType renderType()
	{
		return INFERNAL_SPIRIT_EYES;
	}
}
