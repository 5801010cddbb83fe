// Stand-in for Minecraft's Style, written from this mod's calls.
package net.minecraft.network.chat;

public class Style {
}
