// Stand-in for Forge's ClientPlayerNetworkEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
	public static class LoggingIn {
	}
	public static class LoggingOut {
	}
}
