// Stand-in for Minecraft's AbstractContainerScreen, written from this mod's calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
