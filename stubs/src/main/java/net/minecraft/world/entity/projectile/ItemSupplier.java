// Stand-in for Minecraft's ItemSupplier, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public interface ItemSupplier {
}
