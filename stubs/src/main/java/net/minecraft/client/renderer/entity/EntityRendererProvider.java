// Stand-in for Minecraft's EntityRendererProvider, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/**
 * Builds the renderer of an entity type.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	/**
	 * What a renderer may need when it is built.
	 */
	class Context {
		private final EntityRenderDispatcher dispatcher;
		private final ItemRenderer itemRenderer;

		public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer) {
			this.dispatcher = dispatcher;
			this.itemRenderer = itemRenderer;
		}

		public EntityRenderDispatcher entityRenderers() {
			return this.dispatcher;
		}

		public ItemRenderer getItemRenderer() {
			return this.itemRenderer;
		}
	}
}
