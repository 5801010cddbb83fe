// Stand-in for Minecraft's BlockGetter, written from this mod's calls.
package net.minecraft.world.level;

public class BlockGetter {
}
