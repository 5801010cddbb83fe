// Stand-in for Minecraft's BlockEntityTicker, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** What the level runs for a block entity on each tick. */
@FunctionalInterface
public interface BlockEntityTicker<T extends BlockEntity> {
	void run(Level level, BlockPos pos, BlockState state, T blockEntity);
}
