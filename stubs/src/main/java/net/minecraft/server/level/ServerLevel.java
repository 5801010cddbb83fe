// Stand-in for Minecraft's ServerLevel, written from this mod's calls.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;

/**
 * A level on the server side, run by a server; it keeps its saved data in its own storage. It
 * tells its players' clients about block changes at once, and tracks its entities (players
 * aside) for them: a new entity is added on each client with its synched values, changes go out
 * with sendEntityChanges, and a removed entity is removed there.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
	/** Blocks changed since the players were last sent the changes. */
	private final Set<BlockPos> changedBlocks = new LinkedHashSet<>();

	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	/** The tracked entities, with what their clients were last sent. */
	private final Map<Entity, TrackedEntity> tracked = new LinkedHashMap<>();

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
		this.changedBlocks.add(pos.immutable());
	}

	/**
	 * Sends the blocks changed since the last call, with their block entities' data, to the
	 * players' clients. The server runs this after each tick, so what a block writes after being
	 * set (in its placed hook, say) goes out too.
	 */
	public void sendBlockChanges() {
		List<ServerPlayer> players = this.players();
		for (BlockPos pos : this.changedBlocks) {
			ClientboundBlockUpdatePacket update = new ClientboundBlockUpdatePacket(pos, this.m_8055_(pos));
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
		this.changedBlocks.clear();
	}

	/** Adds the entity; unless it is a player, it is tracked and shown to the clients at once. */
	@Override
	public boolean m_7967_(Entity entity) {
		if (!super.m_7967_(entity)) {
			return false;
		}
		if (!(entity instanceof Player) && !this.tracked.containsKey(entity)) {
			TrackedEntity entry = new TrackedEntity(entity);
			this.tracked.put(entity, entry);
			for (ServerPlayer player : this.players()) {
				entry.showTo(player);
			}
		}
		return true;
	}

	/**
	 * Brings the players' clients up to date with this level's tracked entities: an entity that
	 * was removed is removed there; for the others the position and rotation, the motion and the
	 * changed synched values go out when they changed, and a client that lacks the entity (a
	 * player who joined since) gets it whole. The server runs this after each tick.
	 */
	public void sendEntityChanges() {
		List<ServerPlayer> players = this.players();
		Iterator<TrackedEntity> it = this.tracked.values().iterator();
		while (it.hasNext()) {
			TrackedEntity entry = it.next();
			Entity entity = entry.entity;
			entry.seenBy.retainAll(players);
			if (entity.m_213877_() || entity.m_9236_() != this) {
				ClientboundRemoveEntitiesPacket remove = new ClientboundRemoveEntitiesPacket(entity.m_19879_());
				for (ServerPlayer player : entry.seenBy) {
					player.f_8906_.m_141995_(remove);
				}
				it.remove();
				continue;
			}
			entry.sendChanges();
			for (ServerPlayer player : players) {
				entry.showTo(player);
			}
		}
	}

	/** Whether the player's client end is there to receive packets. */
	private static boolean clientListening(ServerPlayer player) {
		if (player.f_8906_ == null) {
			return false;
		}
		Connection peer = player.f_8906_.connectionEnd().getPeer();
		return peer != null && peer.m_129538_() != null;
	}

	/** One tracked entity: which players' clients have it, and what they were last sent. */
	private static final class TrackedEntity {
		final Entity entity;
		final Set<ServerPlayer> seenBy = new HashSet<>();
		private double x;
		private double y;
		private double z;
		private float yRot;
		private float xRot;
		private Vec3 motion;

		TrackedEntity(Entity entity) {
			this.entity = entity;
			this.remember();
		}

		private void remember() {
			this.x = this.entity.m_20185_();
			this.y = this.entity.m_20186_();
			this.z = this.entity.m_20189_();
			this.yRot = this.entity.m_146908_();
			this.xRot = this.entity.m_146909_();
			this.motion = this.entity.m_20184_();
		}

		/** Adds the entity, with all its synched values, on the player's client if it lacks it. */
		void showTo(ServerPlayer player) {
			if (this.seenBy.contains(player) || !clientListening(player)) {
				return;
			}
			player.f_8906_.m_141995_(new ClientboundAddEntityPacket(this.entity));
			player.f_8906_.m_141995_(new ClientboundSetEntityDataPacket(this.entity.m_19879_(), this.entity.m_20088_(), true));
			this.seenBy.add(player);
		}

		/** Sends what changed since the last call to the clients that have the entity. */
		void sendChanges() {
			boolean moved = this.x != this.entity.m_20185_() || this.y != this.entity.m_20186_() || this.z != this.entity.m_20189_()
					|| this.yRot != this.entity.m_146908_() || this.xRot != this.entity.m_146909_();
			Vec3 now = this.entity.m_20184_();
			boolean motionChanged = now.f_82479_ != this.motion.f_82479_ || now.f_82480_ != this.motion.f_82480_ || now.f_82481_ != this.motion.f_82481_;
			ClientboundSetEntityDataPacket data = this.entity.m_20088_().isDirty()
					? new ClientboundSetEntityDataPacket(this.entity.m_19879_(), this.entity.m_20088_(), false) : null;
			for (ServerPlayer player : this.seenBy) {
				if (moved) {
					player.f_8906_.m_141995_(new ClientboundTeleportEntityPacket(this.entity));
				}
				if (motionChanged) {
					player.f_8906_.m_141995_(new ClientboundSetEntityMotionPacket(this.entity));
				}
				if (data != null) {
					player.f_8906_.m_141995_(data);
				}
			}
			this.remember();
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
	 * here, the burst is kept in sentParticles. Returns how many players it was sent to.
	 */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		this.sentParticles.add(new SentParticles(particle, new Vec3(x, y, z), count));
		return this.players().size();
	}

	/** A burst of particles sent to the players. */
	public record SentParticles(ParticleOptions particle, Vec3 pos, int count) {
	}

	private final List<SentParticles> sentParticles = new ArrayList<>();

	/** The particle bursts sent to the players of this level, oldest first. */
	public List<SentParticles> sentParticles() {
		return this.sentParticles;
	}
}
