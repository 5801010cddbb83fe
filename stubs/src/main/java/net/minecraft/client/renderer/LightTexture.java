// Stand-in for Minecraft's LightTexture, written from this mod's calls.
package net.minecraft.client.renderer;

/**
 * Packs block light and sky light (0..15 each) into one int: block light in bits 4..7, sky light
 * in bits 20..23.
 */
public class LightTexture {
	/** Packs block and sky light. */
	public static int m_109885_(int blockLight, int skyLight) {
		return (blockLight & 15) << 4 | (skyLight & 15) << 20;
	}

	public static int block(int packed) {
		return (packed >> 4) & 15;
	}

	public static int sky(int packed) {
		return (packed >> 20) & 15;
	}
}
