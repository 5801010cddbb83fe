// Stand-in for Forge's SubscribeEvent, written from this mod's calls.
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
