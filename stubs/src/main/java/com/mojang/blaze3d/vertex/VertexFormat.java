// Stand-in for Minecraft's VertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/**
 * Describes the elements of a vertex by name; only used as a tag for begun buffers here.
 */
public class VertexFormat {
	private final String description;

	public VertexFormat(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "VertexFormat[" + this.description + "]";
	}

	/**
	 * How vertices are grouped into primitives.
	 */
	public enum Mode {
		QUADS(4);

		/** Vertices per primitive. */
		public final int primitiveLength;

		Mode(int primitiveLength) {
			this.primitiveLength = primitiveLength;
		}
	}
}
