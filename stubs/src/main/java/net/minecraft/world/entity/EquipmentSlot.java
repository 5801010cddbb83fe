// Stand-in for Minecraft's EquipmentSlot, written from this mod's calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
