// Stand-in for Minecraft's PushReaction, written from this mod's calls.
package net.minecraft.world.level.material;

/** How a block reacts to being pushed; BLOCK means it cannot be moved. */
public enum PushReaction {
	NORMAL,
	BLOCK
}
