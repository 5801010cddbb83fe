// Stand-in for Minecraft's LookAtPlayerGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal {
}
