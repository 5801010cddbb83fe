// Stand-in for Minecraft's ParticleTypes, written from this mod's calls.
package net.minecraft.core.particles;

public class ParticleTypes {
}
