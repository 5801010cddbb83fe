// Stand-in for Minecraft's SavedData, written from this mod's calls.
package net.minecraft.world.level.saveddata;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

/**
 * Data a mod keeps with a level's storage. It is written (through m_7176_) when the storage saves
 * and the data was marked dirty.
 */
public abstract class SavedData {
	private boolean changed;

	/** Writes the data into tag and returns it. */
	public abstract CompoundTag m_7176_(CompoundTag tag);

	/** Marks the data as changed, so the next save writes it. */
	public void m_77762_() {
		this.changed = true;
	}

	public boolean needsSave() {
		return this.changed;
	}

	/** Clears the changed mark (the storage calls this after writing the data). */
	public void clearDirty() {
		this.changed = false;
	}

	/**
	 * How the storage gets the data: maker for new data, reader for data read back from a saved
	 * tag. The data-fix type is not used (no upgrading is done here).
	 */
	public record Factory<T extends SavedData>(Supplier<T> maker, Function<CompoundTag, T> reader, DataFixTypes fixType) {
	}
}
