// Stand-in for Forge's FMLClientSetupEvent, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod bus after common setup, on the physical client only. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
