// Stand-in for Minecraft's ServerGamePacketListenerImpl, written from this mod's calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundAttackPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.network.protocol.game.ServerboundDropHeldItemPacket;
import net.minecraft.network.protocol.game.ServerboundReleaseUsePacket;
import net.minecraft.network.protocol.game.ServerboundSwingPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The server's end of one player's connection: receives that player's packets and sends to the player. */
public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
	private final MinecraftServer server;
	private final Connection connection;
	/** The player this connection belongs to. */
	public ServerPlayer f_9743_;

	public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
		this.server = server;
		this.connection = connection;
		this.f_9743_ = player;
		player.f_8906_ = this;
		connection.attach(this);
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	@Override
	public Connection connectionEnd() {
		return this.connection;
	}

	/** The player this connection belongs to. */
	public ServerPlayer m_142253_() {
		return this.f_9743_;
	}

	/** Sends a packet to the player's client. */
	public void m_141995_(Packet<?> packet) {
		this.connection.deliver(packet);
	}

	/** The player's click in its open menu runs on the server's copy; the changes go back to the client. */
	@Override
	public void onContainerClick(ServerboundContainerClickPacket packet) {
		AbstractContainerMenu menu = this.f_9743_.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.m_150399_(packet.slotId(), packet.getButton(), packet.clickType(), this.f_9743_);
			menu.m_38946_();
		}
	}

	/** The player closed its menu's screen: the server's copy closes too. */
	@Override
	public void onContainerClose(ServerboundContainerClosePacket packet) {
		AbstractContainerMenu menu = this.f_9743_.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			this.f_9743_.closeMenu();
		}
	}

	/** The player's right-click on a block runs on the server. */
	@Override
	public void onUseItemOn(ServerboundUseItemOnPacket packet) {
		this.f_9743_.useItemOn(packet.hand(), packet.hit());
	}

	/** The player's right-click with an item (at no block) runs on the server. */
	@Override
	public void onUseItem(ServerboundUseItemPacket packet) {
		this.f_9743_.useItem(packet.hand());
	}

	/** The player's drop key: the server's player drops from its selected slot. */
	@Override
	public void onDropHeldItem(ServerboundDropHeldItemPacket packet) {
		this.f_9743_.dropSelected(packet.wholeStack());
	}

	/** The player's swing: the server's player swings the same hand. */
	@Override
	public void onSwing(ServerboundSwingPacket packet) {
		this.f_9743_.m_6674_(packet.hand());
	}

	/** The player let go of its held use: the server's player releases it too. */
	@Override
	public void onReleaseUse(ServerboundReleaseUsePacket packet) {
		this.f_9743_.releaseUse();
	}

	/** The player attacked an entity: the server's player attacks the server's copy, if it is there. */
	@Override
	public void onAttack(ServerboundAttackPacket packet) {
		Entity target = this.f_9743_.m_9236_().m_6815_(packet.entityId());
		if (target != null) {
			this.f_9743_.attack(target);
		}
	}

	public void close() {
		this.connection.close();
	}
}
