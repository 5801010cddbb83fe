// Stand-in for Minecraft's ContainerSynchronizer, written from this mod's calls.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer {
}
