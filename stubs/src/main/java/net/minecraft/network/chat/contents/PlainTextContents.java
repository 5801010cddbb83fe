// Stand-in for Minecraft's PlainTextContents, written from this mod's calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** Literal text contents. */
public interface PlainTextContents extends ComponentContents {
	/** Contents holding a fixed string. */
	public static class LiteralContents implements PlainTextContents {
		private final String text;

		public LiteralContents(String text) {
			this.text = text;
		}

		/** The literal string. */
		public String m_305315_() {
			return this.text;
		}

		@Override
		public String text() {
			return this.text;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof LiteralContents l && l.text.equals(this.text);
		}

		@Override
		public int hashCode() {
			return this.text.hashCode();
		}

		@Override
		public String toString() {
			return "literal{" + this.text + "}";
		}
	}
}
