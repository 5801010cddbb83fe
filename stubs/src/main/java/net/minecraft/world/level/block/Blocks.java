// Stand-in for Minecraft's Blocks, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game's own blocks that this mod names. Each is registered in the block registry under
 * "minecraft:" and its field name, so loot tables and tags can be supplied for it.
 */
public class Blocks {
	/** Empty space: what every position holds until something is set there. */
	public static final Block f_50016_ = register("f_50016_", new Block(open(BlockBehaviour.Properties.m_284310_().m_60910_())));
	public static final Block f_49990_ = register("f_49990_", new FluidFilledBlock(Fluids.f_76193_, fluid(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F))));
	public static final Block f_49991_ = register("f_49991_", new FluidFilledBlock(Fluids.f_76195_, fluid(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_60953_(state -> 15))));
	public static final Block f_49992_ = register("f_49992_", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
	public static final Block f_49996_ = register("f_49996_", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(3.0F, 3.0F)));
	public static final Block f_49999_ = register("f_49999_", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F)));
	public static final Block f_50050_ = register("f_50050_", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.2F).m_60955_()));
	public static final Block f_50069_ = register("f_50069_", new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F)));
	public static final Block f_50093_ = register("f_50093_", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));

	private static BlockBehaviour.Properties open(BlockBehaviour.Properties properties) {
		properties.emptySpace = true;
		properties.replaceableByPlacement = true;
		return properties;
	}

	private static BlockBehaviour.Properties fluid(BlockBehaviour.Properties properties) {
		properties.replaceableByPlacement = true;
		return properties;
	}

	private static Block register(String name, Block block) {
		ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
		return block;
	}
}
