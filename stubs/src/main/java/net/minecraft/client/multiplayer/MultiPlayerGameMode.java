// Stand-in for Minecraft's MultiPlayerGameMode, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/**
 * The client's side of player actions. A click in a container screen runs the click on the
 * client's copy of the menu, then hands it to the server side (set by whoever connects client
 * and server) to run on the server's copy; closing a container screen closes both copies.
 */
public class MultiPlayerGameMode {
	/** Runs container actions on the server's copy of the menu. */
	public interface ServerSide {
		void handleContainerClick(int containerId, int slotId, int button, ClickType clickType);

		void handleContainerClose(int containerId);
	}

	private ServerSide serverSide;

	public void setServerSide(ServerSide serverSide) {
		this.serverSide = serverSide;
	}

	/** Closes the player's open menu with that id, on the client and then on the server. */
	public void handleContainerClose(int containerId, Player player) {
		AbstractContainerMenu menu = player.f_36096_;
		if (menu == null || menu.f_38840_ != containerId) {
			return;
		}
		player.closeMenu();
		if (this.serverSide != null) {
			this.serverSide.handleContainerClose(containerId);
		}
	}

	/** A click on a slot (or outside, slot -999) of the player's open menu with that id. */
	public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
		AbstractContainerMenu menu = player.f_36096_;
		if (menu == null || menu.f_38840_ != containerId) {
			return;
		}
		menu.m_150399_(slotId, button, clickType, player);
		if (this.serverSide != null) {
			this.serverSide.handleContainerClick(containerId, slotId, button, clickType);
		}
	}
}
