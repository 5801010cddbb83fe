// Stand-in for Minecraft's LargeFireball, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public class LargeFireball {
}
