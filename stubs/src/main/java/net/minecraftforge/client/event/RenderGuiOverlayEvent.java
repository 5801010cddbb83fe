// Stand-in for Forge's RenderGuiOverlayEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted around the drawing of each in-game GUI overlay.
 */
public class RenderGuiOverlayEvent extends Event {
	private final Window window;
	private final GuiGraphics guiGraphics;
	private final float partialTick;
	private final NamedGuiOverlay overlay;

	protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
		this.window = window;
		this.guiGraphics = guiGraphics;
		this.partialTick = partialTick;
		this.overlay = overlay;
	}

	public Window getWindow() {
		return this.window;
	}

	public GuiGraphics getGuiGraphics() {
		return this.guiGraphics;
	}

	public float getPartialTick() {
		return this.partialTick;
	}

	/** The overlay being drawn. */
	public NamedGuiOverlay getOverlay() {
		return this.overlay;
	}

	/** Posted before the overlay is drawn; cancelling skips it. */
	@Cancelable
	public static class Pre extends RenderGuiOverlayEvent {
		public Pre(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
			super(window, guiGraphics, partialTick, overlay);
		}
	}
}
