// Stand-in for Minecraft's Pose, written from this mod's calls.
package net.minecraft.world.entity;

/** Body pose an entity's size is asked for. */
public enum Pose {
	STANDING
}
