// Stand-in for Minecraft's MobEffect, written from this mod's calls.
package net.minecraft.world.effect;

/** A kind of status effect a living entity can have for a while. */
public class MobEffect {
	private final String id;
	private final boolean beneficial;

	public MobEffect(String id, boolean beneficial) {
		this.id = id;
		this.beneficial = beneficial;
	}

	public String id() {
		return this.id;
	}

	public boolean beneficial() {
		return this.beneficial;
	}

	@Override
	public String toString() {
		return "MobEffect[" + this.id + "]";
	}
}
