// Stand-in for Minecraft's RangedAttackMob, written from this mod's calls.
package net.minecraft.world.entity.monster;

public interface RangedAttackMob {
}
