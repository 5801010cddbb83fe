// Stand-in for Forge's ServerLifecycleHooks, written from this mod's calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/**
 * Knows the running server and posts its lifecycle events on the game bus. The server calls the
 * handle methods as it starts and stops.
 */
public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	/** The running server, or null when none is running. */
	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
		MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
	}

	public static void handleServerStarted(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
	}

	public static void handleServerStopping(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
	}

	public static void handleServerStopped(MinecraftServer server) {
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
		if (currentServer == server) {
			currentServer = null;
		}
	}
}
