// Stand-in for Minecraft's ContainerHelper, written from this mod's calls.
package net.minecraft.world;

public class ContainerHelper {
}
