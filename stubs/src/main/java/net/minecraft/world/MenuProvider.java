// Stand-in for Minecraft's MenuProvider, written from this mod's calls.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Builds the server-side menu when a player opens it, and names it.
 */
public interface MenuProvider {
	/** Creates the menu with the given container id for the player; null means no menu opens. */
	@Nullable
	AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);

	/** The title shown on the screen. */
	Component m_5446_();
}
