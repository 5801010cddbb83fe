// Stand-in for Forge's Dist, written from this mod's calls.
package net.minecraftforge.api.distmarker;

/** The physical side a process runs as. */
public enum Dist {
	CLIENT,
	DEDICATED_SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}
}
