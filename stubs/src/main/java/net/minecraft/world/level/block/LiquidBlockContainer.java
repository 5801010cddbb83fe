// Stand-in for Minecraft's LiquidBlockContainer, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** A block that can take fluid into itself. */
public interface LiquidBlockContainer {
	/** Whether the fluid may be put into the block at pos. */
	boolean m_6044_(Player player, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid);

	/** Puts the fluid into the block; true when it was taken. */
	boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState);
}
