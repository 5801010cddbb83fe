// Stand-in for Minecraft's LootParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

public class LootParams {
	public static class Builder {
	}
}
