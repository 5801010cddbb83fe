// Stand-in for Forge's InputEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the client for raw input.
 */
public class InputEvent extends Event {
	protected InputEvent() {
	}

	/** A mouse button event. */
	public static class MouseButton extends InputEvent {
		private final int button;
		private final int action;
		private final int modifiers;

		protected MouseButton(int button, int action, int modifiers) {
			this.button = button;
			this.action = action;
			this.modifiers = modifiers;
		}

		/** The button (0 left, 1 right, 2 middle). */
		public int getButton() {
			return this.button;
		}

		/** GLFW_PRESS or GLFW_RELEASE. */
		public int getAction() {
			return this.action;
		}

		public int getModifiers() {
			return this.modifiers;
		}

		/** Posted before the game handles the button; cancelling stops the game from handling it. */
		@Cancelable
		public static class Pre extends MouseButton {
			public Pre(int button, int action, int modifiers) {
				super(button, action, modifiers);
			}
		}
	}
}
