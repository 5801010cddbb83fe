// Stand-in for Forge's EntityTeleportEvent, written from this mod's calls.
package net.minecraftforge.event.entity;

public class EntityTeleportEvent {
	public static class EnderEntity {
	}
}
