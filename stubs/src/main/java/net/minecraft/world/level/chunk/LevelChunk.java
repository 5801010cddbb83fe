// Stand-in for Minecraft's LevelChunk, written from this mod's calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** A 16 by 16 column of a level, named by its column coordinates; the level holds the blocks. */
public class LevelChunk {
	private final Level owner;
	private final int chunkX;
	private final int chunkZ;

	public LevelChunk(Level level, int chunkX, int chunkZ) {
		this.owner = level;
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
	}

	public Level owner() {
		return this.owner;
	}

	public int getChunkX() {
		return this.chunkX;
	}

	public int getChunkZ() {
		return this.chunkZ;
	}
}
