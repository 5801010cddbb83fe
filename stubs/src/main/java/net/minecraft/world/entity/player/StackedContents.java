// Stand-in for Minecraft's StackedContents, written from this mod's calls.
package net.minecraft.world.entity.player;

public class StackedContents {
}
