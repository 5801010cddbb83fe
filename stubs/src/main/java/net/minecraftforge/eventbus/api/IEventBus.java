// Stand-in for Forge's IEventBus, written from this mod's calls.
package net.minecraftforge.eventbus.api;

public class IEventBus {
}
