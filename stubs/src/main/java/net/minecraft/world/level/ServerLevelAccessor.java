// Stand-in for Minecraft's ServerLevelAccessor, written from this mod's calls.
package net.minecraft.world.level;

public class ServerLevelAccessor {
}
