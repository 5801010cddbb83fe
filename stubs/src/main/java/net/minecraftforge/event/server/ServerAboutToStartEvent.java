// Stand-in for Forge's ServerAboutToStartEvent, written from this mod's calls.
package net.minecraftforge.event.server;

public class ServerAboutToStartEvent {
}
