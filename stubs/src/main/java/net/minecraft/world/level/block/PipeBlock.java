// Stand-in for Minecraft's PipeBlock, written from this mod's calls.
package net.minecraft.world.level.block;

public class PipeBlock {
}
