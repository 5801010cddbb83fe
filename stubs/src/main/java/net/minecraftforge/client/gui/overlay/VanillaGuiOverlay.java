// Stand-in for Forge's VanillaGuiOverlay, written from this mod's calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * The game's own in-game GUI overlays.
 */
public enum VanillaGuiOverlay {
	HOTBAR("hotbar");

	private final NamedGuiOverlay type;

	VanillaGuiOverlay(String id) {
		this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
	}

	/** The overlay that RenderGuiOverlayEvent reports while this one is drawn. */
	public NamedGuiOverlay type() {
		return this.type;
	}
}
