// Stand-in for Forge's ServerStoppingEvent, written from this mod's calls.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
