// Stand-in for Minecraft's EntityHitResult, written from this mod's calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
