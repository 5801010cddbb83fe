// Stand-in for Minecraft's BlockEntityType, written from this mod's calls.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block entity: how to make one, and the blocks it belongs to. */
public class BlockEntityType<T extends BlockEntity> {
	private final BlockEntitySupplier<? extends T> maker;
	private final Set<Block> blocks;

	public BlockEntityType(BlockEntitySupplier<? extends T> maker, Set<Block> blocks) {
		this.maker = maker;
		this.blocks = new HashSet<>(blocks);
	}

	/** A new block entity of this type at pos. */
	public T m_155264_(BlockPos pos, BlockState state) {
		return this.maker.make(pos, state);
	}

	/** True when the block of the state is one this type belongs to. */
	public boolean belongsTo(BlockState state) {
		return this.blocks.contains(state.m_60734_());
	}

	/** Makes a block entity at a position. */
	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T make(BlockPos pos, BlockState state);
	}

	/** Collects what a type needs. */
	public static final class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<? extends T> maker;
		private final Set<Block> blocks;

		private Builder(BlockEntitySupplier<? extends T> maker, Set<Block> blocks) {
			this.maker = maker;
			this.blocks = blocks;
		}

		/** A builder for a type made by maker that belongs to the given blocks. */
		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> maker, Block... blocks) {
			return new Builder<>(maker, new HashSet<>(Arrays.asList(blocks)));
		}

		/** The type; the argument (data-fix information) is not used and may be null. */
		public BlockEntityType<T> m_58966_(Object dataFixType) {
			return new BlockEntityType<>(this.maker, this.blocks);
		}
	}
}
