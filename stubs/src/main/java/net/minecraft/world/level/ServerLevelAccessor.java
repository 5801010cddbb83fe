// Stand-in for Minecraft's ServerLevelAccessor, written from this mod's calls.
package net.minecraft.world.level;

/** Access to a server-side level (what spawn rules are given). */
public interface ServerLevelAccessor extends LevelAccessor {
}
