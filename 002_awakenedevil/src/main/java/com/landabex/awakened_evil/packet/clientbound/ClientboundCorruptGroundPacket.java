/*
 * Carries a batch of block positions in one dimension from server to client, flagged as additions
 * to or removals from the client's record of corrupted blocks. The sender builds it with the
 * four-argument constructor, and m_5779_ writes a boolean, a count, that many positions and the
 * dimension string; the buffer constructor calls read, which consumes them in the same order.
 * handle queues m_5797_, which, on a ClientPacketListener, wraps each position with the dimension
 * and a handling timestamp and passes the list to AwakenedEvilClient.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvilClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundCorruptGroundPacket implements Packet<ClientGamePacketListener>
{
  boolean shouldAdd;
  /**
   * Number of positions written by m_5779_. It must not exceed positions.size(), or it.next()
   * throws NoSuchElementException; if it is smaller, the remaining positions are not sent.
   */
  private int positionCount;
  Set<BlockPos> positions;
  String dim;

  private static final Logger LOGGER = LogManager.getLogger();
  public ClientboundCorruptGroundPacket()
  {
  }
  
  public ClientboundCorruptGroundPacket(FriendlyByteBuf buffer)
  {
    this.read(buffer);
  }
  
  public ClientboundCorruptGroundPacket(boolean shouldAdd, int positionCount, Set<BlockPos> positions, String dim)
  {
    this.shouldAdd = shouldAdd;
    this.positionCount = positionCount;
    this.positions = positions;
    this.dim = dim;
  }

  public void read(FriendlyByteBuf buffer) {
    this.shouldAdd = buffer.readBoolean();
    this.positionCount = buffer.readInt();
    // A HashSet drops duplicate positions, so a buffer holding the same position twice yields
    // fewer entries than positionCount; the handler loop counts by positions.size() and so stays
    // within the set.
    this.positions = new HashSet<>();
    for (int i = 0; i < this.positionCount; i++) {
      this.positions.add(buffer.m_130135_());
    }
    this.dim = buffer.m_130277_();
  }

  @Override
  public void m_5779_(FriendlyByteBuf buffer) {
    buffer.writeBoolean(this.shouldAdd);
    buffer.writeInt(this.positionCount);
    Iterator<BlockPos> it = this.positions.iterator();
    for (int i = 0; i < this.positionCount; i++) {
      buffer.m_130064_(it.next());
    }
    buffer.m_130070_(this.dim);
  }
  
  /**
   * enqueueWork defers m_5797_ to the main thread, and the packet is marked handled right away,
   * before that work runs.
   */
  public void handle(CustomPayloadEvent.Context ctx) {
    ctx.enqueueWork(() -> this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_()));
    ctx.setPacketHandled(true);
  }

  @Override
  public void m_5797_(ClientGamePacketListener handler) {
    LOGGER.trace("Handle ClientboundCorruptGroundPacket");
    if (handler instanceof ClientPacketListener) {
      DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        @SuppressWarnings("resource")
        public void run() {
          ClientPacketListener clientHandler = (ClientPacketListener) handler;
          Iterator<BlockPos> it = positions.iterator();
          List<AwakenedEvilClient.CorruptedBlockInfo> corruptedBlocks = new ArrayList<>();
          // Every entry shares dim and gets System.currentTimeMillis() at handling time, so a
          // batch of N positions becomes N entries with near-equal timestamps.
          for (int i = 0; i < positions.size(); i++) {
            AwakenedEvilClient.CorruptedBlockInfo corruptedBlock = new AwakenedEvilClient.CorruptedBlockInfo();
            corruptedBlock.dim = dim;
            corruptedBlock.pos = it.next();
            corruptedBlock.timestamp = System.currentTimeMillis();
            corruptedBlocks.add(corruptedBlock);
          }
          // The same list goes to either call; only shouldAdd decides whether it is added or
          // removed.
          if (shouldAdd) {
            AwakenedEvilClient.addCorruptedBlocksFromServer(corruptedBlocks);
          }
          else {
            AwakenedEvilClient.removeCorruptedBlocksFromServer(corruptedBlocks);
          }
        }
      });
    }
  }

}
