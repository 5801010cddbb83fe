// Stand-in for Minecraft's RandomLookAroundGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal {
}
