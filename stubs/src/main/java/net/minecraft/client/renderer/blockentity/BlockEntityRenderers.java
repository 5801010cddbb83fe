// Stand-in for Minecraft's BlockEntityRenderers, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * The renderer provider registered for each block entity type.
 */
public class BlockEntityRenderers {
	private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	/** Registers the provider of a block entity type. */
	public static synchronized <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public static synchronized Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers() {
		return new LinkedHashMap<>(PROVIDERS);
	}
}
