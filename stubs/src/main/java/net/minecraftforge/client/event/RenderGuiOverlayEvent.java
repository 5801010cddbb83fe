// Stand-in for Forge's RenderGuiOverlayEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class RenderGuiOverlayEvent {
	public static class Pre {
	}
}
