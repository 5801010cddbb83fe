// Stand-in for Minecraft's MenuType, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * A kind of menu. Its supplier builds the client-side menu when the server tells a client to
 * open one of this kind.
 */
public class MenuType<T extends AbstractContainerMenu> {
	private final MenuType.MenuSupplier<T> supplier;
	private final FeatureFlagSet featureSet;

	public MenuType(MenuType.MenuSupplier<T> supplier, FeatureFlagSet featureSet) {
		this.supplier = supplier;
		this.featureSet = featureSet;
	}

	/** Builds a menu of this kind with the given container id for the inventory's player. */
	public T makeMenu(int containerId, Inventory inventory) {
		return this.supplier.makeMenu(containerId, inventory);
	}

	/** Builds a menu from a container id and the player's inventory. */
	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T makeMenu(int containerId, Inventory inventory);
	}
}
