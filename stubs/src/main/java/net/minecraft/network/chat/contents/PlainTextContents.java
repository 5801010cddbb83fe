// Stand-in for Minecraft's PlainTextContents, written from this mod's calls.
package net.minecraft.network.chat.contents;

public class PlainTextContents {
	public static class LiteralContents {
	}
}
