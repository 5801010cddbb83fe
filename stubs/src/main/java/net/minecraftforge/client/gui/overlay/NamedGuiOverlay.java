// Stand-in for Forge's NamedGuiOverlay, written from this mod's calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * An in-game GUI overlay, known by its id.
 */
public final class NamedGuiOverlay {
	private final ResourceLocation id;

	public NamedGuiOverlay(ResourceLocation id) {
		this.id = id;
	}

	public ResourceLocation id() {
		return this.id;
	}

	@Override
	public String toString() {
		return "NamedGuiOverlay[" + this.id + "]";
	}
}
