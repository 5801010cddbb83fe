// Stand-in for Minecraft's GuiGraphics, written from this mod's calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}
