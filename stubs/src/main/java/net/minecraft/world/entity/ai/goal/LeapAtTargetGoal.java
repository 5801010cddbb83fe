// Stand-in for Minecraft's LeapAtTargetGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class LeapAtTargetGoal {
}
