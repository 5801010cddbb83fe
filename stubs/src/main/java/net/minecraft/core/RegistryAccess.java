// Stand-in for Minecraft's RegistryAccess, written from this mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Gives the registries a level works with, by registry key. */
public class RegistryAccess {
	/** The host's built-in registries. */
	public static final RegistryAccess BUILT_IN = new RegistryAccess(BuiltInRegistries.f_257033_, BuiltInRegistries.BLOCKS, BuiltInRegistries.PARTICLE_TYPES, BuiltInRegistries.SOUND_EVENTS);

	private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

	public RegistryAccess(Registry<?>... registries) {
		for (Registry<?> registry : registries) {
			this.registries.put(registry.key(), registry);
		}
	}

	/** The registry with the key, if this access has it. */
	@SuppressWarnings("unchecked")
	public <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<? extends T>> key) {
		return Optional.ofNullable((Registry<T>) this.registries.get(key));
	}
}
