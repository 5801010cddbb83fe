// Stand-in for Forge's FMLCommonSetupEvent, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod bus after registration, on both physical sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
