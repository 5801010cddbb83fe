// Stand-in for Forge's RegistryObject, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * A handle to a value that a {@link DeferredRegister} registers later. It is empty until the
 * registry's register event has run; {@link #get()} before that fails.
 */
public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation name;
	private T value;

	RegistryObject(ResourceLocation name) {
		this.name = name;
	}

	public ResourceLocation getId() {
		return this.name;
	}

	public boolean isPresent() {
		return this.value != null;
	}

	@Override
	public T get() {
		if (this.value == null) {
			throw new NullPointerException("Not registered yet: " + this.name);
		}
		return this.value;
	}

	void fill(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "RegistryObject[" + this.name + (this.value == null ? ", not present" : "") + "]";
	}
}
