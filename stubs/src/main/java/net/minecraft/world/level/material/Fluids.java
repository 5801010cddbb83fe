// Stand-in for Minecraft's Fluids, written from this mod's calls.
package net.minecraft.world.level.material;

public class Fluids {
}
