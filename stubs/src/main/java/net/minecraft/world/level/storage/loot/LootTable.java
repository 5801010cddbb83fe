// Stand-in for Minecraft's LootTable, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
