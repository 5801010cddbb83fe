// Stand-in for Minecraft's RenderType, written from this mod's calls.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * A way of drawing: a kind (which factory made it) and, for the textured kinds, a texture.
 * The same kind and texture give the same instance, so buffers can be grouped by it.
 */
public class RenderType {
	private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

	private final String kind;
	private final ResourceLocation texture;

	private RenderType(String kind, ResourceLocation texture) {
		this.kind = kind;
		this.texture = texture;
	}

	private static RenderType of(String kind, ResourceLocation texture) {
		String key = kind + "|" + texture;
		return CACHE.computeIfAbsent(key, k -> new RenderType(kind, texture));
	}

	/** Untextured block kind (the mod uses it for its seedling block and rope blocks). */
	public static RenderType m_110463_() {
		return of("m_110463_", null);
	}

	/** Untextured block kind (the mod uses it for its slipstring and overlay blocks). */
	public static RenderType m_110466_() {
		return of("m_110466_", null);
	}

	/** Textured kind, one of three entity kinds. */
	public static RenderType m_110473_(ResourceLocation texture) {
		return of("m_110473_", texture);
	}

	/** Textured kind, one of three entity kinds. */
	public static RenderType m_110452_(ResourceLocation texture) {
		return of("m_110452_", texture);
	}

	/** Textured kind the mod uses for eye layers. */
	public static RenderType m_110488_(ResourceLocation texture) {
		return of("m_110488_", texture);
	}

	/** The kind of blocks that no one set a render type for. */
	public static RenderType defaultBlocks() {
		return of("default", null);
	}

	public String kind() {
		return this.kind;
	}

	public ResourceLocation texture() {
		return this.texture;
	}

	@Override
	public String toString() {
		return "RenderType[" + this.kind + (this.texture != null ? ", " + this.texture : "") + "]";
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.kind, this.texture);
	}
}
