// Stand-in for Forge's ITag, written from this mod's calls.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

/** One tag of a registry: its key and the values bound to it. */
public interface ITag<V> extends Iterable<V> {
	TagKey<V> getKey();

	boolean contains(V value);

	boolean isEmpty();
}
