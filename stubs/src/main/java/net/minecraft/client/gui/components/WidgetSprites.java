// Stand-in for Minecraft's WidgetSprites, written from this mod's calls.
package net.minecraft.client.gui.components;

public class WidgetSprites {
}
