// Stand-in for Minecraft's ImageButton, written from this mod's calls.
package net.minecraft.client.gui.components;

public class ImageButton {
}
