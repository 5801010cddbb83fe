// Stand-in for Minecraft's DimensionDataStorage, written from this mod's calls.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
