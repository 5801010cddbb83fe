// Stand-in for Minecraft's BlockHitResult, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A hit on a block: the point, the side of the block that was hit and the block's position. */
public class BlockHitResult extends HitResult {
	private final Direction side;
	private final BlockPos hitPos;
	private final boolean startedInside;
	private final boolean nothingHit;

	public BlockHitResult(Vec3 point, Direction side, BlockPos pos, boolean inside) {
		this(point, side, pos, inside, false);
	}

	/** miss marks a ray that reached its end without hitting a block; pos is then the end's block. */
	public BlockHitResult(Vec3 point, Direction side, BlockPos pos, boolean inside, boolean miss) {
		super(point);
		this.side = side;
		this.hitPos = pos;
		this.startedInside = inside;
		this.nothingHit = miss;
	}

	/** Position of the block that was hit (of the end point on a miss). */
	public BlockPos m_82425_() {
		return this.hitPos;
	}

	public Direction getSide() {
		return this.side;
	}

	/** True when the ray started inside the block. */
	public boolean startedInside() {
		return this.startedInside;
	}

	@Override
	public boolean isMiss() {
		return this.nothingHit;
	}
}
