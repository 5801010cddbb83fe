// Stand-in for Minecraft's AbstractArrow, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public class AbstractArrow {
}
