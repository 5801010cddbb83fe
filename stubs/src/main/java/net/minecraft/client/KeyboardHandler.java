// Stand-in for Minecraft's KeyboardHandler, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

/**
 * Keyboard input path of the client and its clipboard. keyEvent and typed are what the
 * window callbacks would call: they update the held-key set of the window and hand the key or
 * character to the open screen.
 */
public class KeyboardHandler {
	private final Minecraft minecraft;
	private String clipboard = "";

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** Puts text on the clipboard. */
	public void m_90911_(String text) {
		this.clipboard = text == null ? "" : text;
	}

	/** The clipboard text. */
	public String m_90876_() {
		return this.clipboard;
	}

	/**
	 * A key event: action is GLFW_PRESS, GLFW_REPEAT or GLFW_RELEASE.
	 */
	public void keyEvent(int key, int scanCode, int action, int modifiers) {
		this.minecraft.m_91268_().setKeyDown(key, action != GLFW.GLFW_RELEASE);
		Screen screen = this.minecraft.f_91080_;
		if (screen != null) {
			if (action == GLFW.GLFW_RELEASE) {
				screen.keyUp(key, scanCode, modifiers);
			}
			else {
				screen.m_7933_(key, scanCode, modifiers);
			}
		}
	}

	/** A typed character; goes to the open screen. */
	public void typed(int codePoint, int modifiers) {
		Screen screen = this.minecraft.f_91080_;
		if (screen != null && Character.isBmpCodePoint(codePoint)) {
			screen.typed((char)codePoint, modifiers);
		}
	}
}
