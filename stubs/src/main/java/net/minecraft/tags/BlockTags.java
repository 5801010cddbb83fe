// Stand-in for Minecraft's BlockTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Tags of the block registry that this mod checks. */
public class BlockTags {
	/** Blocks that an earth spirit breaks and that a rappelling player may hold on to. */
	public static final TagKey<Block> f_13035_ = create("f_13035_");
	/** Blocks that peaceful mobs may spawn on. */
	public static final TagKey<Block> f_184228_ = create("f_184228_");

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCKS, new ResourceLocation(name));
	}
}
