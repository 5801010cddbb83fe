// Stand-in for Minecraft's LevelResource, written from this mod's calls.
package net.minecraft.world.level.storage;

public class LevelResource {
}
