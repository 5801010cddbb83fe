// Stand-in for Minecraft's TagKey, written from this mod's calls.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of a registry; keys compare by value. The members of every tag are kept here in one
 * table (the host's data: a launcher or test adds them), so equal keys see the same members.
 */
public final class TagKey<T> {
	private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;

	public TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		this.registry = Objects.requireNonNull(registry);
		this.location = Objects.requireNonNull(location);
	}

	/** The tag of the given registry with the given name. */
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	/** All tags of the given registry that have members. */
	@SuppressWarnings("unchecked")
	public static <T> List<TagKey<T>> all(ResourceKey<? extends Registry<T>> registry) {
		List<TagKey<T>> result = new ArrayList<>();
		for (TagKey<?> tag : MEMBERS.keySet()) {
			if (tag.registry.equals(registry)) {
				result.add((TagKey<T>) tag);
			}
		}
		return result;
	}

	public ResourceKey<? extends Registry<T>> registry() {
		return this.registry;
	}

	/** The tag's name. */
	public ResourceLocation f_203868_() {
		return this.location;
	}

	private Set<Object> members() {
		return MEMBERS.computeIfAbsent(this, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
	}

	/** Adds values to the tag. */
	@SafeVarargs
	public final TagKey<T> add(T... values) {
		Collections.addAll(members(), values);
		return this;
	}

	public void remove(T value) {
		Set<Object> set = MEMBERS.get(this);
		if (set != null) {
			set.remove(value);
		}
	}

	/** Whether the value is in the tag. */
	public boolean contains(Object value) {
		Set<Object> set = MEMBERS.get(this);
		return set != null && set.contains(value);
	}

	/** The values in the tag, in the order they were added. */
	@SuppressWarnings("unchecked")
	public List<T> values() {
		Set<Object> set = MEMBERS.get(this);
		if (set == null) {
			return new ArrayList<>();
		}
		synchronized (set) {
			return new ArrayList<>((Set<T>) (Set<?>) set);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TagKey<?> t && t.registry.equals(this.registry) && t.location.equals(this.location);
	}

	@Override
	public int hashCode() {
		return 31 * this.registry.hashCode() + this.location.hashCode();
	}

	@Override
	public String toString() {
		return "TagKey[" + this.registry.m_135782_() + " / " + this.location + "]";
	}
}
