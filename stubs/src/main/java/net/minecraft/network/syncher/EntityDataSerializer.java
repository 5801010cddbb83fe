// Stand-in for Minecraft's EntityDataSerializer, written from this mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/** Writes, reads and copies one type of synched entity value. */
public interface EntityDataSerializer<T> {
	void write(FriendlyByteBuf buf, T value);

	T read(FriendlyByteBuf buf);

	default T copy(T value) {
		return value;
	}

	/** An accessor with the given id for values of this type. */
	default EntityDataAccessor<T> createAccessor(int id) {
		return new EntityDataAccessor<>(id, this);
	}
}
