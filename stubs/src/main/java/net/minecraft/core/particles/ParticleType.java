// Stand-in for Minecraft's ParticleType, written from this mod's calls.
package net.minecraft.core.particles;

/** A kind of particle; T is the options type that spawns it. */
public class ParticleType<T extends ParticleOptions> {
	private final String name;
	private final boolean overrideLimiter;

	public ParticleType(String name, boolean overrideLimiter) {
		this.name = name;
		this.overrideLimiter = overrideLimiter;
	}

	public boolean getOverrideLimiter() {
		return this.overrideLimiter;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return "ParticleType[" + this.name + "]";
	}
}
