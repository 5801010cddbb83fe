// Stand-in for Minecraft's LightLayer, written from this mod's calls.
package net.minecraft.world.level;

/** The two kinds of light: from the sky and from light-giving blocks. */
public enum LightLayer {
	SKY,
	BLOCK
}
