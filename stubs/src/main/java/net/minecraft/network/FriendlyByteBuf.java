// Stand-in for Minecraft's FriendlyByteBuf, written from this mod's calls.
package net.minecraft.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/**
 * A netty ByteBuf with the host's encodings: var-ints, UTF-8 strings with a var-int length,
 * UUIDs as two longs, block positions packed in a long, enums by ordinal, registry values by id,
 * compounds as NBT (a single end byte for null).
 */
public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	/** A buffer on a new growable heap ByteBuf. */
	public FriendlyByteBuf() {
		this(Unpooled.buffer());
	}

	/** The wrapped netty buffer. */
	public ByteBuf unwrap() {
		return this.source;
	}

	/** Writes the value with the writer. */
	@FunctionalInterface
	public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {
	}

	/** Reads a value. */
	@FunctionalInterface
	public interface Reader<T> extends Function<FriendlyByteBuf, T> {
	}

	// plain netty reads and writes

	public FriendlyByteBuf writeBoolean(boolean v) {
		this.source.writeBoolean(v);
		return this;
	}

	public boolean readBoolean() {
		return this.source.readBoolean();
	}

	public FriendlyByteBuf writeByte(int v) {
		this.source.writeByte(v);
		return this;
	}

	public byte readByte() {
		return this.source.readByte();
	}

	public short readUnsignedByte() {
		return this.source.readUnsignedByte();
	}

	public FriendlyByteBuf writeShort(int v) {
		this.source.writeShort(v);
		return this;
	}

	public short readShort() {
		return this.source.readShort();
	}

	public FriendlyByteBuf writeInt(int v) {
		this.source.writeInt(v);
		return this;
	}

	public int readInt() {
		return this.source.readInt();
	}

	public FriendlyByteBuf writeLong(long v) {
		this.source.writeLong(v);
		return this;
	}

	public long readLong() {
		return this.source.readLong();
	}

	public FriendlyByteBuf writeFloat(float v) {
		this.source.writeFloat(v);
		return this;
	}

	public float readFloat() {
		return this.source.readFloat();
	}

	public FriendlyByteBuf writeDouble(double v) {
		this.source.writeDouble(v);
		return this;
	}

	public double readDouble() {
		return this.source.readDouble();
	}

	public FriendlyByteBuf writeBytes(byte[] bytes) {
		this.source.writeBytes(bytes);
		return this;
	}

	public FriendlyByteBuf readBytes(byte[] bytes) {
		this.source.readBytes(bytes);
		return this;
	}

	public int readableBytes() {
		return this.source.readableBytes();
	}

	public int readerIndex() {
		return this.source.readerIndex();
	}

	public int writerIndex() {
		return this.source.writerIndex();
	}

	// host encodings

	/** Writes a var-int: 7 bits a byte, low bits first, high bit set while more follow. */
	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			this.source.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		this.source.writeByte(value);
		return this;
	}

	/** Reads a var-int. */
	public int m_130242_() {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = this.source.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35) {
				throw new RuntimeException("Variable-length int longer than 5 bytes");
			}
		} while ((b & 0x80) != 0);
		return value;
	}

	/** Writes a string as UTF-8 bytes after a var-int byte count. */
	public FriendlyByteBuf m_130070_(String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		this.source.writeBytes(bytes);
		return this;
	}

	/** Reads a string written by the string writer. */
	public String m_130277_() {
		int length = m_130242_();
		if (length < 0 || length > this.source.readableBytes()) {
			throw new RuntimeException("Bad string length: " + length);
		}
		byte[] bytes = new byte[length];
		this.source.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public FriendlyByteBuf m_130077_(UUID uuid) {
		this.source.writeLong(uuid.getMostSignificantBits());
		this.source.writeLong(uuid.getLeastSignificantBits());
		return this;
	}

	public UUID m_130259_() {
		return new UUID(this.source.readLong(), this.source.readLong());
	}

	/** Writes a block position as its three coordinates. */
	public FriendlyByteBuf m_130064_(BlockPos pos) {
		this.source.writeInt(pos.m_123341_());
		this.source.writeInt(pos.m_123342_());
		this.source.writeInt(pos.m_123343_());
		return this;
	}

	public BlockPos m_130135_() {
		int x = this.source.readInt();
		int y = this.source.readInt();
		return new BlockPos(x, y, this.source.readInt());
	}

	/** Writes an enum constant by ordinal. */
	public FriendlyByteBuf m_130068_(Enum<?> value) {
		return m_130130_(value.ordinal());
	}

	public <T extends Enum<T>> T m_130066_(Class<T> type) {
		return type.getEnumConstants()[m_130242_()];
	}

	/** Writes a compound as NBT; null is written as a single end byte. */
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null) {
			this.source.writeByte(Tag.TAG_END);
			return this;
		}
		try {
			NbtIo.write(tag, new ByteBufOutputStream(this.source));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	/** Reads a compound written by the compound writer (null for the end byte). */
	public CompoundTag m_130260_() {
		try {
			return NbtIo.read(new ByteBufInputStream(this.source), NbtAccounter.m_301669_());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes a var-int size, then each element with the writer. */
	public <T> void m_236828_(Collection<T> collection, Writer<T> writer) {
		m_130130_(collection.size());
		for (T t : collection) {
			writer.accept(this, t);
		}
	}

	/** Reads a var-int size, then that many elements into a collection made by the factory. */
	public <T, C extends Collection<T>> C m_236838_(IntFunction<C> factory, Reader<T> reader) {
		int size = m_130242_();
		C collection = factory.apply(size);
		for (int i = 0; i < size; i++) {
			collection.add(reader.apply(this));
		}
		return collection;
	}

	/** Writes a registered value as its registry id (var-int). */
	public <T> void m_236818_(Registry<T> registry, T value) {
		int id = registry.getId(value);
		if (id == -1) {
			throw new IllegalArgumentException(value + " is not registered in " + registry);
		}
		m_130130_(id);
	}

	/** Reads a registered value by its registry id. */
	public <T> T m_236816_(Registry<T> registry) {
		return registry.byId(m_130242_());
	}
}
