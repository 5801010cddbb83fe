/*
 * Spawns a FairyEntity from the stack and tracks a shared revive cooldown. When level.f_46443_ is
 * false, a use takes one from the stack, hands back a Items.f_42590_ stack, plays a sound and
 * places the fairy just in front of the player. The static nextUseTick, set outside this class, is
 * the tick at which the cooldown ends. getTicksSinceRevive and m_142158_ both measure it against
 * AwakenedEvil.currentTick over a 6000-tick window, and m_142522_ is true while m_142158_ is
 * positive.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.entity.FairyEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class BottledFairyItem extends Item {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Shared by every stack and player; zero means no cooldown has started, and both readers then
	 * return 0.
	 */
	public static int nextUseTick = 0;
	
	public BottledFairyItem(Properties properties) {
		super(properties);
	}
	
	public static int getTicksSinceRevive() {
		if (nextUseTick == 0) {
			return 0;
		}
		// The revive is taken to be 6000 ticks before nextUseTick: with nextUseTick 10000 and
		// currentTick 7000, this returns 7000 - 4000 = 3000.
		int reviveTick = nextUseTick - 6000;
		int ticksSinceRevive = AwakenedEvil.currentTick - reviveTick;
		return ticksSinceRevive;
	}
	
    @Override
    public int m_142158_(ItemStack stack) {
		if (nextUseTick == 0) {
			return 0;
		}
		int diff = nextUseTick - AwakenedEvil.currentTick;
		float remainPct = diff / 6000.0f;
		if (diff <= 0) {
			return 0;
		}
		// Scales the remaining ticks to 0..13, rounding up: 3000 left gives 0.5 * 13 = 6.5,
		// returned as 7. Any positive remainder gives at least 1, and a passed deadline gives 0.
		int retVal = (int) Math.ceil(remainPct * 13.0f);
        return retVal;
	}
  
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemStack = player.m_21120_(hand);
		
		if (!level.f_46443_) {
			itemStack.m_41774_(1);
			ItemStack bottle = new ItemStack(Items.f_42590_);
			if (!player.m_36356_(bottle)) {
				player.m_36176_(bottle, false);
			}
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11769_, SoundSource.BLOCKS, 1.0f, 1.0f);
			
			// The registry entry's result is cast to FairyEntity, so it must create that class or
			// this throws ClassCastException.
			FairyEntity fairy = (FairyEntity) ((EntityType) AERegistry.ENTITY_FAIRY.get()).m_20615_(level);
			// Starts from m_146892_ and adds the m_20252_ vector scaled by 1.1; the second
			// coordinate is then lowered by 0.15 when placing the fairy.
			Vec3 viewVec = player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(1.1));
			fairy.m_6034_(viewVec.f_82479_, viewVec.f_82480_ - 0.15, viewVec.f_82481_);
			
			level.m_7967_(fairy);
		}
		
		return InteractionResultHolder.m_19096_(itemStack);
	}
	
	@Override
	public boolean m_142522_(ItemStack stack) {
		return this.m_142158_(stack) > 0;
	}
	
	@Override
	public int getMaxStackSize(ItemStack p_41463_) {
		return 5;
	}
  
}
