// Stand-in for Minecraft's LevelReader, written from this mod's calls.
package net.minecraft.world.level;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Read access to a level's blocks and light. */
public interface LevelReader extends BlockGetter {
	/** Light of the given kind at pos, 0 to 15. */
	int m_45517_(LightLayer layer, BlockPos pos);

	/** The larger of block light and sky light reduced by darkening, at pos. */
	int m_45524_(BlockPos pos, int darkening);

	/** True when the position's blocks are available. */
	boolean m_46749_(BlockPos pos);

	/** The states of every block position the box touches. */
	Stream<BlockState> m_46847_(AABB box);

	/** Lowest y that can hold blocks. */
	int m_141937_();

	/** One above the highest y that can hold blocks. */
	int m_151558_();
}
