// Stand-in for Minecraft's MutableComponent, written from this mod's calls.
package net.minecraft.network.chat;

/** A component whose style can be changed. */
public class MutableComponent implements Component {
	private final ComponentContents contents;
	private Style style;

	public MutableComponent(ComponentContents contents, Style style) {
		this.contents = contents;
		this.style = style;
	}

	/** A component with the given contents and the empty style. */
	public static MutableComponent m_237204_(ComponentContents contents) {
		return new MutableComponent(contents, Style.f_131099_);
	}

	@Override
	public ComponentContents m_214077_() {
		return this.contents;
	}

	@Override
	public Style getStyle() {
		return this.style;
	}

	/** Sets the style; returns this component. */
	public MutableComponent m_130948_(Style style) {
		this.style = style;
		return this;
	}

	@Override
	public String toString() {
		return getString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent m && m.contents.equals(this.contents) && m.style.equals(this.style);
	}

	@Override
	public int hashCode() {
		return this.contents.hashCode() * 31 + this.style.hashCode();
	}
}
