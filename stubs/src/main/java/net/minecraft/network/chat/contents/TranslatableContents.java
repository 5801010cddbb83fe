// Stand-in for Minecraft's TranslatableContents, written from this mod's calls.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

/** Contents shown as the translation of a key. */
public class TranslatableContents implements ComponentContents {
	private final String key;

	public TranslatableContents(String key) {
		this.key = key;
	}

	/** The translation key. */
	public String m_237508_() {
		return this.key;
	}

	@Override
	public String text() {
		return Language.m_128107_().m_6834_(this.key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TranslatableContents t && t.key.equals(this.key);
	}

	@Override
	public int hashCode() {
		return this.key.hashCode();
	}

	@Override
	public String toString() {
		return "translation{key='" + this.key + "'}";
	}
}
