// Stand-in for Forge's PlayerInteractEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
}
