// Stand-in for Minecraft's PanicGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class PanicGoal {
}
