// Stand-in for Minecraft's ItemTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Tags of the item registry that this mod checks. */
public class ItemTags {
	/** Items a cherub accepts as flowers. */
	public static final TagKey<Item> f_13149_ = create("f_13149_");

	private static TagKey<Item> create(String name) {
		return TagKey.create(Registries.ITEMS, new ResourceLocation(name));
	}
}
