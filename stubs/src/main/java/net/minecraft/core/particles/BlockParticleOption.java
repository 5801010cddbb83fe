// Stand-in for Minecraft's BlockParticleOption, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Spawns a particle that shows a block state (optionally tied to a position). */
public class BlockParticleOption implements ParticleOptions {
	private final ParticleType<BlockParticleOption> type;
	private final BlockState state;
	private BlockPos pos;

	public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
		this.type = type;
		this.state = state;
	}

	/** Ties the particle to a block position; returns this. */
	public BlockParticleOption setPos(BlockPos pos) {
		this.pos = pos;
		return this;
	}

	public BlockPos getPos() {
		return this.pos;
	}

	public BlockState getState() {
		return this.state;
	}

	@Override
	public ParticleType<BlockParticleOption> getType() {
		return this.type;
	}
}
