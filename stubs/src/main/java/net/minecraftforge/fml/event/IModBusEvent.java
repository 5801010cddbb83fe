// Stand-in for Forge's IModBusEvent, written from this mod's calls.
package net.minecraftforge.fml.event;

/** Marks events that are posted on a mod's bus rather than the game-wide bus. */
public interface IModBusEvent {
}
