// Stand-in for Minecraft's InputConstants, written from this mod's calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

/**
 * Key codes (the GLFW values) and the key-state query.
 */
public class InputConstants {
	public static final int KEY_A = GLFW.GLFW_KEY_A;
	public static final int KEY_C = GLFW.GLFW_KEY_C;
	public static final int KEY_V = GLFW.GLFW_KEY_V;
	public static final int KEY_X = GLFW.GLFW_KEY_X;
	public static final int KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
	public static final int KEY_BACKSPACE = GLFW.GLFW_KEY_BACKSPACE;
	public static final int KEY_DELETE = GLFW.GLFW_KEY_DELETE;
	public static final int KEY_LEFT = GLFW.GLFW_KEY_LEFT;
	public static final int KEY_RIGHT = GLFW.GLFW_KEY_RIGHT;
	public static final int KEY_HOME = GLFW.GLFW_KEY_HOME;
	public static final int KEY_END = GLFW.GLFW_KEY_END;
	public static final int KEY_LSHIFT = GLFW.GLFW_KEY_LEFT_SHIFT;
	public static final int KEY_LCONTROL = GLFW.GLFW_KEY_LEFT_CONTROL;

	/**
	 * Whether the key is held down in the window with that handle.
	 */
	public static boolean m_84830_(long window, int key) {
		Window w = Window.byHandle(window);
		return w != null && w.isKeyDown(key);
	}

	/**
	 * A key of the keyboard, by its code.
	 */
	public static final class Key {
		private final int value;

		public Key(int value) {
			this.value = value;
		}

		/** The key code. */
		public int m_84873_() {
			return this.value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Key k && k.value == this.value;
		}

		@Override
		public int hashCode() {
			return this.value;
		}
	}
}
