// Stand-in for Minecraft's TemptGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class TemptGoal {
}
