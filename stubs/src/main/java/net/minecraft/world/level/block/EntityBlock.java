// Stand-in for Minecraft's EntityBlock, written from this mod's calls.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
