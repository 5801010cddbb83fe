// Stand-in for Minecraft's ThrowableItemProjectile, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public class ThrowableItemProjectile {
}
