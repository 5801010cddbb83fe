// Stand-in for Minecraft's TranslatableContents, written from this mod's calls.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
}
