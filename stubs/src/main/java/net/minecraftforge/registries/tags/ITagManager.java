// Stand-in for Forge's ITagManager, written from this mod's calls.
package net.minecraftforge.registries.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * The tags of one registry. Iterating gives every tag that has been created or bound. Tag contents
 * are data (the game loads them from data packs); here whoever supplies that data binds values with
 * {@link #addToTag}.
 */
public interface ITagManager<V> extends Iterable<ITag<V>> {
	/** A key of this registry's tags under the given name. */
	TagKey<V> createTagKey(ResourceLocation location);

	/** The tag for a key (an empty one if nothing was bound to it yet). */
	ITag<V> getTag(TagKey<V> key);

	/** Binds a value to a tag. */
	void addToTag(TagKey<V> key, V value);
}
