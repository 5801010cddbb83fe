// Stand-in for Minecraft's LocalPlayer, written from this mod's calls.
package net.minecraft.client.player;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ServerboundDropHeldItemPacket;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

/**
 * The player this client controls. Each client tick its movement input is read from the held
 * keys (W/S/A/D, space, left shift; nothing while a screen is open), then goes through Forge's
 * MovementInputUpdateEvent, where listeners may change the impulses.
 */
public class LocalPlayer extends AbstractClientPlayer {
	protected final Minecraft minecraft;
	/** Movement input of the current tick. */
	public Input input = new Input();

	public LocalPlayer(Minecraft minecraft, ClientLevel level) {
		super(level);
		this.minecraft = minecraft;
	}

	/** This is the local client's own player. */
	@Override
	public boolean m_7578_() {
		return true;
	}

	/**
	 * The drop key: drops from the selected slot (one item, or the whole stack) on this client,
	 * then, when it was dropped here, the server's player drops it too. True when dropped here.
	 */
	public boolean dropHeldItem(boolean wholeStack) {
		if (!this.dropSelected(wholeStack)) {
			return false;
		}
		if (this.minecraft.connection() != null) {
			this.minecraft.connection().toServer(new ServerboundDropHeldItemPacket(wholeStack));
		}
		return true;
	}

	/** Reads this tick's movement input from the keys and posts it to Forge's listeners. */
	public void updateInput() {
		Window window = this.minecraft.m_91268_();
		if (this.minecraft.f_91080_ == null) {
			this.input.setFromDirections(window.isKeyDown(GLFW.GLFW_KEY_W), window.isKeyDown(GLFW.GLFW_KEY_S),
					window.isKeyDown(GLFW.GLFW_KEY_A), window.isKeyDown(GLFW.GLFW_KEY_D),
					window.isKeyDown(GLFW.GLFW_KEY_SPACE), window.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT));
		}
		else {
			this.input.setFromDirections(false, false, false, false, false, false);
		}
		MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, this.input));
	}
}
