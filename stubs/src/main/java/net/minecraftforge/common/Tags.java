// Stand-in for Forge's Tags, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Forge's shared tags (namespace "forge"); their contents are data bound by whoever loads them. */
public class Tags {
	public static class Blocks {
		public static final TagKey<Block> ORES = ForgeRegistries.BLOCKS.tags().createTagKey(new ResourceLocation("forge", "ores"));
	}
}
