// Stand-in for Minecraft's PlayerList, written from this mod's calls.
package net.minecraft.server.players;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players logged in to a server. */
public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	/**
	 * Logs a player in on the server's end of a connection: reads back what was saved for its
	 * UUID, gives it its connection, adds it to its level and posts the logged-in event.
	 */
	public ServerGamePacketListenerImpl join(Connection connection, ServerPlayer player) {
		File file = playerFile(player);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				player.readFromTag(NbtIo.m_128937_(in, NbtAccounter.m_301669_()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		ServerGamePacketListenerImpl listener = new ServerGamePacketListenerImpl(this.server, connection, player);
		this.players.add(player);
		player.m_9236_().m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return listener;
	}

	/** Logs a player out: saves it under its UUID, takes it out of its level and the list. */
	public void remove(ServerPlayer player) {
		File file = playerFile(player);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			NbtIo.m_128947_(player.writeToTag(new CompoundTag()), out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.players.remove(player);
		player.m_146870_();
		if (player.f_8906_ != null) {
			player.f_8906_.close();
		}
	}

	public void removeAll() {
		for (ServerPlayer player : new ArrayList<>(this.players)) {
			remove(player);
		}
	}

	/** Where the player's data is kept in the world: playerdata/uuid.dat. */
	private File playerFile(ServerPlayer player) {
		return this.server.getWorldDirectory().resolve("playerdata").resolve(player.m_20148_() + ".dat").toFile();
	}

	/** Ticks each logged-in player that is still in its level. */
	public void tickPlayers() {
		for (ServerPlayer player : new ArrayList<>(this.players)) {
			if (!player.m_213877_()) {
				player.m_8119_();
			}
		}
	}

	/** The logged-in player with the UUID, or null. */
	public ServerPlayer m_11259_(UUID uuid) {
		for (ServerPlayer player : this.players) {
			if (uuid.equals(player.m_20148_())) {
				return player;
			}
		}
		return null;
	}

	public List<ServerPlayer> online() {
		return new ArrayList<>(this.players);
	}
}
