// Stand-in for Minecraft's Style, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.Objects;

/** How text looks; unchanging, the with-ers return new styles. */
public class Style {
	/** No settings. */
	public static final Style f_131099_ = new Style(null);

	private final TextColor color;

	private Style(TextColor color) {
		this.color = color;
	}

	public TextColor getColor() {
		return this.color;
	}

	/** This style with the given colour. */
	public Style m_131148_(TextColor color) {
		return new Style(color);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Style s && Objects.equals(s.color, this.color);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.color);
	}
}
