// Stand-in for Minecraft's ParticleOptions, written from this mod's calls.
package net.minecraft.core.particles;

/** What to spawn: a particle type and its settings. */
public interface ParticleOptions {
	ParticleType<?> getType();
}
