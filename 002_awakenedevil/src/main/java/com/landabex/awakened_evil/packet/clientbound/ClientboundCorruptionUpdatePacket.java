/*
 * Pushes a new fill level for one block position to the client. m_5779_ writes the position and
 * then an int, and read, called by the buffer constructor, consumes them in that order. handle
 * queues m_5797_, which looks up the block entity at that position in the client's level and calls
 * setFillLevel only when it is a VesselOfCorruptionBlockEntity.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundCorruptionUpdatePacket implements Packet<ClientGamePacketListener>
{
  BlockPos blockPos;
  int newFillLevel;
  private static final Logger LOGGER = LogManager.getLogger();
  public ClientboundCorruptionUpdatePacket()
  {
  }
  
  public ClientboundCorruptionUpdatePacket(FriendlyByteBuf buffer)
  {
    this.read(buffer);
  }
  
  public ClientboundCorruptionUpdatePacket(BlockPos blockPos, int newFillLevel)
  {
    this.blockPos = blockPos;
    this.newFillLevel = newFillLevel;
  }

  /**
   * Field order here must match m_5779_ exactly (position, then int), since the buffer has no
   * field markers.
   */
  public void read(FriendlyByteBuf byteBuf) {
    this.blockPos = byteBuf.m_130135_();
    this.newFillLevel = byteBuf.readInt();
  }

  @Override
  public void m_5779_(FriendlyByteBuf byteBuf) {
    byteBuf.m_130064_(this.blockPos);
    byteBuf.writeInt(this.newFillLevel);
  }
  
  public void handle(CustomPayloadEvent.Context ctx) {
    ctx.enqueueWork(() -> this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_()));
    ctx.setPacketHandled(true);
  }

  @Override
  public void m_5797_(ClientGamePacketListener handler) {
    LOGGER.debug("Handle ClientboundCorruptionUpdatePacket");
    if (handler instanceof ClientPacketListener) {
      DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        @SuppressWarnings("resource")
        public void run() {
          ClientPacketListener clientHandler = (ClientPacketListener) handler;
          Level level = clientHandler.m_105147_();
          // If the position holds no block entity or a different kind, the instanceof check fails
          // and the packet has no effect.
          BlockEntity e = level.m_7702_(blockPos);
          if (e instanceof VesselOfCorruptionBlockEntity vessel) {
            vessel.setFillLevel(newFillLevel);
          }
        }
      });
    }
  }
}
