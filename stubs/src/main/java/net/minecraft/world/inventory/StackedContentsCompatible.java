// Stand-in for Minecraft's StackedContentsCompatible, written from this mod's calls.
package net.minecraft.world.inventory;

public interface StackedContentsCompatible {
}
