// Stand-in for Minecraft's OverlayTexture, written from this mod's calls.
package net.minecraft.client.renderer.texture;

/**
 * Packed overlay coordinates (the hurt/white flash tint of entities).
 */
public class OverlayTexture {
	/** No overlay. */
	public static final int f_118083_ = 0;
}
