/*
 * Replays a fairy revive on the client: it moves a living entity to a server-given position, may
 * switch the camera, and sets the bottled fairy's next use tick. m_5779_ writes an int id, three
 * doubles and an int cooldown, and read restores them in that order through the buffer
 * constructor. handle queues m_5797_, which finds the entity by id in the client's level and
 * applies the changes there.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.item.BottledFairyItem;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundFairyRevivePacket implements Packet<ClientGamePacketListener>
{
  private static final Logger LOGGER = LogManager.getLogger();
  
  int entityId;
  double x;
  double y;
  double z;
  int cooldownRemaining;
  public ClientboundFairyRevivePacket()
  {
  }
  
  public ClientboundFairyRevivePacket(FriendlyByteBuf buffer)
  {
    this.read(buffer);
  }
  
  public ClientboundFairyRevivePacket(int entityId, double x, double y, double z, int cooldownRemaining)
  {
    this.entityId = entityId;
    this.x = x;
    this.y = y;
    this.z = z;
    this.cooldownRemaining = cooldownRemaining;
  }

  public void read(FriendlyByteBuf byteBuf) {
    this.entityId = byteBuf.readInt();
    this.x = byteBuf.readDouble();
    this.y = byteBuf.readDouble();
    this.z = byteBuf.readDouble();
    this.cooldownRemaining = byteBuf.readInt();
  }

  @Override
  public void m_5779_(FriendlyByteBuf byteBuf) {
    byteBuf.writeInt(this.entityId);
    byteBuf.writeDouble(this.x);
    byteBuf.writeDouble(this.y);
    byteBuf.writeDouble(this.z);
    byteBuf.writeInt(this.cooldownRemaining);
  }
  
  public void handle(CustomPayloadEvent.Context ctx) {
    ctx.enqueueWork(() -> this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_()));
    ctx.setPacketHandled(true);
  }

  @Override
  public void m_5797_(ClientGamePacketListener handler) {
    LOGGER.debug("Handle ClientboundFairyRevivePacket");
    if (handler instanceof ClientPacketListener) {
      DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
        @SuppressWarnings("resource")
        public void run() {
          ClientPacketListener clientHandler = (ClientPacketListener) handler;
          Level world = clientHandler.m_105147_();
          // A null or non-living result skips the camera and position steps but not the cooldown
          // update below.
          Entity e = world.m_6815_(entityId);
          if (e instanceof LivingEntity) {
            CameraType camType = Minecraft.m_91087_().f_91066_.m_92176_();
            // When camType.m_90612_() holds, the current camera type is kept in
            // AwakenedEvilClient.savedFairyCamera before the view is forced to THIRD_PERSON_BACK.
            if (camType.m_90612_()) {
              AwakenedEvilClient.savedFairyCamera = camType;
              Minecraft.m_91087_().f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            }
            
            LivingEntity living = (LivingEntity)e;
            // The position comes from the packet, so the client places the entity where the server
            // put it.
            living.m_146884_(new Vec3(x, y, z));
            living.m_20095_();
          }
          // Runs whatever the entity lookup gave; for example currentTick 1000 and
          // cooldownRemaining 200 set nextUseTick to 1200.
          BottledFairyItem.nextUseTick = AwakenedEvil.currentTick + cooldownRemaining;
        }
      });
    }
  }

}
