// Stand-in for Minecraft's LootContextParamSets, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
}
