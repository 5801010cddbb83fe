// Stand-in for Minecraft's Projectile, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public class Projectile {
}
