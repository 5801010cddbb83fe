// Stand-in for Minecraft's DimensionDataStorage, written from this mod's calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data by name. Each entry is read back from its saved tag when first asked for, or
 * made new; saving writes the entries marked dirty, to "name.dat" files in the folder, or (with no
 * folder) to tags kept in memory.
 */
public class DimensionDataStorage {
	private static final Logger LOGGER = LoggerFactory.getLogger(DimensionDataStorage.class);

	@Nullable
	private final File folder;
	private final Map<String, SavedData> loaded = new LinkedHashMap<>();
	private final Map<String, CompoundTag> memory = new HashMap<>();

	/** folder may be null: the tags are then kept in memory only. */
	public DimensionDataStorage(@Nullable File folder) {
		this.folder = folder;
	}

	/** The entry under name, read back if it was saved, otherwise made new. */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(SavedData.Factory<T> factory, String name) {
		SavedData present = this.loaded.get(name);
		if (present != null) {
			return (T) present;
		}
		CompoundTag saved = readTag(name);
		T data = saved != null ? factory.reader().apply(saved.getCompound("data")) : factory.maker().get();
		this.loaded.put(name, data);
		return data;
	}

	/** Writes every dirty entry. */
	public void save() {
		for (Map.Entry<String, SavedData> entry : this.loaded.entrySet()) {
			SavedData data = entry.getValue();
			if (!data.needsSave()) {
				continue;
			}
			CompoundTag whole = new CompoundTag();
			whole.m_128365_("data", data.m_7176_(new CompoundTag()));
			writeTag(entry.getKey(), whole);
			data.clearDirty();
		}
	}

	@Nullable
	private CompoundTag readTag(String name) {
		if (this.folder == null) {
			CompoundTag tag = this.memory.get(name);
			return tag == null ? null : tag.m_6426_();
		}
		File file = new File(this.folder, name + ".dat");
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return NbtIo.m_128937_(in, NbtAccounter.m_301669_());
		} catch (IOException e) {
			LOGGER.error("Reading the saved data file {} failed", file, e);
			return null;
		}
	}

	private void writeTag(String name, CompoundTag tag) {
		if (this.folder == null) {
			this.memory.put(name, tag.m_6426_());
			return;
		}
		this.folder.mkdirs();
		File file = new File(this.folder, name + ".dat");
		try (OutputStream out = new FileOutputStream(file)) {
			NbtIo.m_128947_(tag, out);
		} catch (IOException e) {
			LOGGER.error("Writing the saved data file {} failed", file, e);
		}
	}
}
