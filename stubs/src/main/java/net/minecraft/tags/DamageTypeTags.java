// Stand-in for Minecraft's DamageTypeTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** Tags of the damage_type registry that this mod checks. */
public class DamageTypeTags {
	/** Damage that is not prevented (no revive, no immunity). */
	public static final TagKey<DamageType> f_268738_ = create("f_268738_");

	private static TagKey<DamageType> create(String name) {
		return TagKey.create(Registries.DAMAGE_TYPES, new ResourceLocation(name));
	}
}
