// Stand-in for Minecraft's SavedData, written from this mod's calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
	public static class Factory {
	}
}
