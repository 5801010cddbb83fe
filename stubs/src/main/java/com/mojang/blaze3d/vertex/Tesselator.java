// Stand-in for Minecraft's Tesselator, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/**
 * Holds the one shared buffer builder.
 */
public class Tesselator {
	private static final Tesselator INSTANCE = new Tesselator();

	private final BufferBuilder builder = new BufferBuilder();

	public static Tesselator m_85913_() {
		return INSTANCE;
	}

	public BufferBuilder m_85915_() {
		return this.builder;
	}
}
