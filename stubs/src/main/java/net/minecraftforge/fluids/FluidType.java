// Stand-in for Forge's FluidType, written from this mod's calls.
package net.minecraftforge.fluids;

/** A kind of fluid (water, lava, ...) as Forge describes it; entities are asked about it by type. */
public class FluidType {
}
