// Stand-in for Minecraft's SlotAccess, written from this mod's calls.
package net.minecraft.world.entity;

public class SlotAccess {
}
