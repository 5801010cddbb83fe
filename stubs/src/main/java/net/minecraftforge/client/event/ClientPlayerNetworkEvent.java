// Stand-in for Forge's ClientPlayerNetworkEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the client when the local player joins or leaves a server.
 */
public class ClientPlayerNetworkEvent extends Event {
	private final LocalPlayer player;

	protected ClientPlayerNetworkEvent(LocalPlayer player) {
		this.player = player;
	}

	/** The local player (may be null when leaving before one existed). */
	public LocalPlayer getPlayer() {
		return this.player;
	}

	/** The local player has joined. */
	public static class LoggingIn extends ClientPlayerNetworkEvent {
		public LoggingIn(LocalPlayer player) {
			super(player);
		}
	}

	/** The local player is leaving. */
	public static class LoggingOut extends ClientPlayerNetworkEvent {
		public LoggingOut(LocalPlayer player) {
			super(player);
		}
	}
}
