// Stand-in for Minecraft's MenuScreens, written from this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Keeps which screen opens for which menu type.
 */
public class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	/** Registers the screen factory of a menu type. A second registration for a type is an error. */
	public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
		ScreenConstructor<?, ?> old = SCREENS.put(type, factory);
		if (old != null) {
			throw new IllegalStateException("A screen is already registered for " + type);
		}
	}

	/** Whether a screen is registered for the menu type. */
	public static boolean hasScreen(MenuType<?> type) {
		return SCREENS.containsKey(type);
	}

	/**
	 * Builds the registered screen for an already built menu (the client's copy) and opens it:
	 * the player's open menu becomes that menu. Returns the screen, or null when no screen is
	 * registered for the type.
	 */
	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> Screen open(MenuType<?> type, M menu, Minecraft minecraft, Inventory inventory, Component title) {
		ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>)SCREENS.get(type);
		if (factory == null) {
			return null;
		}
		Screen screen = factory.create(menu, inventory, title);
		if (minecraft.f_91074_ != null) {
			minecraft.f_91074_.f_36096_ = menu;
		}
		minecraft.open(screen);
		return screen;
	}

	/**
	 * Builds a screen for a menu.
	 */
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}
}
