// Stand-in for Minecraft's array tags, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** A byte, int or long array value. */
public class ArrayTag implements Tag {
	private final byte id;
	private final Object array;

	private ArrayTag(byte id, Object array) {
		this.id = id;
		this.array = array;
	}

	public static ArrayTag ofBytes(byte[] v) {
		return new ArrayTag(TAG_BYTE_ARRAY, v);
	}

	public static ArrayTag ofInts(int[] v) {
		return new ArrayTag(TAG_INT_ARRAY, v);
	}

	public static ArrayTag ofLongs(long[] v) {
		return new ArrayTag(TAG_LONG_ARRAY, v);
	}

	public Object array() {
		return this.array;
	}

	@Override
	public byte getId() {
		return this.id;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		if (this.array instanceof byte[] b) {
			out.writeInt(b.length);
			out.write(b);
		} else if (this.array instanceof int[] a) {
			out.writeInt(a.length);
			for (int v : a) {
				out.writeInt(v);
			}
		} else {
			long[] a = (long[]) this.array;
			out.writeInt(a.length);
			for (long v : a) {
				out.writeLong(v);
			}
		}
	}

	@Override
	public Tag m_6426_() {
		if (this.array instanceof byte[] b) {
			return ofBytes(b.clone());
		} else if (this.array instanceof int[] a) {
			return ofInts(a.clone());
		}
		return ofLongs(((long[]) this.array).clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ArrayTag t && t.id == this.id && Arrays.deepEquals(new Object[] {t.array}, new Object[] {this.array});
	}

	@Override
	public int hashCode() {
		return Arrays.deepHashCode(new Object[] {this.array});
	}

	@Override
	public String toString() {
		// Prints the array with Arrays.toString inside, e.g. [B;[1, 2]], unlike the real tags'
		// SNBT such as [B;1B,2B], [I;1,2] or [L;1L,2L].
		if (this.array instanceof byte[] b) {
			return "[B;" + Arrays.toString(b) + "]";
		} else if (this.array instanceof int[] a) {
			return "[I;" + Arrays.toString(a) + "]";
		}
		return "[L;" + Arrays.toString((long[]) this.array) + "]";
	}
}
