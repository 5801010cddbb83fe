// Stand-in for Minecraft's DirectionalBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A block facing any of the six directions. */
public abstract class DirectionalBlock extends Block {
	/** The facing; any of the six directions. */
	public static final DirectionProperty f_52588_ = DirectionProperty.of("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);

	protected DirectionalBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected abstract MapCodec<? extends DirectionalBlock> m_304657_();
}
