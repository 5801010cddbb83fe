// Stand-in for Minecraft's LevelAccessor, written from this mod's calls.
package net.minecraft.world.level;

public class LevelAccessor {
}
