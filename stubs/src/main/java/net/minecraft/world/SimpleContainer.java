// Stand-in for Minecraft's SimpleContainer, written from this mod's calls.
package net.minecraft.world;

public class SimpleContainer {
}
