/*
 * Heals the user at the end of a timed use. m_7203_ starts the use only when at least 5000 ms have
 * passed since the shared AwakenedEvil.bandageInterruptTimestamp. While the item is in use,
 * m_5929_ plays a sound on every tenth count. m_5922_ then removes one item, passes 4.0 to the
 * entity's m_5634_, plays a sound and spawns particles, all only when f_46443_ is false.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AwakenedEvil;
import com.mojang.logging.LogUtils;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class ImprovisedBandageItem extends Item {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public ImprovisedBandageItem(Properties p_41383_) {
		super(p_41383_);
	}
	
	@Override
	public int m_8105_(ItemStack itemStack) {
		return 39;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemStack) {
		return UseAnim.BOW;
	}
	
	@Override
	public void m_5929_(Level level, LivingEntity player, ItemStack stack, int count) {
		// The sound plays only on counts divisible by 10, such as 30, 20 and 10, and only when
		// f_46443_ is false.
		if (!player.m_9236_().f_46443_ && count % 10 == 0) {
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11697_, SoundSource.PLAYERS, 0.65F, 0.5F);
		}
		super.m_5929_(level, player, stack, count);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		if (!level.f_46443_) {
			long currentTimestamp = System.currentTimeMillis();
			// The timestamp is one static value shared by every user, so a recent update blocks
			// every player alike. For example, a difference of 4999 ms starts no use.
			long bandageInterruptDiff = (currentTimestamp - AwakenedEvil.bandageInterruptTimestamp);
			if (bandageInterruptDiff >= 5000) {
				player.m_6672_(hand);
			}
		}
		// The held stack is returned whether or not the use was started.
		ItemStack itemStack = player.m_21120_(hand);
		return InteractionResultHolder.m_19096_(itemStack);
	}

	@Override
	public ItemStack m_5922_(ItemStack itemStack, Level level, LivingEntity entity) {
		if (!level.f_46443_) {
			itemStack.m_41774_(1);
			entity.m_5634_(4.f);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11697_, SoundSource.PLAYERS, 1.f, 1.f);
			if (level instanceof ServerLevel sLevel) {
				for (int i = 0; i < 15; i++) {
					// Fifteen particles are each offset by (random-0.5)*4, that is within ±2
					// blocks on x and z, at 0.1 below the m_20188_ height.
					sLevel.m_8767_(ParticleTypes.f_123750_, entity.m_20185_() + (Math.random() - 0.5) * 4, entity.m_20188_() - 0.1, entity.m_20189_() + (Math.random() - 0.5) * 4, 1, 0, 0, 0, 1.0);
				}
			}
		}
		return super.m_5922_(itemStack, level, entity);
	}
	
}
