// Stand-in for Minecraft's TextColor, written from this mod's calls.
package net.minecraft.network.chat;

/** A 24-bit RGB text colour. */
public class TextColor {
	private final int value;

	private TextColor(int value) {
		this.value = value;
	}

	/** The colour with the given RGB value. */
	public static TextColor m_131266_(int rgb) {
		return new TextColor(rgb & 0xFFFFFF);
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TextColor t && t.value == this.value;
	}

	@Override
	public int hashCode() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.format("#%06X", this.value);
	}
}
