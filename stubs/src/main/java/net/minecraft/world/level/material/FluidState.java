// Stand-in for Minecraft's FluidState, written from this mod's calls.
package net.minecraft.world.level.material;

public class FluidState {
}
