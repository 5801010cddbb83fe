// Stand-in for Minecraft's LevelResource, written from this mod's calls.
package net.minecraft.world.level.storage;

/** A place inside a world's save folder, as a path relative to that folder. */
public class LevelResource {
	/** The save folder itself. */
	public static final LevelResource f_78182_ = new LevelResource(".");

	private final String relativePath;

	public LevelResource(String relativePath) {
		this.relativePath = relativePath;
	}

	public String relativePath() {
		return this.relativePath;
	}

	@Override
	public String toString() {
		return "/" + this.relativePath;
	}
}
