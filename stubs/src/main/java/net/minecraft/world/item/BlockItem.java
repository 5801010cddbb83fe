// Stand-in for Minecraft's BlockItem, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The item form of a block: using it on a block places its block.
 */
public class BlockItem extends Item {
	/** Block update flags used for a placement: neighbours and clients are told. */
	private static final int PLACE_FLAGS = 3;

	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		block.linkItem(this);
	}

	/** The block this item places. */
	public Block m_40614_() {
		return this.block;
	}

	/**
	 * Places the block where the placement context says, in the state the block picks for it.
	 * The block is told who placed it, and one item is used up unless the player is in creative
	 * mode. FAIL when the block picks no state or the target cannot be replaced.
	 */
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		Level level = place.m_43725_();
		BlockPos pos = place.m_8083_();
		if (!level.m_8055_(pos).m_60629_(place)) {
			return InteractionResult.FAIL;
		}
		BlockState state = this.block.m_5573_(place);
		if (state == null) {
			return InteractionResult.FAIL;
		}
		if (!level.f_46443_) {
			level.m_7731_(pos, state, PLACE_FLAGS);
			ItemStack stack = place.m_43722_();
			Player player = place.m_43723_();
			this.block.m_6402_(level, pos, state, player, stack);
			if (player == null || !player.m_7500_()) {
				stack.m_41774_(1);
			}
		}
		return InteractionResult.CONSUME;
	}
}
