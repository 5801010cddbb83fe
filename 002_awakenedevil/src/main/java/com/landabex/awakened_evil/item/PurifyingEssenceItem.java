/*
 * Removes corruption at the clicked position in two passes. First, each seedling in the static
 * CorruptionSeedlingBlockEntity.allSeedlings whose area is loaded is asked to remove corruption
 * there, and one item is spent per seedling that reports success. Then, if the clicked block is a
 * CorruptedOreBlock, that block's purify is called directly and another item may be spent.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.block.CorruptedOreBlock;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.mojang.logging.LogUtils;

import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class PurifyingEssenceItem extends Item {

	private static final Logger LOGGER = LogUtils.getLogger();

	
	public PurifyingEssenceItem(Properties props) {
		super(props);
	}
	
	@Override
	public InteractionResult m_6225_(UseOnContext ctx) {
		BlockPos pos = ctx.m_8083_();
		BlockState state = ctx.m_43725_().m_8055_(pos);
		ItemStack usedItem = ctx.m_43722_();
		
		if (CorruptionSeedlingBlockEntity.allSeedlings != null) {
			Iterator<CorruptionSeedlingBlockEntity> it = CorruptionSeedlingBlockEntity.allSeedlings.iterator();
			for (int i = 0; i < CorruptionSeedlingBlockEntity.allSeedlings.size(); i++) {
				CorruptionSeedlingBlockEntity seedling = it.next();
				LOGGER.debug("checking seedling: " + seedling);
				// Seedlings whose own position is not loaded within radius 1 are skipped. The
				// block checks run only when m_5776_ is false.
				if (ctx.m_43725_().isAreaLoaded(seedling.m_58899_(), 1)) {
					if (!ctx.m_43725_().m_5776_()) {
						LOGGER.debug("area is loaded");
						// For ore blocks the seedling is called with false and no particles are
						// spawned; other blocks pass true and get particles on success.
						if (state.m_60734_() instanceof CorruptedOreBlock) {
							if (seedling.removeCorruptionIfExists(pos, false)) {
								// Several seedlings can each succeed, so one click can spend more
								// than one item.
								usedItem.m_41774_(1);
							}
						} else {
							LOGGER.debug("try remove corruption at: " + pos);
							if (seedling.removeCorruptionIfExists(pos, true)) {
								usedItem.m_41774_(1);
								
								int particleCount = 5;
								for (int j = 0; j < particleCount; j++) {
									double magnitude = 0.5;
									// Each offset lies in [-0.5, 0.5), so the five particles stay
									// within the clicked block around its center.
									double randX = (Math.random() - 0.5d) * magnitude * 2.d;
									double randY = (Math.random() - 0.5d) * magnitude * 2.d;
									double randZ = (Math.random() - 0.5d) * magnitude * 2.d;
									if (ctx.m_43725_() instanceof ServerLevel serverLevel) {
										serverLevel.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5d + randX, pos.m_123342_() + 0.5d + randY, pos.m_123343_() + 0.5d + randZ, 1, 0.0d, 0.1d, 0.0d, 0.1D);
									}
								}
							} else {
								LOGGER.debug("failed to remove");
							}
						}
					}
				}
			}
		}
		
		
		// This runs on both sides after the seedling pass. The item is spent only when purify
		// returns true and f_46443_ is false, and CONSUME is returned either way.
		if (state.m_60734_() instanceof CorruptedOreBlock) {
			CorruptedOreBlock corrupted = (CorruptedOreBlock) state.m_60734_();
			if (corrupted.purify(ctx.m_43725_(), ctx.m_43723_(), pos)) {
				if (!ctx.m_43725_().f_46443_) {
					usedItem.m_41774_(1);
				}
			}
			return InteractionResult.CONSUME;
		}
		return super.m_6225_(ctx);
	}
}
