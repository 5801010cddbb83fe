// Stand-in for Minecraft's DifficultyInstance, written from this mod's calls.
package net.minecraft.world;

/**
 * The difficulty that applies at a place and time; here it carries only the level's difficulty.
 */
public class DifficultyInstance {
	private final Difficulty level;

	public DifficultyInstance(Difficulty level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "DifficultyInstance[" + this.level + "]";
	}
}
