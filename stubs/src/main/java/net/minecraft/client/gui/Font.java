// Stand-in for Minecraft's Font, written from this mod's calls.
package net.minecraft.client.gui;

/**
 * A monospaced font: every character is 5 pixels wide plus 1 pixel of spacing, 9 pixels high.
 */
public class Font {
	public static final int CHAR_WIDTH = 6;
	public static final int LINE_HEIGHT = 9;

	/** Width in pixels of the text. */
	public int m_92895_(String text) {
		if (text == null) {
			return 0;
		}
		return text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}
}
