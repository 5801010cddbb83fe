// Stand-in for Forge's EntityAttributeCreationEvent, written from this mod's calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Posted on the mod bus after registration: listeners give each of their living entity types its
 * attributes, which living entities of that type are created with.
 */
public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
	public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
		if (DefaultAttributes.get(entity) != null) {
			throw new IllegalStateException("Duplicate attributes for entity type " + entity);
		}
		DefaultAttributes.put(entity, map);
	}
}
