// Stand-in for Minecraft's Language, written from this mod's calls.
package net.minecraft.locale;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The current language: translations by key (the host's data; none are loaded by default). */
public class Language {
	private static Language instance = new Language();

	private final Map<String, String> translations = new ConcurrentHashMap<>();

	/** The current language. */
	public static Language m_128107_() {
		return instance;
	}

	public static void inject(Language language) {
		instance = language;
	}

	/** Adds or replaces a translation. */
	public void put(String key, String text) {
		this.translations.put(key, text);
	}

	/** The translation of the key, or the key itself if there is none. */
	public String m_6834_(String key) {
		return this.translations.getOrDefault(key, key);
	}

	public boolean has(String key) {
		return this.translations.containsKey(key);
	}
}
