/*
 * Tells a client which blocks to scan for when a player uses the glyph blocksense item. The packet
 * holds the player's UUID and two parallel string lists: rawItems holds item registry names and
 * oreBlocks holds, at the same index, block registry names. m_5779_ writes the UUID, one shared
 * count and both lists, and read reads them in that order. On the client, m_5797_ finds the
 * player, resets AwakenedEvil's scan state and fills blocksenseScanBlocks from the off-hand item,
 * using rawItemListLookup to find matching ore entries.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundGlyphBlocksensePacket implements Packet<ClientGamePacketListener>
{
  UUID playerUuid;
  /**
   * Both lists start empty because read appends to them; the three-argument constructor replaces
   * them with the caller's lists.
   */
  List<String> oreBlocks = new ArrayList<>();
  private List<String> rawItems = new ArrayList<>();
  private static final Logger LOGGER = LogManager.getLogger();
  
  public ClientboundGlyphBlocksensePacket()
  {
  }
  
  public ClientboundGlyphBlocksensePacket(FriendlyByteBuf buffer)
  {
    this.read(buffer);
  }
  
  public ClientboundGlyphBlocksensePacket(UUID playerUuid, List<String> oreBlocks, List<String> rawItems)
  {
    this.playerUuid = playerUuid;
    this.oreBlocks = oreBlocks;
    this.rawItems = rawItems;
  }

  public void read(FriendlyByteBuf byteBuf) {
    this.playerUuid = byteBuf.m_130259_();
    // One count serves both lists, matching m_5779_, which writes only oreBlocks.size(); rawItems
    // must be the same length as oreBlocks, or the reader consumes the wrong number of strings.
    int arraySize = byteBuf.readInt();
    for (int i = 0; i < arraySize; i++) {
      this.oreBlocks.add(byteBuf.m_130277_());
    }
    for (int i = 0; i < arraySize; i++) {
      this.rawItems.add(byteBuf.m_130277_());
    }
  }

  @Override
  public void m_5779_(FriendlyByteBuf byteBuf) {
    byteBuf.m_130077_(this.playerUuid);
    byteBuf.writeInt(this.oreBlocks.size());
    for (String s : this.oreBlocks) {
      byteBuf.m_130070_(s);
    }
    for (String s : this.rawItems) {
      byteBuf.m_130070_(s);
    }
  }
  
  public void handle(CustomPayloadEvent.Context ctx) {
    ctx.enqueueWork(() -> this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_()));
    ctx.setPacketHandled(true);
  }
  
  /**
   * Builds the item's namespace:path string from its registry holder and returns every index in
   * rawItems equal to it, e.g. rawItems [a:x, a:y, a:x] with item a:x gives [0, 2]. It returns
   * null rather than an empty list when the item has no registry entry or nothing matches, and the
   * caller takes that as the signal to fall back.
   */
  final List<Integer> rawItemListLookup(Item item) {
    List<Integer> ret = new ArrayList<>();
    String registryStr = null;
    Optional<Holder.Reference<Item>> itemRef = ForgeRegistries.ITEMS.getDelegate(item);
    if (itemRef.isPresent()) {
      ResourceLocation itemResource = itemRef.get().m_205785_().m_135782_();
      registryStr = itemResource.m_135827_() + ":" + itemResource.m_135815_();
    }
    if (registryStr == null) {
      return null;
    }
    for (int i = 0; i < this.rawItems.size(); i++) {
      if (registryStr.equals(this.rawItems.get(i))) {
        LOGGER.info("match on " + registryStr);
        ret.add(i);
      }
    }
    if (!ret.isEmpty()) {
      return ret;
    }
    return null;
  }

  @Override
  public void m_5797_(ClientGamePacketListener handler) {
    LOGGER.debug("Handle ClientboundGlyphBlocksensePacket");
    if (handler instanceof ClientPacketListener) {
      DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        @SuppressWarnings("resource")
        public void run() {
          ClientPacketListener clientHandler = (ClientPacketListener) handler;
          // The player is looked up by UUID in the client's level; if not found there, nothing is
          // changed.
          Player player = clientHandler.m_105147_().m_46003_(playerUuid);
          if (player != null) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offHand = player.m_21120_(InteractionHand.OFF_HAND);
            // The main hand is checked first, so when both hands hold the glyph, target is the
            // main-hand stack.
            ItemStack target = null; 
            if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_BLOCKSENSE.get())) {
              target = mainHand;
            }
            else if (offHand.m_150930_(AERegistry.ITEM_GLYPH_BLOCKSENSE.get())) {
              target = offHand;
            }
            if (target != null) {
              // The display text and the item lookup below both read the off-hand stack, while
              // IlluminationData receives target.
              AwakenedEvil.clientBlocksenseItemText = offHand.m_41720_().m_7626_(offHand).getString();
              // Clearing first means each packet replaces the previous scan set instead of adding
              // to it.
              AwakenedEvil.blocksenseScanBlocks.clear();
              AwakenedEvil.blockSensingPlayer.put(player, new AwakenedEvil.IlluminationData(target));
              
              List<Integer> indexLookup = rawItemListLookup(offHand.m_41720_());
              if (indexLookup != null) {
                for (Integer idx : indexLookup) {
                  // idx comes from rawItems but indexes oreBlocks, which relies on the two lists
                  // being parallel.
                  String oreRegistryStr = oreBlocks.get(idx);
                  String[] oreSplit = oreRegistryStr.split(":");
                  // Names that do not split into exactly two parts on ':' are skipped.
                  if (oreSplit.length == 2) {
                    Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(oreSplit[0], oreSplit[1]));
                    AwakenedEvil.blocksenseScanBlocks.add(block);
                  }
                }
              }
              else if (offHand.m_41720_() instanceof BlockItem blockItem) {
                // With no match in rawItems, a BlockItem in the off hand is scanned for as the
                // block it places.
                Block block = blockItem.m_40614_();
                AwakenedEvil.blocksenseScanBlocks.add(block);
              }
              else {
                // Any other item is turned into a block through Block.m_49814_. An item that places
                // no block gives empty space, which is not scanned for.
                Block block = Block.m_49814_(offHand.m_41720_());
                if (block != Blocks.f_50016_) {
                  AwakenedEvil.blocksenseScanBlocks.add(block);
                }
              }
            }
          }
        }
      });
    }
  }
}
