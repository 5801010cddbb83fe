// Stand-in for Minecraft's Holder, written from this mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Holds a registry value. */
public interface Holder<T> {
	T value();

	/** A holder that knows the key the value is registered under. */
	public static class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		/** The key of the registered value. */
		public ResourceKey<T> m_205785_() {
			return this.key;
		}

		@Override
		public T value() {
			return this.value;
		}
	}
}
