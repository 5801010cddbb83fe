// Stand-in for Forge's MovementInputUpdateEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class MovementInputUpdateEvent {
}
