// Stand-in for Forge's BuildCreativeModeTabContentsEvent, written from this mod's calls.
package net.minecraftforge.event;

public class BuildCreativeModeTabContentsEvent {
}
