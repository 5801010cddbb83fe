// Stand-in for Minecraft's HitResult, written from this mod's calls.
package net.minecraft.world.phys;

public class HitResult {
}
