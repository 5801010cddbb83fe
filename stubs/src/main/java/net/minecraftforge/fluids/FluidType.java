// Stand-in for Forge's FluidType, written from this mod's calls.
package net.minecraftforge.fluids;

public class FluidType {
}
