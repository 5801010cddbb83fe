// Stand-in for Minecraft's ServerGamePacketListenerImpl, written from this mod's calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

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
		connection.setListener(this);
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	@Override
	public Connection getConnection() {
		return this.connection;
	}

	/** The player this connection belongs to. */
	public ServerPlayer m_142253_() {
		return this.f_9743_;
	}

	/** Sends a packet to the player's client. */
	public void m_141995_(Packet<?> packet) {
		this.connection.send(packet);
	}

	public void disconnect() {
		this.connection.disconnect();
	}
}
