// Stand-in for Minecraft's MeleeAttackGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal {
}
