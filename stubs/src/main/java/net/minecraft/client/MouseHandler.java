// Stand-in for Minecraft's MouseHandler, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

/**
 * Mouse input path of the client. Positions are in GUI units. A press first goes through Forge's
 * cancellable InputEvent.MouseButton.Pre; if nothing cancels it, it goes to the open screen, or
 * with no screen open a left press swings the local player's main hand (a left-click at nothing).
 */
public class MouseHandler {
	private final Minecraft minecraft;
	private double x;
	private double y;
	private int heldButton = -1;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public double x() {
		return this.x;
	}

	public double y() {
		return this.y;
	}

	/** A button event: action is GLFW_PRESS or GLFW_RELEASE. */
	public void buttonEvent(int button, int action, int modifiers) {
		InputEvent.MouseButton.Pre event = new InputEvent.MouseButton.Pre(button, action, modifiers);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return;
		}
		Screen screen = this.minecraft.f_91080_;
		if (action == GLFW.GLFW_PRESS) {
			this.heldButton = button;
			if (screen != null) {
				screen.m_6375_(this.x, this.y, button);
			}
			else if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && this.minecraft.f_91074_ != null) {
				this.minecraft.actions.swing(this.minecraft.f_91074_, InteractionHand.MAIN_HAND);
			}
		}
		else if (action == GLFW.GLFW_RELEASE) {
			this.heldButton = -1;
			if (screen != null) {
				screen.m_6348_(this.x, this.y, button);
			}
		}
	}

	/** The cursor moved to (x, y). With a button held, the screen also gets a drag. */
	public void moved(double x, double y) {
		double dx = x - this.x;
		double dy = y - this.y;
		this.x = x;
		this.y = y;
		Screen screen = this.minecraft.f_91080_;
		if (screen != null) {
			screen.m_94757_(x, y);
			if (this.heldButton != -1) {
				screen.dragged(x, y, this.heldButton, dx, dy);
			}
		}
	}

	/** The wheel turned; vertical is positive away from the user. */
	public void scrolled(double horizontal, double vertical) {
		Screen screen = this.minecraft.f_91080_;
		if (screen != null) {
			screen.m_6050_(this.x, this.y, horizontal, vertical);
		}
	}
}
