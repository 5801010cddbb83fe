// Stand-in for Minecraft's SimpleParticleType, written from this mod's calls.
package net.minecraft.core.particles;

/** A particle type without settings; it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(String name, boolean overrideLimiter) {
		super(name, overrideLimiter);
	}

	@Override
	public SimpleParticleType getType() {
		return this;
	}
}
