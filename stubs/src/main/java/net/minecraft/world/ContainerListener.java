// Stand-in for Minecraft's ContainerListener, written from this mod's calls.
package net.minecraft.world;

public interface ContainerListener {
}
