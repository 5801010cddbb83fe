// Stand-in for Forge's ForgeRegistry, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * A Forge registry over the host's {@link Registry}: values and names live in that registry (so
 * the host's own lookups by name or id see the same entries), tags are kept here.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final Registry<V> registry;
	private final TagManager tags = new TagManager();

	public ForgeRegistry(Registry<V> registry) {
		this.registry = registry;
	}

	/** The host registry holding this registry's values. */
	public Registry<V> getRegistry() {
		return this.registry;
	}

	public ResourceKey<? extends Registry<V>> getRegistryKey() {
		return this.registry.key();
	}

	@Override
	public ResourceLocation getRegistryName() {
		return this.registry.key().m_135782_();
	}

	/**
	 * Forge refuses additions once its registries are frozen after loading, but this stub has no
	 * such lock: it rejects only a null value and a value that already has an id, and any check on
	 * a name already in use is left to the host registry.
	 */
	@Override
	public void register(ResourceLocation name, V value) {
		if (value == null) {
			throw new IllegalArgumentException("Can't register null under " + name + " in " + this.getRegistryName());
		}
		if (this.registry.getId(value) >= 0) {
			throw new IllegalStateException("The object " + value + " is already registered in " + this.getRegistryName() + " (as " + this.registry.m_7981_(value) + "), can't add it as " + name);
		}
		this.registry.register(name, value);
	}

	@Override
	public Collection<V> getValues() {
		List<V> values = new ArrayList<>();
		for (V value : this.registry) {
			values.add(value);
		}
		return Collections.unmodifiableList(values);
	}

	@Override
	public Collection<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(this.registry.keySet()));
	}

	@Override
	public V getValue(ResourceLocation name) {
		return this.registry.m_7745_(name);
	}

	@Override
	public ResourceLocation getKey(V value) {
		return this.registry.m_7981_(value);
	}

	@Override
	public boolean containsKey(ResourceLocation name) {
		return this.registry.containsKey(name);
	}

	@Override
	public int getId(V value) {
		return this.registry.getId(value);
	}

	@Override
	public V getValue(int id) {
		return this.registry.byId(id);
	}

	@Override
	public Optional<Holder.Reference<V>> getDelegate(V value) {
		return this.registry.getHolder(value);
	}

	@Override
	public ITagManager<V> tags() {
		return this.tags;
	}

	@Override
	public String toString() {
		return "ForgeRegistry[" + this.getRegistryName() + "]";
	}

	/** The tags of this registry; members are kept by the host's TagKey, so every lookup agrees. */
	private final class TagManager implements ITagManager<V> {
		@Override
		public TagKey<V> createTagKey(ResourceLocation location) {
			return new TagKey<>(ForgeRegistry.this.registry.key(), location);
		}

		@Override
		public ITag<V> getTag(TagKey<V> key) {
			return new Tag(key);
		}

		@Override
		public void addToTag(TagKey<V> key, V value) {
			key.add(value);
		}

		@Override
		public Iterator<ITag<V>> iterator() {
			List<ITag<V>> tags = new ArrayList<>();
			for (TagKey<V> key : TagKey.all(ForgeRegistry.this.registry.key())) {
				tags.add(new Tag(key));
			}
			return tags.iterator();
		}
	}

	private final class Tag implements ITag<V> {
		private final TagKey<V> key;

		Tag(TagKey<V> key) {
			this.key = key;
		}

		@Override
		public TagKey<V> getKey() {
			return this.key;
		}

		@Override
		public boolean contains(V value) {
			return this.key.contains(value);
		}

		@Override
		public boolean isEmpty() {
			return this.key.values().isEmpty();
		}

		@Override
		public Iterator<V> iterator() {
			return this.key.values().iterator();
		}
	}
}
