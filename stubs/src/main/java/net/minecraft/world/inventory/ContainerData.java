// Stand-in for Minecraft's ContainerData, written from this mod's calls.
package net.minecraft.world.inventory;

/**
 * A fixed number of int values a menu keeps in step between server and client (progress bars
 * and the like).
 */
public interface ContainerData {
	/** The value at an index. */
	int m_6413_(int index);

	/** Sets the value at an index. */
	void m_8050_(int index, int value);

	/** How many values there are. */
	int getCount();
}
