// Stand-in for Minecraft's BlockGetter, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Something that can be asked for the block at a position. */
public interface BlockGetter {
	/** The block state at pos (empty space where nothing is set). */
	BlockState m_8055_(BlockPos pos);

	/** The block entity at pos, or null. */
	BlockEntity m_7702_(BlockPos pos);
}
