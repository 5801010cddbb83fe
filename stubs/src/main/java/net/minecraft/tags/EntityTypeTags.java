// Stand-in for Minecraft's EntityTypeTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** Tags of the entity_type registry that this mod checks. */
public class EntityTypeTags {
	/** Entity types that take no fall damage. */
	public static final TagKey<EntityType<?>> f_273841_ = create("f_273841_");

	private static TagKey<EntityType<?>> create(String name) {
		return TagKey.create(Registries.ENTITY_TYPES, new ResourceLocation(name));
	}
}
