// Stand-in for Forge's RenderPlayerEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class RenderPlayerEvent {
	public static class Pre {
	}
}
