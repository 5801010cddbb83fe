// Stand-in for Minecraft's Item, written from this mod's calls.
package net.minecraft.world.item;

public class Item {
	public static class Properties {
	}
}
