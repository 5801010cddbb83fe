// Stand-in for Minecraft's ContainerListener, written from this mod's calls.
package net.minecraft.world;

/**
 * Told whenever a container's contents change.
 */
public interface ContainerListener {
	void m_5757_(Container container);
}
