// Stand-in for Forge's network plumbing, written from this mod's calls.
package net.minecraftforge.network;

import java.util.Collection;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * How messages cross between the two sides of this one process. Each connection returned is the
 * RECEIVING end: its packet listener is the receiver's. {@link #CONNECTIONS} follows the players'
 * connections; a launcher or test may put another route on {@link SimpleChannel#routes}.
 */
public interface PacketRoutes {
	/**
	 * The server's end of the connection of the player this process's client plays as: its listener
	 * is that player's ServerGamePacketListenerImpl. Null when no client is connected.
	 */
	Connection toServer();

	/**
	 * The client's end of the given player's connection: its listener is the client's
	 * ClientPacketListener. Null when no client plays as that player.
	 */
	Connection toClient(ServerPlayer player);

	/** The players on the server, for messages to all of them. */
	Collection<ServerPlayer> players();

	/**
	 * Routes along the players' connections on the running server: a player's client end is the
	 * peer of the server end its ServerGamePacketListenerImpl holds (and has a listener only when a
	 * client is attached). The one client of this process is the player whose client end has a
	 * listener.
	 */
	PacketRoutes CONNECTIONS = new PacketRoutes() {
		@Override
		public Connection toServer() {
			for (ServerPlayer player : this.players()) {
				if (this.toClient(player) != null) {
					return player.f_8906_.connectionEnd();
				}
			}
			return null;
		}

		@Override
		public Connection toClient(ServerPlayer player) {
			if (player.f_8906_ == null || player.f_8906_.connectionEnd() == null) {
				return null;
			}
			Connection clientEnd = player.f_8906_.connectionEnd().getPeer();
			return clientEnd != null && clientEnd.m_129538_() != null ? clientEnd : null;
		}

		@Override
		public Collection<ServerPlayer> players() {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			return server == null ? List.of() : server.m_6846_().online();
		}
	};
}
