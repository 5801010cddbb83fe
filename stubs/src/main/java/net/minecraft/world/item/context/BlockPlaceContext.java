// Stand-in for Minecraft's BlockPlaceContext, written from this mod's calls.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A use-on-block that places a block. The block goes into the clicked position when the block
 * there can be replaced, otherwise into the neighbour on the clicked face.
 */
public class BlockPlaceContext extends UseOnContext {
	/** Null until first asked for. */
	@Nullable
	private BlockPos placePos;

	public BlockPlaceContext(UseOnContext context) {
		this(context.m_43725_(), context.m_43723_(), context.getHand(), context.m_43722_(), context.hitInfo());
	}

	public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
	}

	/** Where the block will be placed. */
	@Override
	public BlockPos m_8083_() {
		if (this.placePos == null) {
			BlockPos clicked = this.hitInfo().m_82425_();
			// While the block there is asked, the clicked position is the candidate.
			this.placePos = clicked;
			if (!this.m_43725_().m_8055_(clicked).m_60629_(this)) {
				this.placePos = clicked.m_121945_(this.m_43719_());
			}
		}
		return this.placePos;
	}

	/**
	 * The direction the player looks towards most (of all six, from the view vector); NORTH
	 * without a player.
	 */
	public Direction m_7820_() {
		Player player = this.m_43723_();
		if (player == null) {
			return Direction.NORTH;
		}
		Vec3 look = player.m_20252_(1.0F);
		double ax = Math.abs(look.f_82479_);
		double ay = Math.abs(look.f_82480_);
		double az = Math.abs(look.f_82481_);
		if (ay >= ax && ay >= az) {
			return look.f_82480_ > 0 ? Direction.UP : Direction.DOWN;
		}
		if (ax >= az) {
			return look.f_82479_ > 0 ? Direction.EAST : Direction.WEST;
		}
		return look.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH;
	}
}
