// Stand-in for Forge's Tags, written from this mod's calls.
package net.minecraftforge.common;

public class Tags {
	public static class Blocks {
	}
}
