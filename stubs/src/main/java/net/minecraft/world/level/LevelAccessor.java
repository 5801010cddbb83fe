// Stand-in for Minecraft's LevelAccessor, written from this mod's calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Read and write access to a level's blocks and entities. */
public interface LevelAccessor extends LevelReader {
	/** Sets the state at pos; flags: 1 tells neighbours, 2 sends the change to clients. */
	boolean m_7731_(BlockPos pos, BlockState state, int flags);

	Difficulty m_46791_();

	long m_46467_();

	RandomSource m_213780_();

	boolean m_5776_();

	/** True when every position within range of center (in a cube) is available. */
	default boolean isAreaLoaded(BlockPos center, int range) {
		return m_46749_(center.m_6630_(range)) && m_46749_(center.m_6625_(range));
	}

	/** Entities of the class whose boxes overlap box and that pass the filter. */
	<T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
}
