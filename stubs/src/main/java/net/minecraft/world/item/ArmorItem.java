// Stand-in for Minecraft's ArmorItem, written from this mod's calls.
package net.minecraft.world.item;

public class ArmorItem {
	public static class Type {
	}
}
