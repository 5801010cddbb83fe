// Stand-in for the host's start (Forge's mod loader and Minecraft's single-player game), written from this mod's calls.
package host;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts a single-player game with the mod, as Forge and Minecraft do on the physical client: the
 * integrated server and the client run in one process. Each boot step is a public static method
 * that tests reuse; {@link #main} runs them all and prints what was registered and what ran.
 */
public final class Launcher {
	/** The mod bus of the loaded mod. */
	public static IEventBus modBus;
	/** The constructed {@code @Mod} object. */
	public static Object mod;
	public static MinecraftServer server;
	public static Minecraft minecraft;
	public static ServerPlayer serverPlayer;
	public static LocalPlayer localPlayer;
	/** The UUID of the user's profile: every login of this process is the same player. */
	public static final UUID profileId = UUID.randomUUID();

	private Launcher() {
	}

	/**
	 * Loads the mod as FML does: finds the classpath entry holding META-INF/mods.toml, registers
	 * its {@code @Mod.EventBusSubscriber} classes for this side, constructs its {@code @Mod} class
	 * with the mod bus ready, then posts the mod-bus events in Forge's order: one register event
	 * per registry, entity attributes, common setup (with its enqueued work), client setup,
	 * renderer registration and creative tab contents. Runs once per process.
	 */
	public static synchronized Object loadMod() {
		if (mod != null) {
			return mod;
		}
		FMLEnvironment.dist = Dist.CLIENT;
		minecraft = new Minecraft(new Window(854, 480, 2));
		modBus = new EventBus("mod");
		FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
		ForgeMod.register(modBus);
		Class<?> modClass = null;
		for (Class<?> type : modClasses()) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber != null && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
				subscriber.bus().bus().register(type);
			}
			if (type.isAnnotationPresent(Mod.class)) {
				modClass = type;
			}
		}
		if (modClass == null) {
			throw new IllegalStateException("No @Mod class found next to META-INF/mods.toml");
		}
		try {
			Constructor<?> constructor = modClass.getDeclaredConstructor();
			mod = constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not construct " + modClass.getName(), e);
		}
		// Vanilla content is registered before any mod's.
		Blocks.class.getName();
		Items.class.getName();
		for (ForgeRegistry<?> registry : ForgeRegistries.getRegistries()) {
			modBus.post(new RegisterEvent(registry));
		}
		modBus.post(new EntityAttributeCreationEvent());
		FMLCommonSetupEvent common = new FMLCommonSetupEvent();
		modBus.post(common);
		common.runEnqueuedWork();
		FMLClientSetupEvent client = new FMLClientSetupEvent();
		modBus.post(client);
		client.runEnqueuedWork();
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		modBus.post(new EntityRenderersEvent.AddLayers());
		for (CreativeModeTab tab : ForgeRegistries.get(Registries.f_279569_).getValues()) {
			modBus.post(new BuildCreativeModeTabContentsEvent(tab));
		}
		return mod;
	}

	/** The classes of the mod: every class file beside META-INF/mods.toml on the classpath. */
	private static List<Class<?>> modClasses() {
		List<Class<?>> classes = new ArrayList<>();
		try {
			Enumeration<URL> tomls = Launcher.class.getClassLoader().getResources("META-INF/mods.toml");
			while (tomls.hasMoreElements()) {
				Path root = Paths.get(tomls.nextElement().toURI()).getParent().getParent();
				try (Stream<Path> files = Files.walk(root)) {
					for (Path file : (Iterable<Path>) files::iterator) {
						String name = root.relativize(file).toString();
						if (name.endsWith(".class")) {
							String className = name.substring(0, name.length() - 6).replace(File.separatorChar, '.');
							classes.add(Class.forName(className, false, Launcher.class.getClassLoader()));
						}
					}
				}
			}
		} catch (IOException | URISyntaxException | ClassNotFoundException e) {
			throw new IllegalStateException("Could not scan the mod's classes", e);
		}
		return classes;
	}

	/** Creates the integrated server for the world in the directory and starts it (about to start, started). */
	public static MinecraftServer startServer(Path worldDirectory) {
		server = new MinecraftServer(worldDirectory);
		minecraft.setSingleplayerServer(server);
		server.start();
		return server;
	}

	/**
	 * Logs one player in on both sides: the server's player (the user's profile) on one end of a
	 * connection, the client's level, local player and packet listener on the other end.
	 */
	public static LocalPlayer login() {
		Connection[] ends = Connection.pair();
		serverPlayer = new ServerPlayer(server, server.m_129783_());
		serverPlayer.setIdentity(serverPlayer.m_19879_(), profileId);
		// The client joins first, so it handles what the server sends when the player is placed.
		ClientLevel level = new ClientLevel(Level.f_46428_);
		localPlayer = new LocalPlayer(minecraft, level);
		localPlayer.setIdentity(serverPlayer.m_19879_(), serverPlayer.m_20148_());
		minecraft.login(level, localPlayer, new ClientPacketListener(minecraft, level, ends[1]), server, null);
		server.m_6846_().join(ends[0], serverPlayer);
		localPlayer.m_146884_(serverPlayer.m_20182_());
		return localPlayer;
	}

	/** Runs game ticks: each is a server tick, then a client tick and a rendered frame. */
	public static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
			if (minecraft.f_91073_ != null) {
				minecraft.tick();
				minecraft.renderFrame(0.0F);
			}
		}
	}

	/** Leaves the game: the client logs out, then the integrated server stops (stopping, stopped). */
	public static void stop() {
		if (minecraft.f_91073_ != null) {
			minecraft.logout();
		}
		server.stop();
		minecraft.setSingleplayerServer(null);
	}

	/** Prints what each registry holds and each channel's packets by id. */
	public static void printRegistrations() {
		for (ForgeRegistry<?> registry : ForgeRegistries.getRegistries()) {
			List<String> ids = new ArrayList<>();
			for (Object key : registry.getKeys()) {
				if (!key.toString().startsWith("minecraft:")) {
					ids.add(key.toString());
				}
			}
			System.out.println(registry.getRegistryName() + ": " + ids.size() + " " + ids);
		}
		for (SimpleChannel channel : SimpleChannel.channels()) {
			List<Class<?>> types = channel.getMessageTypes();
			for (int id = 0; id < types.size(); id++) {
				System.out.println(channel.name() + " packet " + id + ": " + types.get(id).getSimpleName());
			}
		}
	}

	/**
	 * Starts a single-player game in ./saves/world (relative to the game directory, the working
	 * directory), plays the given number of ticks (default 100) and stops.
	 */
	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
		Object loaded = loadMod();
		System.out.println("Loaded mod " + loaded.getClass().getName());
		printRegistrations();
		startServer(Paths.get("saves", "world"));
		System.out.println("Server started: " + server.m_129910_().m_5462_());
		login();
		System.out.println("Player logged in: " + serverPlayer.m_20148_());
		tick(ticks);
		System.out.println("Ran " + server.ticksRun() + " ticks");
		stop();
		System.out.println("Server stopped");
	}
}
