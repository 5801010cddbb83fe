// Stand-in for Forge's PlayerEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
	public static class ItemCraftedEvent {
	}
	public static class PlayerLoggedInEvent {
	}
}
