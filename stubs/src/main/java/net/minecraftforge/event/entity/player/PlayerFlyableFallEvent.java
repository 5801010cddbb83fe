// Stand-in for Forge's PlayerFlyableFallEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

public class PlayerFlyableFallEvent {
}
