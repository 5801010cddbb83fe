// Stand-in for Minecraft's SoundEvent, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound. */
public class SoundEvent {
	private final ResourceLocation location;

	private SoundEvent(ResourceLocation location) {
		this.location = location;
	}

	/** A sound named by the location, heard from the default range. */
	public static SoundEvent m_262824_(ResourceLocation location) {
		return new SoundEvent(location);
	}

	public ResourceLocation getLocation() {
		return this.location;
	}

	@Override
	public String toString() {
		return "SoundEvent[" + this.location + "]";
	}
}
