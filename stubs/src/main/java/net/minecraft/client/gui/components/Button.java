// Stand-in for Minecraft's Button, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A widget that runs its press action when clicked, or when Enter or Space is pressed while it
 * is focused.
 */
public class Button extends AbstractWidget {
	protected final OnPress action;

	public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.action = onPress;
	}

	/** Runs the press action. */
	public void press() {
		this.action.m_93750_(this);
	}

	@Override
	public void m_5716_(double mouseX, double mouseY) {
		this.press();
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (this.f_93623_ && this.f_93624_ && this.m_93696_()
				&& (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_SPACE || key == GLFW.GLFW_KEY_KP_ENTER)) {
			this.press();
			return true;
		}
		return false;
	}

	@Override
	protected void drawWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
	}

	/**
	 * The action of a button.
	 */
	public interface OnPress {
		void m_93750_(Button button);
	}
}
