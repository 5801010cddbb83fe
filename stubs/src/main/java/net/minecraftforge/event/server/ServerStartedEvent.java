// Stand-in for Forge's ServerStartedEvent, written from this mod's calls.
package net.minecraftforge.event.server;

public class ServerStartedEvent {
}
