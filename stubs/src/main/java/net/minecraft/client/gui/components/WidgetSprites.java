// Stand-in for Minecraft's WidgetSprites, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

/**
 * The sprites of an image button: the plain one and the one shown while hovered or focused.
 */
public class WidgetSprites {
	private final ResourceLocation plain;
	private final ResourceLocation highlighted;

	public WidgetSprites(ResourceLocation plain, ResourceLocation highlighted) {
		this.plain = plain;
		this.highlighted = highlighted;
	}

	/** The sprite for the widget's state. */
	public ResourceLocation get(boolean active, boolean highlighted) {
		return active && highlighted ? this.highlighted : this.plain;
	}
}
