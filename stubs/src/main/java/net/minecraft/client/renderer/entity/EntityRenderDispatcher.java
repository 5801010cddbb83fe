// Stand-in for Minecraft's EntityRenderDispatcher, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Finds the renderer of an entity and draws the entity with it. Renderers are built on first
 * use from the providers registered in EntityRenderers; players use the player renderer.
 */
public class EntityRenderDispatcher {
	private final ItemRenderer itemRenderer;
	private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	private PlayerRenderer playerRenderer;

	public EntityRenderDispatcher(ItemRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
	}

	/** The renderer of the entity, or null when its type has none. */
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> rendererFor(T entity) {
		if (entity instanceof AbstractClientPlayer) {
			if (this.playerRenderer == null) {
				this.playerRenderer = new PlayerRenderer(new EntityRendererProvider.Context(this, this.itemRenderer));
			}
			return (EntityRenderer<? super T>)(EntityRenderer<?>)this.playerRenderer;
		}
		EntityType<?> type = entity.m_6095_();
		EntityRenderer<?> renderer = this.renderers.get(type);
		if (renderer == null) {
			EntityRendererProvider<?> provider = EntityRenderers.providers().get(type);
			if (provider == null) {
				return null;
			}
			renderer = provider.create(new EntityRendererProvider.Context(this, this.itemRenderer));
			this.renderers.put(type, renderer);
		}
		return (EntityRenderer<? super T>)renderer;
	}

	/** Draws the entity with its renderer; returns false when it has none. */
	public <T extends Entity> boolean draw(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		EntityRenderer<? super T> renderer = this.rendererFor(entity);
		if (renderer == null) {
			return false;
		}
		renderer.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		return true;
	}
}
