// Stand-in for Minecraft's VertexConsumer, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Receives vertices element by element; a vertex is finished by m_5752_.
 */
public interface VertexConsumer {
	/** Starts a vertex at an untransformed position. */
	VertexConsumer position(float x, float y, float z);

	/** Colour of the current vertex. */
	VertexConsumer m_85950_(float red, float green, float blue, float alpha);

	/** Texture coordinates of the current vertex. */
	VertexConsumer m_7421_(float u, float v);

	/** Finishes the current vertex. */
	void m_5752_();

	/** Starts a vertex at the position transformed by the matrix. */
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		Vector4f pos = matrix.transform(new Vector4f(x, y, z, 1.0F));
		return this.position(pos.x(), pos.y(), pos.z());
	}
}
