// Stand-in for Forge's CustomPayloadEvent, written from this mod's calls.
package net.minecraftforge.event.network;

public class CustomPayloadEvent {
	public static class Context {
	}
}
