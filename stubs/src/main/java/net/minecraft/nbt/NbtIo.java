// Stand-in for Minecraft's NbtIo, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Binary NBT: a compound is written as its type id, an empty name and its payload. The stream
 * forms are gzip-compressed; the DataInput/DataOutput forms are not.
 */
public class NbtIo {
	/** Writes a compound, gzip-compressed, to the stream. */
	public static void m_128947_(CompoundTag tag, OutputStream stream) throws IOException {
		DataOutputStream out = new DataOutputStream(new GZIPOutputStream(stream));
		try {
			write(tag, (DataOutput) out);
		} finally {
			out.close();
		}
	}

	/** Reads a gzip-compressed compound from the stream. */
	public static CompoundTag m_128937_(InputStream stream, NbtAccounter accounter) throws IOException {
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
			return read(in, accounter);
		}
	}

	/** Writes a compound without compression. */
	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(tag.getId());
		out.writeUTF("");
		tag.write(out);
	}

	/** Reads a compound written without compression. */
	public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
		byte type = in.readByte();
		// An end byte here gives null in this stub, unlike the real NbtIo.read, which throws an
		// IOException because the root is not a compound.
		if (type == Tag.TAG_END) {
			return null;
		}
		in.readUTF();
		Tag tag = readPayload(in, type, accounter, 0);
		if (tag instanceof CompoundTag c) {
			return c;
		}
		throw new IOException("The data does not start with a compound");
	}

	/** Reads the payload of a value of the given type. */
	public static Tag readPayload(DataInput in, byte type, NbtAccounter accounter, int depth) throws IOException {
		// depth is passed down but never checked in this stub, unlike the real reader, which fails
		// once nesting goes past 512 levels.
		switch (type) {
			case Tag.TAG_BYTE:
				accounter.accountBytes(1);
				return NumericTag.ofByte(in.readByte());
			case Tag.TAG_SHORT:
				accounter.accountBytes(2);
				return NumericTag.ofShort(in.readShort());
			case Tag.TAG_INT:
				accounter.accountBytes(4);
				return NumericTag.ofInt(in.readInt());
			case Tag.TAG_LONG:
				accounter.accountBytes(8);
				return NumericTag.ofLong(in.readLong());
			case Tag.TAG_FLOAT:
				accounter.accountBytes(4);
				return NumericTag.ofFloat(in.readFloat());
			case Tag.TAG_DOUBLE:
				accounter.accountBytes(8);
				return NumericTag.ofDouble(in.readDouble());
			case Tag.TAG_BYTE_ARRAY: {
				int n = in.readInt();
				accounter.accountBytes(n);
				byte[] a = new byte[n];
				in.readFully(a);
				return ArrayTag.ofBytes(a);
			}
			case Tag.TAG_STRING: {
				String s = in.readUTF();
				accounter.accountBytes(2L + s.length());
				return new StringTag(s);
			}
			case Tag.TAG_LIST: {
				byte elementType = in.readByte();
				int n = in.readInt();
				accounter.accountBytes(5);
				List<Tag> list = new ArrayList<>(Math.min(n, 1024));
				for (int i = 0; i < n; i++) {
					list.add(readPayload(in, elementType, accounter, depth + 1));
				}
				return new ListTag(list, n == 0 ? Tag.TAG_END : elementType);
			}
			case Tag.TAG_COMPOUND: {
				Map<String, Tag> map = new LinkedHashMap<>();
				byte t;
				while ((t = in.readByte()) != Tag.TAG_END) {
					String name = in.readUTF();
					accounter.accountBytes(2L + name.length());
					map.put(name, readPayload(in, t, accounter, depth + 1));
				}
				return new CompoundTag(map);
			}
			case Tag.TAG_INT_ARRAY: {
				int n = in.readInt();
				accounter.accountBytes(4L * n);
				int[] a = new int[n];
				for (int i = 0; i < n; i++) {
					a[i] = in.readInt();
				}
				return ArrayTag.ofInts(a);
			}
			case Tag.TAG_LONG_ARRAY: {
				int n = in.readInt();
				accounter.accountBytes(8L * n);
				long[] a = new long[n];
				for (int i = 0; i < n; i++) {
					a[i] = in.readLong();
				}
				return ArrayTag.ofLongs(a);
			}
			default:
				throw new IOException("Unknown NBT type id " + type);
		}
	}
}
