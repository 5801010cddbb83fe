// Stand-in for Minecraft's SimpleContainerData, written from this mod's calls.
package net.minecraft.world.inventory;

public class SimpleContainerData {
}
