// Stand-in for Minecraft's ListTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of values of one type. */
public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list;
	private byte type;

	public ListTag() {
		this(new ArrayList<>(), TAG_END);
	}

	ListTag(List<Tag> list, byte type) {
		this.list = list;
		this.type = type;
	}

	/** The type id of the elements (0 while empty). */
	public byte getElementType() {
		return this.type;
	}

	@Override
	public byte getId() {
		return TAG_LIST;
	}

	@Override
	public Tag get(int index) {
		return this.list.get(index);
	}

	/** The element at index as a compound (a new empty compound if it is not one). */
	public CompoundTag m_128728_(int index) {
		if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof CompoundTag c) {
			return c;
		}
		return new CompoundTag();
	}

	private void checkType(Tag tag) {
		if (tag.getId() == TAG_END) {
			throw new UnsupportedOperationException("Cannot add an end tag to a list");
		}
		if (this.type == TAG_END) {
			this.type = tag.getId();
		} else if (this.type != tag.getId()) {
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + this.type);
		}
	}

	@Override
	public Tag set(int index, Tag tag) {
		checkType(tag);
		return this.list.set(index, tag);
	}

	@Override
	public void add(int index, Tag tag) {
		checkType(tag);
		this.list.add(index, tag);
	}

	@Override
	public Tag remove(int index) {
		Tag removed = this.list.remove(index);
		if (this.list.isEmpty()) {
			this.type = TAG_END;
		}
		return removed;
	}

	@Override
	public int size() {
		return this.list.size();
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(this.list.isEmpty() ? TAG_END : this.type);
		out.writeInt(this.list.size());
		for (Tag t : this.list) {
			t.write(out);
		}
	}

	@Override
	public ListTag m_6426_() {
		List<Tag> copy = new ArrayList<>(this.list.size());
		for (Tag t : this.list) {
			copy.add(t.m_6426_());
		}
		return new ListTag(copy, this.type);
	}

	@Override
	public String toString() {
		// Prints with List.toString, e.g. [1, 2] with a space after each comma, unlike the real
		// ListTag's SNBT, [1,2].
		return this.list.toString();
	}
}
