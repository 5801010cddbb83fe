/*
 * Starts a shared countdown when the item is used. One is taken from the held stack,
 * remainingTicks is set to ten seconds' worth, and the user is stored in hourglassPlayer. These
 * fields are static, so every instance shares them and code elsewhere reads them.
 */
package com.landabex.awakened_evil.item;

import com.mojang.logging.LogUtils;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

public class EnderHourglassItem extends Item {
  
  private static final Logger LOGGER = LogUtils.getLogger();

  public EnderHourglassItem(Properties properties) {
    super(properties);
  }

  /**
   * A later use by anyone overwrites remainingTicks and hourglassPlayer, so only the most recent
   * user is held.
   */
  public static int remainingTicks = 0;
  public static boolean enderHourglassEnabled = false;
  public static Player hourglassPlayer = null;
  public static final int HOURGLASS_DURATION_SECONDS = 10;

  @Override
  public void m_6883_(ItemStack p_41404_, Level p_41405_, Entity p_41406_, int p_41407_, boolean p_41408_) {
    super.m_6883_(p_41404_, p_41405_, p_41406_, p_41407_, p_41408_);
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    ItemStack itemStack = player.m_21120_(hand);
    itemStack.m_41774_(1);
    // At 20 ticks per second this gives 200 ticks. The use is handled on both sides, since there
    // is no f_46443_ check.
    remainingTicks = 20 * HOURGLASS_DURATION_SECONDS;
    hourglassPlayer = player;
    if (FMLEnvironment.dist == Dist.CLIENT) {
      remainingTicks *= 1;
    }
    return InteractionResultHolder.m_19096_(itemStack);
  }
  
}
