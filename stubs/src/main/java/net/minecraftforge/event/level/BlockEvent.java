// Stand-in for Forge's BlockEvent, written from this mod's calls.
package net.minecraftforge.event.level;

public class BlockEvent {
	public static class BreakEvent {
	}
}
