// Stand-in for Minecraft's ResourceLocation, written from this mod's calls.
package net.minecraft.resources;

/** A "namespace:path" name; the namespace defaults to "minecraft". */
public class ResourceLocation implements Comparable<ResourceLocation> {
	public static final String DEFAULT_NAMESPACE = "minecraft";

	private final String namespace;
	private final String path;

	public ResourceLocation(String namespace, String path) {
		String ns = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
		// Bad characters throw IllegalArgumentException in this stub, while Minecraft throws its
		// own ResourceLocationException.
		if (!validNamespace(ns)) {
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + ns + ":" + path);
		}
		if (path == null || !validPath(path)) {
			throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + ns + ":" + path);
		}
		this.namespace = ns;
		this.path = path;
	}

	/** Parses "namespace:path" or "path". */
	public ResourceLocation(String location) {
		this(namespaceOf(location), pathOf(location));
	}

	private static String namespaceOf(String location) {
		int colon = location.indexOf(':');
		return colon >= 0 ? location.substring(0, colon) : DEFAULT_NAMESPACE;
	}

	private static String pathOf(String location) {
		int colon = location.indexOf(':');
		return colon >= 0 ? location.substring(colon + 1) : location;
	}

	private static boolean validNamespace(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-')) {
				return false;
			}
		}
		return true;
	}

	private static boolean validPath(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || c == '/')) {
				return false;
			}
		}
		return true;
	}

	/** The path part. */
	public String m_135815_() {
		return this.path;
	}

	/** The namespace part. */
	public String m_135827_() {
		return this.namespace;
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path);
	}

	@Override
	public int hashCode() {
		return 31 * this.namespace.hashCode() + this.path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		// This sorts by namespace first, then by path, while Minecraft's compareTo compares the
		// path first and falls back to the namespace only on a tie.
		int c = this.namespace.compareTo(o.namespace);
		return c != 0 ? c : this.path.compareTo(o.path);
	}
}
