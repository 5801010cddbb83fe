/*
 * Places the corruption seedling block above a clicked block. This happens only when the clicked
 * block is Blocks.f_50093_ and the block above satisfies m_60795_. The placement and the use of
 * one item happen only when f_46443_ is false, and m_6402_ is then called on the placed state.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AERegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SeedOfCorruptionItem extends Item {

	public SeedOfCorruptionItem(Properties props) {
		super(props);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext ctx) {
		BlockPos blockPos = ctx.m_8083_();
		BlockState blockState = ctx.m_43725_().m_8055_(blockPos);
		BlockPos abovePos = blockPos.m_7494_();
		BlockState aboveState = ctx.m_43725_().m_8055_(abovePos);
		
		if (blockState.m_60713_(Blocks.f_50093_) && aboveState.m_60795_()) {
			ItemStack itemStack = ctx.m_43722_();
			BlockState placementState = AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get().m_49966_();
			if (!ctx.m_43725_().f_46443_) {
				itemStack.m_41774_(1);
				// The block is set with flag 3, in the same step that removes the item.
				ctx.m_43725_().m_7731_(abovePos, placementState, 3);
			}
			
			// This runs on both sides, including the client where this code placed nothing. It
			// uses the placement state built above, not a value read back from the level.
			AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get().m_6402_(ctx.m_43725_(), abovePos, placementState, ctx.m_43723_(), itemStack);
		}
		
		// The superclass result is returned even after a successful placement.
		return super.m_6225_(ctx);
	}
	
}
