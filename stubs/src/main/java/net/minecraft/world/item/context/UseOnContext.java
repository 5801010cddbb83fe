// Stand-in for Minecraft's UseOnContext, written from this mod's calls.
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
 * What a right-click on a block with an item involves: the level, the player (may be null), the
 * hand and stack, and where the block was hit.
 */
public class UseOnContext {
	@Nullable
	private final Player user;
	private final InteractionHand usedHand;
	private final BlockHitResult hit;
	private final Level world;
	private final ItemStack stack;

	public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
		this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
	}

	public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this.user = player;
		this.usedHand = hand;
		this.hit = hit;
		this.stack = stack;
		this.world = level;
	}

	/** The hit result the context was made from. */
	protected final BlockHitResult hitInfo() {
		return this.hit;
	}

	/** The position of the block that was clicked. */
	public BlockPos m_8083_() {
		return this.hit.m_82425_();
	}

	/** The face of the block that was clicked. */
	public Direction m_43719_() {
		return this.hit.getSide();
	}

	/** The stack in the hand that clicked. */
	public ItemStack m_43722_() {
		return this.stack;
	}

	@Nullable
	public Player m_43723_() {
		return this.user;
	}

	public InteractionHand getHand() {
		return this.usedHand;
	}

	public Level m_43725_() {
		return this.world;
	}

	/**
	 * The horizontal direction the player looks towards (the larger horizontal part of the view
	 * vector); NORTH without a player.
	 */
	public Direction m_8125_() {
		if (this.user == null) {
			return Direction.NORTH;
		}
		Vec3 look = this.user.m_20252_(1.0F);
		if (Math.abs(look.f_82479_) > Math.abs(look.f_82481_)) {
			return look.f_82479_ > 0 ? Direction.EAST : Direction.WEST;
		}
		return look.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH;
	}
}
