// Stand-in for Minecraft's DirectionalBlock, written from this mod's calls.
package net.minecraft.world.level.block;

public class DirectionalBlock {
}
