// Stand-in for Forge's ViewportEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class ViewportEvent {
	public static class ComputeFov {
	}
}
