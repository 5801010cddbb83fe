// Stand-in for Minecraft's world data, written from this mod's calls.
package net.minecraft.server;

/** What the server knows about its world: here, its name. */
public class WorldData {
	private final String levelName;

	public WorldData(String levelName) {
		this.levelName = levelName;
	}

	/** The world's name. */
	public String m_5462_() {
		return this.levelName;
	}
}
