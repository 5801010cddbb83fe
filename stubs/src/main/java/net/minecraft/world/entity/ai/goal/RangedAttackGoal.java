// Stand-in for Minecraft's RangedAttackGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class RangedAttackGoal {
}
