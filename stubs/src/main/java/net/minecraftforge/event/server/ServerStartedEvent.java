// Stand-in for Forge's ServerStartedEvent, written from this mod's calls.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted once the server's levels are loaded and it is about to run ticks. */
public class ServerStartedEvent extends ServerLifecycleEvent {
	public ServerStartedEvent(MinecraftServer server) {
		super(server);
	}
}
