// Stand-in for Minecraft's ItemBlockRenderTypes, written from this mod's calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

/**
 * Which render type each block is drawn with; blocks not set get the default kind.
 */
public class ItemBlockRenderTypes {
	private static final Map<Block, RenderType> BLOCK_TYPES = new HashMap<>();

	public static synchronized void setRenderLayer(Block block, RenderType type) {
		BLOCK_TYPES.put(block, type);
	}

	public static synchronized RenderType getRenderLayer(Block block) {
		return BLOCK_TYPES.getOrDefault(block, RenderType.defaultBlocks());
	}
}
