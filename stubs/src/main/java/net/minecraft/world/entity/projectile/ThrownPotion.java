// Stand-in for Minecraft's ThrownPotion, written from this mod's calls.
package net.minecraft.world.entity.projectile;

public class ThrownPotion {
}
