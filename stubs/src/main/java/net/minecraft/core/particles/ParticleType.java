// Stand-in for Minecraft's ParticleType, written from this mod's calls.
package net.minecraft.core.particles;

public class ParticleType {
}
