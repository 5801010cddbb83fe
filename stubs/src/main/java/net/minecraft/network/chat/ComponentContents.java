// Stand-in for Minecraft's ComponentContents, written from this mod's calls.
package net.minecraft.network.chat;

public class ComponentContents {
}
