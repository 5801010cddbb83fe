// Stand-in for Minecraft's ServerLevel, written from this mod's calls.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A level on the server side, run by a server; it keeps its saved data in its own storage. */
public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	/** A server level whose saved data lives in the given folder (null: in memory only). */
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	@Override
	public MinecraftServer m_7654_() {
		return this.server;
	}

	/** One game tick of this level (players are ticked by the server). */
	public void tick() {
		this.runTick();
	}

	/**
	 * Tells the players in this level about a block change: the new state, then the block
	 * entity's update packet if it has one.
	 */
	@Override
	protected void blockChanged(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		List<ServerPlayer> players = this.players();
		if (players.isEmpty()) {
			return;
		}
		ClientboundBlockUpdatePacket update = new ClientboundBlockUpdatePacket(pos, newState);
		BlockEntity blockEntity = this.m_7702_(pos);
		Packet<ClientGamePacketListener> data = blockEntity == null ? null : blockEntity.m_58483_();
		for (ServerPlayer player : players) {
			if (player.f_8906_ != null) {
				player.f_8906_.m_141995_(update);
				if (data != null) {
					player.f_8906_.m_141995_(data);
				}
			}
		}
	}

	/** The saved-data storage of this level. */
	public DimensionDataStorage m_8895_() {
		return this.dataStorage;
	}

	/** The entity with the given UUID in this level, or null. */
	public Entity m_8791_(UUID uuid) {
		for (Entity entity : this.allEntities()) {
			if (uuid.equals(entity.m_20148_())) {
				return entity;
			}
		}
		return null;
	}

	/** The players in this level. */
	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : this.allEntities()) {
			if (entity instanceof ServerPlayer player) {
				players.add(player);
			}
		}
		return players;
	}

	/**
	 * Sends count particles spread by (dx, dy, dz) to the players of this level; nothing is drawn
	 * here. Returns how many players it was sent to.
	 */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return this.players().size();
	}
}
