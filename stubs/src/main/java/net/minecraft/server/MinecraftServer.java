// Stand-in for Minecraft's MinecraftServer, written from this mod's calls.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The (integrated) server: its levels by dimension key, its players, and the tick that runs them.
 * The world lives in a directory; each level keeps its saved data under "data" there (other
 * dimensions under "dimensions/namespace/path/data").
 */
public class MinecraftServer {
	private final Path worldDirectory;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final WorldData worldData;
	private final LootDataManager lootData = new LootDataManager();
	private int tickCount;
	private boolean running;

	/** A server for the world in the given directory, with its overworld. */
	public MinecraftServer(Path worldDirectory) {
		this.worldDirectory = worldDirectory;
		Path name = worldDirectory.toAbsolutePath().normalize().getFileName();
		this.worldData = new WorldData(name == null ? "world" : name.toString());
		createLevel(Level.f_46428_);
	}

	/** Adds a level for the dimension (or returns the existing one). */
	public ServerLevel createLevel(ResourceKey<Level> dimension) {
		ServerLevel level = this.levels.get(dimension);
		if (level == null) {
			Path dataDirectory = dimension.equals(Level.f_46428_) ? this.worldDirectory.resolve("data")
					: this.worldDirectory.resolve("dimensions").resolve(dimension.m_135782_().m_135827_()).resolve(dimension.m_135782_().m_135815_()).resolve("data");
			level = new ServerLevel(this, dimension, dataDirectory.toFile());
			this.levels.put(dimension, level);
		}
		return level;
	}

	/** The overworld. */
	public ServerLevel m_129783_() {
		return this.levels.get(Level.f_46428_);
	}

	/** The level of the dimension, or null. */
	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return this.levels.get(dimension);
	}

	public Collection<ServerLevel> allLevels() {
		return new ArrayList<>(this.levels.values());
	}

	/** What the server knows about its world. */
	public WorldData m_129910_() {
		return this.worldData;
	}

	/** The server's loot tables. */
	public LootDataManager m_278653_() {
		return this.lootData;
	}

	public PlayerList m_6846_() {
		return this.playerList;
	}

	/** The path of a world resource inside the world directory. */
	public Path m_129843_(LevelResource resource) {
		return this.worldDirectory.resolve(resource.relativePath()).normalize();
	}

	public Path getWorldDirectory() {
		return this.worldDirectory;
	}

	public int ticksRun() {
		return this.tickCount;
	}

	public boolean isRunning() {
		return this.running;
	}

	/** Starts the server: about-to-start, then started. */
	public void start() {
		ServerLifecycleHooks.handleServerAboutToStart(this);
		this.running = true;
		ServerLifecycleHooks.handleServerStarted(this);
	}

	/**
	 * One game tick: the tick-start event, every level's tick, every logged-in player's tick,
	 * the tick-end event; then each level sends its block and entity changes to the clients.
	 */
	public void tick() {
		this.tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerLevel level : allLevels()) {
			level.tick();
		}
		this.playerList.tickPlayers();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		for (ServerLevel level : allLevels()) {
			level.sendBlockChanges();
			level.sendEntityChanges();
		}
	}

	/** Writes every level's saved data that changed. */
	public void saveLevels() {
		for (ServerLevel level : allLevels()) {
			level.m_8895_().save();
		}
	}

	/** Stops the server: stopping, players out, data saved, stopped. */
	public void stop() {
		ServerLifecycleHooks.handleServerStopping(this);
		this.playerList.removeAll();
		saveLevels();
		this.running = false;
		ServerLifecycleHooks.handleServerStopped(this);
	}
}
