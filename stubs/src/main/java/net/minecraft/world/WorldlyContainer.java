// Stand-in for Minecraft's WorldlyContainer, written from this mod's calls.
package net.minecraft.world;

public interface WorldlyContainer {
}
