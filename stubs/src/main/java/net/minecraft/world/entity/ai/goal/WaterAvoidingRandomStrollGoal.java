// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class WaterAvoidingRandomStrollGoal {
}
