// Stand-in for Minecraft's TextureAtlasSprite, written from this mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * A region of a texture atlas, given by its texture-coordinate bounds.
 */
public class TextureAtlasSprite {
	private final ResourceLocation name;
	private final float u0;
	private final float u1;
	private final float v0;
	private final float v1;

	public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
		this.name = name;
		this.u0 = u0;
		this.u1 = u1;
		this.v0 = v0;
		this.v1 = v1;
	}

	public ResourceLocation getName() {
		return this.name;
	}

	/** Lower U bound. */
	public float m_118409_() {
		return this.u0;
	}

	/** Upper U bound. */
	public float m_118410_() {
		return this.u1;
	}

	/** Lower V bound. */
	public float m_118411_() {
		return this.v0;
	}

	/** Upper V bound. */
	public float m_118412_() {
		return this.v1;
	}
}
