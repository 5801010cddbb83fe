// Stand-in for Minecraft's packet that shows a player the effects it has, written from this mod's calls.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

/** All the effects an entity has now (level and ticks left); the client's copy takes them over. */
public class ClientboundUpdateEffectsPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final List<MobEffectInstance> effects = new ArrayList<>();

	public ClientboundUpdateEffectsPacket(int id, Collection<MobEffectInstance> effects) {
		this.id = id;
		for (MobEffectInstance effect : effects) {
			this.effects.add(new MobEffectInstance(effect.m_19544_(), effect.duration(), effect.m_19564_()));
		}
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.id);
		buf.m_130130_(this.effects.size());
		for (MobEffectInstance effect : this.effects) {
			buf.m_130070_(effect.m_19544_().id());
			buf.m_130130_(effect.m_19564_());
			buf.m_130130_(effect.duration());
		}
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onUpdateEffects(this);
	}

	public int entityId() {
		return this.id;
	}

	public List<MobEffectInstance> effects() {
		return this.effects;
	}
}
