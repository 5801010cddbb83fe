// Stand-in for Minecraft's FleeSunGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class FleeSunGoal {
}
