// Stand-in for Minecraft's SoundSource, written from this mod's calls.
package net.minecraft.sounds;

/** The volume group a sound plays in. */
public enum SoundSource {
	NEUTRAL("neutral"),
	HOSTILE("hostile"),
	BLOCKS("block"),
	PLAYERS("player");

	private final String name;

	SoundSource(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
