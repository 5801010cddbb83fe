// Stand-in for Minecraft's RandomStrollGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal {
}
