// Stand-in for Minecraft's Button, written from this mod's calls.
package net.minecraft.client.gui.components;

public class Button {
	public static class OnPress {
	}
}
