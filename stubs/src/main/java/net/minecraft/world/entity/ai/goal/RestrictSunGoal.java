// Stand-in for Minecraft's RestrictSunGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class RestrictSunGoal {
}
