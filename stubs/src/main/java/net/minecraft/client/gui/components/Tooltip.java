// Stand-in for Minecraft's Tooltip, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * The text a widget shows while hovered.
 */
public class Tooltip {
	private final Component message;

	private Tooltip(Component message) {
		this.message = message;
	}

	public static Tooltip m_257550_(Component message) {
		return new Tooltip(message);
	}

	public Component message() {
		return this.message;
	}
}
