/*
 * Sends an empty ServerboundGlyphIlluminatePacket from the client when the local player has no
 * entry in AwakenedEvil.illuminatedPlayer, and nothing while one exists. When the item is dropped,
 * a copy of the entry's illuminant is compared with the dropped stack; its m_41773_ value is
 * raised by one unless m_7500_ is true. A match sets shouldRemove. The drop always goes through
 * the base method, and the entry stays in the map here.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphIlluminatePacket;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class GlyphIlluminateItem extends Item {
  
  private static final Logger LOGGER = LogUtils.getLogger();

  public GlyphIlluminateItem(Properties props) {
    super(props);
  }
  
  @Override
  public int getMaxStackSize(ItemStack stack) {
    return 1;
  }
  
  @Override
  public boolean onDroppedByPlayer(ItemStack item, Player player) {
    AwakenedEvil.IlluminationData data = AwakenedEvil.illuminatedPlayer.get(player);
    LOGGER.debug("item dropped by player: " + item.m_41773_() + " vs " + data);
    if (data != null) {
      // Copying leaves data.illuminant untouched. Example: a stored value of 5 means a dropped
      // stack needs 6 to match, or 5 when m_7500_ is true.
      ItemStack toCompare = data.illuminant.m_41777_();
      
      if (!player.m_7500_()) {
        toCompare.m_41721_(data.illuminant.m_41773_() + 1);
      }
      
      if (ItemStack.m_150942_(toCompare, item)) {
        LOGGER.debug("remove");
        data.shouldRemove = true;
      }
    }
    // Returns the base result whether or not the flag was set, so this method never blocks the
    // drop.
    return super.onDroppedByPlayer(item, player);
  }
  
  @Override
  public void m_7373_(ItemStack p_41421_, Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
    p_41423_.add(Component.m_237113_(" * Illuminate your surroundings"));
    p_41423_.add(Component.m_237113_(" * 10 minute duration per use"));
    p_41423_.add(Component.m_237113_(" * Light is dispelled if you lose this item"));
    super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
  }
  
  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {

    if (level.f_46443_) {
        DistExecutor.runWhenOn(Dist.CLIENT, () -> {
            return new Runnable() {
                @Override
				public void run() {
                  // Reads the player from Minecraft.m_91087_().f_91074_, not the argument, because
                  // this body runs only on the physical client.
                  AwakenedEvil.IlluminationData data = AwakenedEvil.illuminatedPlayer.get(Minecraft.m_91087_().f_91074_);
                  if (data == null) {
                      AwakenedEvilNetwork.INSTANCE.send(new ServerboundGlyphIlluminatePacket(), PacketDistributor.SERVER.noArg());
                  }
                }
            };
        });
    }
    
    return InteractionResultHolder.m_19096_(player.m_21120_(hand));
  }

}
