// Stand-in for Minecraft's BufferBuilder, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects vertices between begin (m_166779_) and end (m_231175_). Each finished vertex keeps its
 * transformed position, colour and texture coordinates, so callers can count and inspect them.
 */
public class BufferBuilder implements VertexConsumer {
	private boolean building;
	private VertexFormat.Mode mode;
	private VertexFormat format;
	private final List<Vertex> vertices = new ArrayList<>();
	private Vertex current;
	/** Vertices taken since this builder was made, over all batches. */
	private int totalVertices;

	public BufferBuilder() {
	}

	/** Begins a batch. Beginning twice without ending is an error, as in the game. */
	public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
		if (this.building) {
			throw new IllegalStateException("A batch is already begun");
		}
		this.building = true;
		this.mode = mode;
		this.format = format;
		this.vertices.clear();
		this.current = null;
	}

	/** Ends the batch and hands out what it holds. */
	public RenderedBuffer m_231175_() {
		if (!this.building) {
			throw new IllegalStateException("No batch begun");
		}
		this.building = false;
		RenderedBuffer result = new RenderedBuffer(this.mode, this.format, new ArrayList<>(this.vertices));
		this.vertices.clear();
		return result;
	}

	public boolean takingVertices() {
		return this.building;
	}

	@Override
	public VertexConsumer position(float x, float y, float z) {
		this.current = new Vertex(x, y, z);
		return this;
	}

	@Override
	public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
		if (this.current != null) {
			this.current.red = red;
			this.current.green = green;
			this.current.blue = blue;
			this.current.alpha = alpha;
		}
		return this;
	}

	@Override
	public VertexConsumer m_7421_(float u, float v) {
		if (this.current != null) {
			this.current.u = u;
			this.current.v = v;
		}
		return this;
	}

	@Override
	public void m_5752_() {
		if (this.current == null) {
			throw new IllegalStateException("No vertex started");
		}
		this.vertices.add(this.current);
		this.current = null;
		this.totalVertices++;
	}

	/** Vertices in the open batch. */
	public int vertexCount() {
		return this.vertices.size();
	}

	/** Vertices taken since creation. */
	public int totalVertexCount() {
		return this.totalVertices;
	}

	/** One finished vertex. */
	public static final class Vertex {
		public final float x, y, z;
		public float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;
		public float u, v;

		Vertex(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/** The contents of one ended batch. */
	public static final class RenderedBuffer {
		public final VertexFormat.Mode mode;
		public final VertexFormat format;
		public final List<Vertex> vertices;

		RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
			this.mode = mode;
			this.format = format;
			this.vertices = vertices;
		}
	}
}
