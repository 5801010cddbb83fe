// Stand-in for Minecraft's BlockBehaviour, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

/** The base of blocks: holds the settings a block was made with. */
public abstract class BlockBehaviour {
	protected final Properties settings;

	protected BlockBehaviour(Properties properties) {
		this.settings = properties;
	}

	public Properties settings() {
		return this.settings;
	}

	/** The settings of a block, changed in place by each setter, which returns the same object. */
	public static class Properties {
		/** Colour on maps; null when none was given. */
		public MapColor colorOnMap;
		/** Time it takes to break the block; negative means it cannot be broken. */
		public float breakTime;
		public float blastResistance;
		/** How much of an entity's speed is kept each tick when sliding on the block. */
		public float keptSpeed = 0.6F;
		/** Whether entities collide with the block. */
		public boolean solidToEntities = true;
		/** Whether the block hides the faces of its neighbours. */
		public boolean hidesNeighbours = true;
		/** Light the block gives off, per state (0 to 15). */
		public ToIntFunction<BlockState> lightGiven = state -> 0;
		/** Whether the block drops anything only when broken with the right tool. */
		public boolean needsCorrectTool;
		/** A setting the mod turns on for its light block; held for whoever reads it. */
		public boolean lightBlockSetting;
		/** Whether the block is empty space (the air block). */
		public boolean emptySpace;
		/** Whether placing a block into this one simply replaces it. */
		public boolean replaceableByPlacement;

		protected Properties() {
		}

		/** Fresh settings with the defaults. */
		public static Properties m_284310_() {
			return new Properties();
		}

		/** A copy of every setting of the given block. */
		public static Properties m_308003_(Block block) {
			Properties from = block.settings();
			Properties copy = new Properties();
			copy.colorOnMap = from.colorOnMap;
			copy.breakTime = from.breakTime;
			copy.blastResistance = from.blastResistance;
			copy.keptSpeed = from.keptSpeed;
			copy.solidToEntities = from.solidToEntities;
			copy.hidesNeighbours = from.hidesNeighbours;
			copy.lightGiven = from.lightGiven;
			copy.needsCorrectTool = from.needsCorrectTool;
			copy.lightBlockSetting = from.lightBlockSetting;
			copy.emptySpace = from.emptySpace;
			copy.replaceableByPlacement = from.replaceableByPlacement;
			return copy;
		}

		public Properties m_284180_(MapColor color) {
			this.colorOnMap = color;
			return this;
		}

		/** Sets break time and explosion resistance. */
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.breakTime = destroyTime;
			this.blastResistance = Math.max(0.0F, explosionResistance);
			return this;
		}

		/** Sets break time and explosion resistance to the same value. */
		public Properties m_60978_(float strength) {
			return m_60913_(strength, strength);
		}

		/** The block no longer hides neighbouring faces. */
		public Properties m_60955_() {
			this.hidesNeighbours = false;
			return this;
		}

		/** Entities pass through the block (which then hides no faces either). */
		public Properties m_60910_() {
			this.solidToEntities = false;
			this.hidesNeighbours = false;
			return this;
		}

		/** Light given off, computed per state. */
		public Properties m_60953_(ToIntFunction<BlockState> emission) {
			this.lightGiven = emission;
			return this;
		}

		public Properties m_60999_() {
			this.needsCorrectTool = true;
			return this;
		}

		public Properties m_222994_() {
			this.lightBlockSetting = true;
			return this;
		}
	}
}
