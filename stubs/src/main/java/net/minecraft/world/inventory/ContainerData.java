// Stand-in for Minecraft's ContainerData, written from this mod's calls.
package net.minecraft.world.inventory;

public class ContainerData {
}
