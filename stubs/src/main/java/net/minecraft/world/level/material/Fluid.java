// Stand-in for Minecraft's Fluid, written from this mod's calls.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

/** A kind of fluid. */
public class Fluid {
	private final FluidState atRest;
	private final FluidState flowing;
	private final Set<TagKey<Fluid>> tags = new HashSet<>();

	public Fluid() {
		this.atRest = new FluidState(this, true);
		this.flowing = new FluidState(this, false);
	}

	/** The state of this fluid at rest, or (falling true) a moving one. */
	public FluidState m_76068_(boolean falling) {
		return falling ? this.flowing : this.atRest;
	}

	public boolean hasTag(TagKey<Fluid> tag) {
		return this.tags.contains(tag);
	}

	/** Puts the fluid in a tag (tags are the host's data, supplied by whoever starts the game). */
	public void addTag(TagKey<Fluid> tag) {
		this.tags.add(tag);
	}
}
