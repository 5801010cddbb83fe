// Stand-in for Minecraft's CompoundTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Named values. Getters answer a missing name, or a value of another type, with zero, false,
 * "" or an empty list/compound.
 */
public class CompoundTag implements Tag {
	private final Map<String, Tag> tags;

	public CompoundTag() {
		this(new LinkedHashMap<>());
	}

	CompoundTag(Map<String, Tag> tags) {
		this.tags = tags;
	}

	@Override
	public byte getId() {
		return TAG_COMPOUND;
	}

	public Set<String> keySet() {
		return this.tags.keySet();
	}

	public int size() {
		return this.tags.size();
	}

	public boolean isEmpty() {
		return this.tags.isEmpty();
	}

	public void remove(String key) {
		this.tags.remove(key);
	}

	/** Stores a value under the name and returns the value it replaced, if any. */
	public Tag m_128365_(String key, Tag value) {
		if (value == null) {
			throw new NullPointerException("Invalid null NBT value with key " + key);
		}
		return this.tags.put(key, value);
	}

	/** The value under the name, or null. */
	public Tag m_128423_(String key) {
		return this.tags.get(key);
	}

	/** Whether a value is stored under the name. */
	public boolean m_128441_(String key) {
		return this.tags.containsKey(key);
	}

	public void m_128405_(String key, int value) {
		this.tags.put(key, NumericTag.ofInt(value));
	}

	public void m_128356_(String key, long value) {
		this.tags.put(key, NumericTag.ofLong(value));
	}

	public void m_128350_(String key, float value) {
		this.tags.put(key, NumericTag.ofFloat(value));
	}

	public void m_128347_(String key, double value) {
		this.tags.put(key, NumericTag.ofDouble(value));
	}

	/** Stores a boolean as a byte 1 or 0. */
	public void m_128379_(String key, boolean value) {
		this.tags.put(key, NumericTag.ofByte((byte) (value ? 1 : 0)));
	}

	public void m_128359_(String key, String value) {
		this.tags.put(key, new StringTag(value));
	}

	/** Stores a UUID as an array of four ints. */
	public void m_128362_(String key, UUID value) {
		long most = value.getMostSignificantBits();
		long least = value.getLeastSignificantBits();
		this.tags.put(key, ArrayTag.ofInts(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
	}

	private Number number(String key) {
		return this.tags.get(key) instanceof NumericTag n ? n.value() : null;
	}

	public byte getByte(String key) {
		Number n = number(key);
		return n == null ? 0 : n.byteValue();
	}

	public int m_128451_(String key) {
		Number n = number(key);
		return n == null ? 0 : n.intValue();
	}

	public long m_128454_(String key) {
		Number n = number(key);
		return n == null ? 0L : n.longValue();
	}

	public float m_128457_(String key) {
		Number n = number(key);
		return n == null ? 0.0F : n.floatValue();
	}

	public double m_128459_(String key) {
		Number n = number(key);
		return n == null ? 0.0D : n.doubleValue();
	}

	public boolean m_128471_(String key) {
		return getByte(key) != 0;
	}

	public String m_128461_(String key) {
		return this.tags.get(key) instanceof StringTag s ? s.value() : "";
	}

	/** The UUID stored as four ints under the name; fails if there is none. */
	public UUID m_128342_(String key) {
		if (this.tags.get(key) instanceof ArrayTag a && a.array() instanceof int[] i && i.length == 4) {
			return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
		}
		throw new IllegalArgumentException("No UUID (four ints) under " + key);
	}

	public CompoundTag getCompound(String key) {
		return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	/** The list under the name if its elements have the given type id (or it is empty); otherwise a new empty list. */
	public ListTag m_128437_(String key, int elementType) {
		if (this.tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) {
			return l;
		}
		return new ListTag();
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	@Override
	public CompoundTag m_6426_() {
		Map<String, Tag> copy = new LinkedHashMap<>();
		for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
			copy.put(e.getKey(), e.getValue().m_6426_());
		}
		return new CompoundTag(copy);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(this.tags);
	}

	@Override
	public int hashCode() {
		return this.tags.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(e.getKey()).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}
