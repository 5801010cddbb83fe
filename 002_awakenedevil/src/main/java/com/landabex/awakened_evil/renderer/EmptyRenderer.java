/*
 * Entity renderer that draws nothing for any entity it is given, while still answering with a
 * texture location when asked for one.
 */
package com.landabex.awakened_evil.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EmptyRenderer extends EntityRenderer {

	private static final ResourceLocation SKELETON_LOCATION = new ResourceLocation("textures/entity/skeleton/skeleton.png");

	public EmptyRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager);
	}

	/**
	 * The body is empty and super is not called, so no vertices and none of the parent's extras
	 * are emitted; the entity is invisible.
	 */
	@Override
	public void m_7392_(Entity entity, float entityYaw, float partialTicks,
			PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {

	}

	/**
	 * Returns the skeleton texture for every entity, though the empty draw above never uses it.
	 */
	@Override
	public ResourceLocation m_5478_(Entity entity) {
		return SKELETON_LOCATION;
	}

}
