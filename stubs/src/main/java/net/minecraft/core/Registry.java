// Stand-in for Minecraft's Registry, written from this mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Values by name and by numeric id (ids in registration order). A registry made with a default
 * name answers unknown names with the value registered under that name.
 */
public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultName;
	private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> nameByValue = new IdentityHashMap<>();
	private final List<T> byId = new ArrayList<>();
	private final Map<T, Integer> idByValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this(key, null);
	}

	public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultName) {
		this.key = key;
		this.defaultName = defaultName;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return this.key;
	}

	/** Adds a value under a name; a name can be taken only once. */
	public synchronized <V extends T> V register(ResourceLocation name, V value) {
		if (this.byName.containsKey(name)) {
			throw new IllegalStateException("Duplicate registration " + name + " in " + this.key);
		}
		this.byName.put(name, value);
		this.nameByValue.put(value, name);
		this.idByValue.put(value, this.byId.size());
		this.byId.add(value);
		return value;
	}

	/** The value registered under the name (the default value, or null, if none). */
	public T m_7745_(ResourceLocation name) {
		T value = name == null ? null : this.byName.get(name);
		if (value == null && this.defaultName != null) {
			value = this.byName.get(this.defaultName);
		}
		return value;
	}

	/** The name of a registered value (the default name, or null, if not registered). */
	public ResourceLocation m_7981_(T value) {
		ResourceLocation name = this.nameByValue.get(value);
		return name == null ? this.defaultName : name;
	}

	public boolean containsKey(ResourceLocation name) {
		return this.byName.containsKey(name);
	}

	public Set<ResourceLocation> keySet() {
		return this.byName.keySet();
	}

	/** Numeric id of a registered value, -1 if not registered. */
	public int getId(T value) {
		Integer id = this.idByValue.get(value);
		return id == null ? -1 : id;
	}

	/** Value for a numeric id, null if none. */
	public T byId(int id) {
		return id >= 0 && id < this.byId.size() ? this.byId.get(id) : null;
	}

	public int size() {
		return this.byId.size();
	}

	/** A holder of a registered value, empty if the value is not registered. */
	public Optional<Holder.Reference<T>> getHolder(T value) {
		ResourceLocation name = this.nameByValue.get(value);
		if (name == null) {
			return Optional.empty();
		}
		return Optional.of(new Holder.Reference<>(ResourceKey.m_135785_(this.key, name), value));
	}

	@Override
	public Iterator<T> iterator() {
		return List.copyOf(this.byId).iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + this.key + "]";
	}
}
