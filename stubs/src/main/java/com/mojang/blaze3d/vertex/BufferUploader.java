// Stand-in for Minecraft's BufferUploader, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/**
 * Takes ended buffers for drawing. Nothing is drawn; the uploads are counted.
 */
public class BufferUploader {
	private static int draws;
	private static int drawnVertices;

	/** Draws an ended buffer with the current shader (counts it). */
	public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
		draws++;
		drawnVertices += buffer.vertices.size();
	}

	public static int drawCount() {
		return draws;
	}

	public static int drawnVertexCount() {
		return drawnVertices;
	}
}
