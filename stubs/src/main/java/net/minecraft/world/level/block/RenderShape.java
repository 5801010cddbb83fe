// Stand-in for Minecraft's RenderShape, written from this mod's calls.
package net.minecraft.world.level.block;

/** How a block is drawn: from its model, or by its block entity's renderer. */
public enum RenderShape {
	MODEL,
	ENTITYBLOCK_ANIMATED
}
