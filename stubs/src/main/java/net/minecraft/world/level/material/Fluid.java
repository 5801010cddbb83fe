// Stand-in for Minecraft's Fluid, written from this mod's calls.
package net.minecraft.world.level.material;

public class Fluid {
}
