// Stand-in for Minecraft's MultiBufferSource, written from this mod's calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Hands out one vertex buffer per render type.
 */
public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	/**
	 * Keeps a buffer per render type. Each buffer is begun on first use; endBatch ends them and
	 * counts what they took.
	 */
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
		private int endedVertices;
		private Map<RenderType, Integer> lastBatch = new LinkedHashMap<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			return this.buffers.computeIfAbsent(type, t -> {
				BufferBuilder builder = new BufferBuilder();
				builder.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);
				return builder;
			});
		}

		/** Vertices taken so far in the open buffers of this type. */
		public int vertexCount(RenderType type) {
			BufferBuilder builder = this.buffers.get(type);
			return builder == null ? 0 : builder.vertexCount();
		}

		/** Vertices taken so far in all open buffers. */
		public int vertexCount() {
			int total = 0;
			for (BufferBuilder builder : this.buffers.values()) {
				total += builder.vertexCount();
			}
			return total;
		}

		/** Vertices of all ended batches. */
		public int endedVertexCount() {
			return this.endedVertices;
		}

		/**
		 * What the last endBatch ended: the vertices of each render type's buffer, in the order the
		 * buffers were begun.
		 */
		public Map<RenderType, Integer> lastBatch() {
			return this.lastBatch;
		}

		/** Ends every open buffer. */
		public void endBatch() {
			this.lastBatch = new LinkedHashMap<>();
			for (Map.Entry<RenderType, BufferBuilder> entry : this.buffers.entrySet()) {
				int vertices = entry.getValue().m_231175_().vertices.size();
				this.lastBatch.put(entry.getKey(), vertices);
				this.endedVertices += vertices;
			}
			this.buffers.clear();
		}
	}
}
