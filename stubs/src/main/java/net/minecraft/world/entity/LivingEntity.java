// Stand-in for Minecraft's LivingEntity, written from this mod's calls.
package net.minecraft.world.entity;

public class LivingEntity {
}
