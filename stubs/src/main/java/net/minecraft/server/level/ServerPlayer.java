// Stand-in for Minecraft's ServerPlayer, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player on the server side. */
public class ServerPlayer extends Player {
	private final MinecraftServer server;
	/** The player's connection (set when the player logs in). */
	public ServerGamePacketListenerImpl f_8906_;

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	/** The server level the player is in. */
	public ServerLevel m_284548_() {
		return (ServerLevel) this.m_9236_();
	}
}
