// Stand-in for Minecraft's BlockEntityRendererProvider, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Builds the renderer of a block entity type.
 */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
	BlockEntityRenderer<T> create(Context context);

	/**
	 * What a block entity renderer may need when it is built.
	 */
	class Context {
		private final ItemRenderer itemRenderer;

		public Context(ItemRenderer itemRenderer) {
			this.itemRenderer = itemRenderer;
		}

		public ItemRenderer getItemRenderer() {
			return this.itemRenderer;
		}
	}
}
