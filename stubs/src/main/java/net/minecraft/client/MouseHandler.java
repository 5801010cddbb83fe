// Stand-in for Minecraft's MouseHandler, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

/**
 * Mouse input path of the client. Positions are in GUI units. A press first goes through Forge's
 * cancellable InputEvent.MouseButton.Pre; if nothing cancels it, it goes to the open screen, or
 * with no screen open a left press attacks the entity the local player looks at within reach, or
 * swings the main hand (a left-click at nothing).
 */
public class MouseHandler {
	/** How far the player reaches to attack an entity. */
	private static final double ATTACK_REACH = 3.0D;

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
				Entity target = lookedAt(this.minecraft.f_91074_);
				if (target != null) {
					this.minecraft.actions.attack(this.minecraft.f_91074_, target);
				}
				else {
					this.minecraft.actions.swing(this.minecraft.f_91074_, InteractionHand.MAIN_HAND);
				}
			}
		}
		else if (action == GLFW.GLFW_RELEASE) {
			this.heldButton = -1;
			if (screen != null) {
				screen.m_6348_(this.x, this.y, button);
			}
		}
	}

	/**
	 * The entity the player looks at: the nearest one whose box the look ray enters within reach,
	 * before the ray meets a block; null when there is none.
	 */
	private static Entity lookedAt(Player player) {
		Level level = player.m_9236_();
		Vec3 eyes = player.m_146892_();
		Vec3 end = eyes.m_82549_(player.m_20252_(1.0F).m_82490_(ATTACK_REACH));
		end = level.m_45547_(new ClipContext(eyes, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).m_82450_();
		AABB along = new AABB(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_);
		Entity nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (Entity entity : level.m_6249_(player, along, entity -> true)) {
			Vec3 entry = entity.m_20191_().entryPoint(eyes, end);
			double distance = entry == null ? Double.MAX_VALUE : entry.m_82557_(eyes);
			if (distance < nearestDistance) {
				nearest = entity;
				nearestDistance = distance;
			}
		}
		return nearest;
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
