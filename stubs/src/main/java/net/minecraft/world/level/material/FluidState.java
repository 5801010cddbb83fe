// Stand-in for Minecraft's FluidState, written from this mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** A fluid as it is at one position: its kind and whether it is at rest there. */
public class FluidState {
	private final Fluid kind;
	private final boolean restState;

	public FluidState(Fluid fluid, boolean source) {
		this.kind = fluid;
		this.restState = source;
	}

	public Fluid kind() {
		return this.kind;
	}

	/** True when this is the given kind of fluid. */
	public boolean m_192917_(Fluid fluid) {
		return this.kind == fluid;
	}

	/** True when the fluid carries the tag. */
	public boolean m_205070_(TagKey<Fluid> tag) {
		return this.kind.hasTag(tag);
	}

	/** True when the fluid is at rest (not flowing). */
	public boolean atRest() {
		return this.restState;
	}

	/** True when there is no fluid. */
	public boolean isNothing() {
		return this.kind == Fluids.NO_FLUID;
	}
}
