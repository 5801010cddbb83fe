// Stand-in for Minecraft's SynchedEntityData, written from this mod's calls.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

/**
 * An entity's synched values, by accessor id. Setting a changed value marks it dirty and tells
 * the entity through its data-update hook.
 */
public class SynchedEntityData {
	/** The highest accessor id given out per entity class. */
	private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

	private final Entity entity;
	private final Map<Integer, Entry<?>> items = new TreeMap<>();
	private boolean dirty;

	public SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	/**
	 * A new accessor for the class: its id follows the ids already given to the class and its
	 * superclasses.
	 */
	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
		synchronized (ID_POOL) {
			int id;
			if (ID_POOL.containsKey(clazz)) {
				id = ID_POOL.get(clazz) + 1;
			} else {
				id = 0;
				for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
					if (ID_POOL.containsKey(c)) {
						id = ID_POOL.get(c) + 1;
						break;
					}
				}
			}
			ID_POOL.put(clazz, id);
			return serializer.createAccessor(id);
		}
	}

	/** Adds a value with its start value; each accessor can be defined once. */
	public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
		if (this.items.containsKey(key.getId())) {
			throw new IllegalArgumentException("Accessor " + key.getId() + " is defined twice");
		}
		this.items.put(key.getId(), new Entry<>(key, value));
	}

	public boolean hasItem(EntityDataAccessor<?> key) {
		return this.items.containsKey(key.getId());
	}

	@SuppressWarnings("unchecked")
	private <T> Entry<T> item(EntityDataAccessor<T> key) {
		Entry<T> item = (Entry<T>) this.items.get(key.getId());
		if (item == null) {
			throw new IllegalArgumentException("Unknown data value " + key + " for " + this.entity);
		}
		return item;
	}

	/** The current value. */
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		return item(key).value;
	}

	/** Sets the value; a changed value is marked dirty and the entity is told. */
	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		set(key, value, false);
	}

	public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
		Entry<T> item = item(key);
		if (force || !Objects.equals(value, item.value)) {
			item.value = value;
			item.dirty = true;
			this.dirty = true;
			this.entity.m_7350_(key);
		}
	}

	public boolean isDirty() {
		return this.dirty;
	}

	/** Writes the dirty values (id byte, then the value) ending with 0xFF, and clears the dirty marks. */
	public void writeChanged(FriendlyByteBuf buf) {
		for (Entry<?> item : this.items.values()) {
			if (item.dirty) {
				item.dirty = false;
				item.write(buf);
			}
		}
		this.dirty = false;
		buf.writeByte(0xFF);
	}

	/** Writes every value (id byte, then the value) ending with 0xFF. */
	public void writeEverything(FriendlyByteBuf buf) {
		for (Entry<?> item : this.items.values()) {
			item.write(buf);
		}
		buf.writeByte(0xFF);
	}

	/** Reads values written by writeChanged/writeEverything and sets them, telling the entity of each. */
	public List<EntityDataAccessor<?>> unpack(FriendlyByteBuf buf) {
		List<EntityDataAccessor<?>> changed = new ArrayList<>();
		short id;
		while ((id = buf.readUnsignedByte()) != 0xFF) {
			Entry<?> item = this.items.get((int) id);
			if (item == null) {
				throw new IllegalStateException("Unknown data value id " + id + " for " + this.entity);
			}
			item.readInto(buf);
			this.entity.m_7350_(item.accessor);
			changed.add(item.accessor);
		}
		return changed;
	}

	private static class Entry<T> {
		final EntityDataAccessor<T> accessor;
		T value;
		boolean dirty;

		Entry(EntityDataAccessor<T> accessor, T value) {
			this.accessor = accessor;
			this.value = value;
		}

		void write(FriendlyByteBuf buf) {
			buf.writeByte(this.accessor.getId());
			this.accessor.getSerializer().write(buf, this.value);
		}

		void readInto(FriendlyByteBuf buf) {
			this.value = this.accessor.getSerializer().read(buf);
		}
	}
}
