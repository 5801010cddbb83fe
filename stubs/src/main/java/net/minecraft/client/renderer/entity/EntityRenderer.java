// Stand-in for Minecraft's EntityRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws one kind of entity. The base draws nothing; subclasses draw their entity and call it.
 */
public abstract class EntityRenderer<T extends Entity> {
	protected final EntityRenderDispatcher entityRenderDispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.entityRenderDispatcher = context == null ? null : context.entityRenderers();
	}

	/** Draws the entity; the pose is already at the entity's position. */
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
	}

	/** The texture of the entity. */
	public abstract ResourceLocation m_5478_(T entity);
}
