// Stand-in for Minecraft's Holder, written from this mod's calls.
package net.minecraft.core;

public class Holder {
	public static class Reference {
	}
}
