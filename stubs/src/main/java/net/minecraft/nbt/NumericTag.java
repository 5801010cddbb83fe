// Stand-in for Minecraft's NumericTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A number value of one of the NBT number types. */
public class NumericTag implements Tag {
	private final byte id;
	private final Number value;

	private NumericTag(byte id, Number value) {
		this.id = id;
		this.value = value;
	}

	public static NumericTag ofByte(byte v) {
		return new NumericTag(TAG_BYTE, v);
	}

	public static NumericTag ofShort(short v) {
		return new NumericTag(TAG_SHORT, v);
	}

	public static NumericTag ofInt(int v) {
		return new NumericTag(TAG_INT, v);
	}

	public static NumericTag ofLong(long v) {
		return new NumericTag(TAG_LONG, v);
	}

	public static NumericTag ofFloat(float v) {
		return new NumericTag(TAG_FLOAT, v);
	}

	public static NumericTag ofDouble(double v) {
		return new NumericTag(TAG_DOUBLE, v);
	}

	public Number value() {
		return this.value;
	}

	@Override
	public byte getId() {
		return this.id;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		switch (this.id) {
			case TAG_BYTE -> out.writeByte(this.value.byteValue());
			case TAG_SHORT -> out.writeShort(this.value.shortValue());
			case TAG_INT -> out.writeInt(this.value.intValue());
			case TAG_LONG -> out.writeLong(this.value.longValue());
			case TAG_FLOAT -> out.writeFloat(this.value.floatValue());
			case TAG_DOUBLE -> out.writeDouble(this.value.doubleValue());
			default -> throw new IllegalStateException();
		}
	}

	@Override
	public Tag m_6426_() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		// Compares with Number.equals, so 0.0f and -0.0f differ and NaN equals NaN; the real float
		// and double tags compare with ==, where the opposite holds.
		return o instanceof NumericTag n && n.id == this.id && n.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		return this.value.hashCode() * 31 + this.id;
	}

	@Override
	public String toString() {
		return switch (this.id) {
			case TAG_BYTE -> this.value + "b";
			case TAG_SHORT -> this.value + "s";
			case TAG_LONG -> this.value + "L";
			case TAG_FLOAT -> this.value + "f";
			case TAG_DOUBLE -> this.value + "d";
			default -> String.valueOf(this.value);
		};
	}
}
