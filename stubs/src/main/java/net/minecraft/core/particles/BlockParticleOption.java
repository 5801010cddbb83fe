// Stand-in for Minecraft's BlockParticleOption, written from this mod's calls.
package net.minecraft.core.particles;

public class BlockParticleOption {
}
