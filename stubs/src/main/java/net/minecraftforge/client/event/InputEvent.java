// Stand-in for Forge's InputEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class InputEvent {
	public static class MouseButton {
	}
}
