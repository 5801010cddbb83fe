// Stand-in for Forge's TickEvent, written from this mod's calls.
package net.minecraftforge.event;

public class TickEvent {
	public static class ClientTickEvent {
	}
	public static class Phase {
	}
	public static class PlayerTickEvent {
	}
	public static class ServerTickEvent {
	}
}
