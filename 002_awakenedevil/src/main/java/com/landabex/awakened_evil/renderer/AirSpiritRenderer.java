/*
 * Draws the air spirit through GeckoLib using its model, and sets alpha per bone by name. Bones
 * named head or ending in _eye get 1.0 and all other bones get 0.35. The render type is
 * RenderType.m_110473_ of the texture. Around the parent's m_7392_ draw, a factor of 1.6 on all
 * three axes is applied between the paired m_85836_ and m_85849_ calls.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.AirSpiritEntity;
import com.landabex.awakened_evil.model.AirSpiritModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AirSpiritRenderer extends GeoEntityRenderer<AirSpiritEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public AirSpiritRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new AirSpiritModel());
	}

	@Override
	public RenderType getRenderType(AirSpiritEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick)
	{
		// Only the texture is used; the entity, buffer source and partial tick do not affect the
		// chosen type.
		return RenderType.m_110473_(texture);
	}
	
	@Override
	public void renderRecursively(PoseStack poseStack, AirSpiritEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// head and eyes are opaque, the rest of the body is translucent
		if (bone.getName() != null && (bone.getName().equals("head") || bone.getName().endsWith("_eye"))) {
			// This overrides whatever alpha the caller passed in.
			alpha = 1.0f;
		}
		else {
			// A null name also lands here. For example, left_eye keeps 1.0, while body or
			// eye_socket gets 0.35 because neither equals head nor ends with _eye.
			alpha = 0.35f;
		}
		// GeckoLib recurses into child bones through this same override, so each child recomputes
		// its alpha from its own name. A head's opacity is therefore not inherited by non-eye
		// children.
		super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void m_7392_(AirSpiritEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn)
	{
		stack.m_85836_();
		// The same factor, 1.6, is passed for x, y and z, so the model keeps its proportions.
		stack.m_85841_(1.6f, 1.6f, 1.6f);
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
}
