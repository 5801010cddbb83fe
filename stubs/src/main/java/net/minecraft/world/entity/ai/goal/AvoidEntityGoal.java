// Stand-in for Minecraft's AvoidEntityGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class AvoidEntityGoal<T> {
}
