/*
 * Drives a two-click ascend request from the client. The first use only sets
 * AwakenedEvil.clientWantsToAscend. A later use sends an empty ServerboundGlyphAscendPacket to the
 * server, once clientHasValidAscendTarget is true and the player is absent from
 * playersAllowedAscend. This class only reads clientHasValidAscendTarget and never clears
 * clientWantsToAscend. The tooltip reads ASCEND_START_MAX and ASCEND_EXIT_MAX, so its text follows
 * those limits.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphAscendPacket;

import java.util.List;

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

public class GlyphAscendItem extends Item {

  public GlyphAscendItem(Properties props) {
    super(props);
  }

  @Override
  public int getMaxStackSize(ItemStack stack) {
    return 1;
  }

  @Override
  public void m_7373_(ItemStack p_41421_, Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
    p_41423_.add(Component.m_237113_(" * Attempts to ascend upwards"));
    p_41423_.add(Component.m_237113_(" * Places a marker on the ceiling"));
    p_41423_.add(Component.m_237113_(" * If the marker is red, you cannot ascend"));
    p_41423_.add(Component.m_237113_(" * If the marker is green, click again to ascend"));
    // This line is concatenated on every call, so a change to the AwakenedEvil limits shows in the
    // tooltip without edits here.
    p_41423_.add(Component.m_237113_(" * " + AwakenedEvil.ASCEND_START_MAX + " block range to start ascent, " + AwakenedEvil.ASCEND_EXIT_MAX + " block burrowing maximum"));
    super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    
    if (level.f_46443_) {
      // DistExecutor runs the body only on the physical client, and only when level.f_46443_ is
      // true. Otherwise nothing happens and the held stack is returned.
      DistExecutor.runWhenOn(Dist.CLIENT, () -> {
        return new Runnable() {
          public void run() {
            if (AwakenedEvil.clientWantsToAscend) {
              // A player already in playersAllowedAscend sends nothing on repeated clicks, so a
              // granted player is not asked for again.
              if (AwakenedEvil.clientHasValidAscendTarget && !AwakenedEvil.playersAllowedAscend.contains(player)) {
                AwakenedEvilNetwork.INSTANCE.send(new ServerboundGlyphAscendPacket(), PacketDistributor.SERVER.noArg());
              }
            } else {
              AwakenedEvil.clientWantsToAscend = true;
            }
          }
        };
      });
    }
    
    return InteractionResultHolder.m_19096_(player.m_21120_(hand));
  }

}
