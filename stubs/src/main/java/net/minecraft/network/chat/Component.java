// Stand-in for Minecraft's Component, written from this mod's calls.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A piece of text: contents plus a style. */
public interface Component {
	/** What the text is made of. */
	ComponentContents m_214077_();

	Style getStyle();

	/** The text as shown (translation keys looked up in the current language). */
	default String getString() {
		return m_214077_().text();
	}

	/** A component with the given literal text. */
	static MutableComponent m_237113_(String text) {
		return MutableComponent.m_237204_(new PlainTextContents.LiteralContents(text));
	}

	/** A component showing the translation of the given key. */
	static MutableComponent m_237115_(String key) {
		return MutableComponent.m_237204_(new TranslatableContents(key));
	}
}
