// Stand-in for Minecraft's KeyMapping, written from this mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * A named action bound to a key.
 */
public class KeyMapping {
	private final String name;
	private InputConstants.Key key;
	private final String category;

	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.key = new InputConstants.Key(keyCode);
		this.category = category;
	}

	/** The key this action is bound to. */
	public InputConstants.Key getKey() {
		return this.key;
	}

	public void bindTo(InputConstants.Key key) {
		this.key = key;
	}
}
