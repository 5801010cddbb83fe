// Stand-in for Minecraft's MoverType, written from this mod's calls.
package net.minecraft.world.entity;

/** What causes a move. */
public enum MoverType {
	SELF,
	PLAYER
}
