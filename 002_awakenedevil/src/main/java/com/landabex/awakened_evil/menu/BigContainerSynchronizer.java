/*
 * Sends a menu's item state to one player over the mod's AwakenedEvilNetwork channel using its own
 * content and slot packets. Numeric data values instead go out as vanilla
 * ClientboundContainerSetDataPacket through the player's f_8906_ connection. Every method sends
 * only to the ServerPlayer given to the constructor.
 */
package com.landabex.awakened_evil.menu;

import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetContentPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetSlotPacket;

import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BigContainerSynchronizer implements ContainerSynchronizer {
  private ServerPlayer serverPlayer;
  private static final Logger LOGGER = LogManager.getLogger();
  
  /**
   * The constructor is package-private, so only classes in this package can create a synchronizer;
   * it holds the target player for its whole lifetime.
   */
  BigContainerSynchronizer(ServerPlayer serverPlayer) {
    this.serverPlayer = serverPlayer;
  }
  
  @Override
  public void m_142589_(AbstractContainerMenu containerMenu, NonNullList<ItemStack> items, ItemStack carried,
      int[] dataSlots) {
    LOGGER.debug("BigContainerSynchronizer sendInitialData");
    // The full item list and the carried stack travel in one packet tagged with the menu's
    // f_38840_ and m_182425_ values. The data slots then follow as one packet each, in index
    // order; an empty array sends no data packets.
    AwakenedEvilNetwork.INSTANCE.send(new ClientboundBigContainerSetContentPacket(containerMenu.f_38840_, containerMenu.m_182425_(), items, carried), PacketDistributor.PLAYER.with(serverPlayer));
    for (int i = 0; i < dataSlots.length; i++) {
      this.broadcastDataValue(containerMenu, i, dataSlots[i]);
    }
  }

  @Override
  public void m_142074_(AbstractContainerMenu containerMenu, int slotIndex, ItemStack stack) {
    LOGGER.debug("BigContainerSynchronizer sendSlotChange");
    AwakenedEvilNetwork.INSTANCE.send(new ClientboundBigContainerSetSlotPacket(containerMenu.f_38840_, containerMenu.m_182425_(), slotIndex, stack), PacketDistributor.PLAYER.with(serverPlayer));
  }

  @Override
  public void m_142529_(AbstractContainerMenu containerMenu, ItemStack stack) {
    LOGGER.debug("BigContainerSynchronizer sendCarriedChange");
    // A carried-stack change reuses the slot packet with -1 as both the container id and the slot
    // index, in place of real values.
    AwakenedEvilNetwork.INSTANCE.send(new ClientboundBigContainerSetSlotPacket(-1, containerMenu.m_182425_(), -1, stack), PacketDistributor.PLAYER.with(serverPlayer));
  }
  
  @Override
  public void m_142145_(AbstractContainerMenu containerMenu, int id, int value) {
    // Takes the same path as the initial data loop, sending one packet per changed value.
    this.broadcastDataValue(containerMenu, id, value);
   }

   private void broadcastDataValue(AbstractContainerMenu containerMenu, int id, int value) {
      this.serverPlayer.f_8906_.m_141995_(new ClientboundContainerSetDataPacket(containerMenu.f_38840_, id, value));
   }
}
