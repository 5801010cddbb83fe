// Stand-in for Minecraft's Slot, written from this mod's calls.
package net.minecraft.world.inventory;

public class Slot {
}
