/*
 * Lets one item be spent into a vessel-of-corruption block, adding 1000 to that block entity's
 * fill level. Any other block falls through to the superclass.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MoteOfCorruptionItem extends Item {

	public MoteOfCorruptionItem(Properties props) {
		super(props);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext ctx) {
		BlockPos blockPos = ctx.m_8083_();
		Level level = ctx.m_43725_();
		BlockState state = level.m_8055_(blockPos);

		if (state.m_60713_(AERegistry.BLOCK_VESSEL_OF_CORRUPTION.get())) {
			// On the client this only returns CONSUME. The stack shrink and fill happen when
			// f_46443_ is false.
			if (!level.f_46443_) {
				BlockEntity entity = level.m_7702_(blockPos);
				// If the block entity is missing or of another type, nothing is consumed, yet
				// CONSUME is still returned.
				if (entity instanceof VesselOfCorruptionBlockEntity vessel) {
					ItemStack inHand = ctx.m_43722_();
					inHand.m_41774_(1);

					vessel.addFillLevel(1000);
				}
			}
			
			return InteractionResult.CONSUME;
		}
		return super.m_6225_(ctx);
	}
}
