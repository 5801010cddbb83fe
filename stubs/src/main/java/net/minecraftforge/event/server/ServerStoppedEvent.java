// Stand-in for Forge's ServerStoppedEvent, written from this mod's calls.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
