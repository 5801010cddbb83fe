// Stand-in for Minecraft's TextColor, written from this mod's calls.
package net.minecraft.network.chat;

public class TextColor {
}
