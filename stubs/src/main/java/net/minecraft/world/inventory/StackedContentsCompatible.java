// Stand-in for Minecraft's StackedContentsCompatible, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

/** A container that can report its stacks to a recipe-matching tally. */
public interface StackedContentsCompatible {
	/** Adds every stack of this container to the tally. */
	void m_5809_(StackedContents contents);
}
