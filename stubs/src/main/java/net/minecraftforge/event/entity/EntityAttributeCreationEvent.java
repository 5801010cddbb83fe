// Stand-in for Forge's EntityAttributeCreationEvent, written from this mod's calls.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
