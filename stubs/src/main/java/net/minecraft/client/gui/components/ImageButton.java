// Stand-in for Minecraft's ImageButton, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A button drawn with a sprite; the highlighted sprite while hovered or focused.
 */
public class ImageButton extends Button {
	protected final WidgetSprites sprites;

	public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, Button.OnPress onPress, Component message) {
		super(x, y, width, height, message, onPress);
		this.sprites = sprites;
	}

	@Override
	protected void drawWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.drawSprite(this.sprites.get(this.f_93623_, this.m_198029_()), this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_);
	}
}
