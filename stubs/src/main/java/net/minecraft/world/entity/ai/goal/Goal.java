// Stand-in for Minecraft's Goal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

public class Goal {
	public static class Flag {
	}
}
