// Stand-in for Minecraft's Container, written from this mod's calls.
package net.minecraft.world;

public interface Container {
}
