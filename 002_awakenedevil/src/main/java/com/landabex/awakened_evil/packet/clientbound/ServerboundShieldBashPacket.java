/*
 * Carries the network id of an entity the client targeted and, on the server, stuns that entity.
 * The id, or -1 when there is none, goes over the wire as one int. The handler resolves it in the
 * player's level and accepts only non-player LivingEntity targets. It adds a MobEffects.f_19597_
 * effect, calls m_21557_(true) on a Mob and m_32283_(-1) on a Creeper, appends a BashedTargetInfo
 * to the static bashed list, and then calls m_22100_(0.0) on the target's f_22281_ attribute.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AwakenedEvil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundShieldBashPacket implements Packet<ServerGamePacketListener>
{
	/**
	 * A value of -1 means no target. The handler ignores negative ids, so a packet built with a
	 * null entity or the default constructor does nothing.
	 */
	private int target = -1;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundShieldBashPacket() {}

	public ServerboundShieldBashPacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}
	
	/**
	 * Records a bashed entity, the m_22115_ value of its f_22281_ attribute (left at 0.0 when the
	 * entity lacks that attribute) and the wall-clock time of creation in milliseconds.
	 */
	public static class BashedTargetInfo {
		public Entity entity = null;
		public double baseAttackDamage = 0.0;
		public long timestamp = 0L;
		
		public BashedTargetInfo(LivingEntity entity) {
			this.entity = entity;
			
			AttributeInstance dmgAttrib = entity.m_21051_(Attributes.f_22281_);
			if (dmgAttrib != null) {
				this.baseAttackDamage = dmgAttrib.m_22115_();
			}
			
			this.timestamp = System.currentTimeMillis();
		}
		
		@Override
		public String toString() {
			return "BashedTargetInfo [entity=" + entity + "]";
		}
	}
	
	/**
	 * A static list shared by every handler call. This file only appends to it, one entry per
	 * accepted target, so the same entity can appear more than once.
	 */
	public static List<BashedTargetInfo> bashed = new ArrayList<BashedTargetInfo>();
	
	public ServerboundShieldBashPacket(Entity entity) {
		if (entity != null) {
			this.target = entity.m_19879_();
		}
	}

	public void read(FriendlyByteBuf byteBuf)
	{
		this.target = byteBuf.readInt();
	}

	@Override
	public void m_5779_(FriendlyByteBuf byteBuf)
	{
		byteBuf.writeInt(this.target);
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ServerGamePacketListener)ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}
	
	@Override
	public void m_5797_(ServerGamePacketListener handler)
	{
		LOGGER.debug("Handle ServerboundShieldBashPacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			if (this.target >= 0) {
				Entity entity = serverHandler.m_142253_().m_9236_().m_6815_(this.target);
				// The client never picks a player to stun, so one named here is refused.
				if (entity instanceof LivingEntity && !(entity instanceof Player)) {
					LivingEntity living = (LivingEntity)entity;
					// The duration is BASH_STUN_DURATION times 20, truncated to an int; for
					// example, 1.5 gives 30. The third argument passed is 100.
					living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int)(AwakenedEvil.BASH_STUN_DURATION * 20.0f), 100));
					if (living instanceof Mob) {
						((Mob)living).m_21557_(true);
					}
					if (entity instanceof Creeper) {
						((Creeper)entity).m_32283_(-1);
					}
					
					// The record is built before the attribute change below so that it captures
					// the value still in place; reversing the order would store 0.0.
					bashed.add(new BashedTargetInfo(living));
					
					AttributeInstance dmgAttrib = living.m_21051_(Attributes.f_22281_);
					if (dmgAttrib != null) {
						dmgAttrib.m_22100_(0.0);
					}
				}
			}
		}
	}

}
