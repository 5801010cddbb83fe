// Stand-in for Forge's IForgeRegistry, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

/** A registry of one kind of game object: each value under one unique name, in registration order. */
public interface IForgeRegistry<V> {
	/** The registry's own name, e.g. minecraft:item. */
	ResourceLocation getRegistryName();

	/** Adds a value under a name; a name or value already present is rejected. */
	void register(ResourceLocation name, V value);

	/** The registered values, in registration order. */
	Collection<V> getValues();

	/** The registered names, in registration order. */
	Collection<ResourceLocation> getKeys();

	/** The value under the name, or null. */
	V getValue(ResourceLocation name);

	/** The name of a registered value, or null. */
	ResourceLocation getKey(V value);

	boolean containsKey(ResourceLocation name);

	/** The registration index of a value (its network id), or -1. */
	int getId(V value);

	/** The value with that registration index, or null. */
	V getValue(int id);

	/** A holder naming a registered value; empty for a value that isn't registered. */
	Optional<Holder.Reference<V>> getDelegate(V value);

	/** The tags of this registry. */
	ITagManager<V> tags();
}
