// Stand-in for Minecraft's MenuScreens, written from this mod's calls.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
