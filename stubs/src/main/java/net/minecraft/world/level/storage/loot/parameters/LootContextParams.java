// Stand-in for Minecraft's LootContextParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
