// Stand-in for Minecraft's attribute defaults holder, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

/**
 * The attributes registered for each entity type. Forge's EntityAttributeCreationEvent puts its
 * entries here; a living entity reads its type's entry when it is made.
 */
public final class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	private DefaultAttributes() {
	}

	public static void put(EntityType<?> type, AttributeSupplier supplier) {
		SUPPLIERS.put(type, supplier);
	}

	@Nullable
	public static AttributeSupplier get(EntityType<?> type) {
		return SUPPLIERS.get(type);
	}

	public static boolean has(EntityType<?> type) {
		return SUPPLIERS.containsKey(type);
	}
}
