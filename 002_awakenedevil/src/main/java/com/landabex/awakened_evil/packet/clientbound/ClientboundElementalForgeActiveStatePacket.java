/*
 * Sends whether the elemental forge at one position is active to the client. m_5779_ writes the
 * position and a boolean, and read, called by the buffer constructor, reads them back in the same
 * order. handle queues m_5797_, which finds the block entity at that position in the client's
 * level and, only if it is an ElementalForgeBlockEntity, sets its public isActive field.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundElementalForgeActiveStatePacket implements Packet<ClientGamePacketListener>
{
  BlockPos pos;
  boolean isActive;
  private static final Logger LOGGER = LogManager.getLogger();
  public ClientboundElementalForgeActiveStatePacket()
  {
  }
  
  public ClientboundElementalForgeActiveStatePacket(FriendlyByteBuf buffer)
  {
    this.read(buffer);
  }
  
  public ClientboundElementalForgeActiveStatePacket(BlockPos pos, boolean isActive)
  {
    this.pos = pos;
    this.isActive = isActive;
  }

  public void read(FriendlyByteBuf byteBuf) {
    this.pos = byteBuf.m_130135_();
    this.isActive = byteBuf.readBoolean();
  }

  @Override
  public void m_5779_(FriendlyByteBuf buffer) {
    buffer.m_130064_(this.pos);
    buffer.writeBoolean(this.isActive);
  }
  
  public void handle(CustomPayloadEvent.Context ctx) {
    ctx.enqueueWork(() -> this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_()));
    ctx.setPacketHandled(true);
  }

  @Override
  public void m_5797_(ClientGamePacketListener handler) {
    LOGGER.debug("Handle ClientboundElementalForgeActiveStatePacket");
    if (handler instanceof ClientPacketListener) {
      DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        @SuppressWarnings("resource")
        public void run() {
          ClientPacketListener clientHandler = (ClientPacketListener) handler;
          // A missing block entity, or one of another type, fails the pattern match below, so the
          // update is dropped.
          BlockEntity blockEntity = clientHandler.m_105147_().m_7702_(pos);
          if (blockEntity instanceof ElementalForgeBlockEntity forge) {
            // Both branches set isActive to the received value; the field is written directly and
            // nothing else on the forge is called here.
            if (isActive) {
              forge.isActive = true;
            }
            else {
              forge.isActive = false;
            }
          }
        }
      });
    }
  }
}
