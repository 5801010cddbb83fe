// Stand-in for Minecraft's ContainerHelper, written from this mod's calls.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Slot-list helpers shared by containers: splitting from a slot and saving/loading the slots
 * under an "Items" list whose entries carry their "Slot" index.
 */
public class ContainerHelper {
	/** NBT type id of a compound tag, as list element type. */
	private static final int COMPOUND_TYPE = 10;

	/**
	 * Splits up to amount items off the stack at slot. An index out of range, an empty stack or
	 * a non-positive amount gives the empty stack.
	 */
	public static ItemStack m_18969_(List<ItemStack> stacks, int slot, int amount) {
		return slot >= 0 && slot < stacks.size() && !stacks.get(slot).m_41619_() && amount > 0 ? stacks.get(slot).m_41620_(amount) : ItemStack.f_41583_;
	}

	/**
	 * Writes every non-empty stack, with its slot index, into an "Items" list on the tag.
	 */
	public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> stacks) {
		ListTag list = new ListTag();
		for (int i = 0; i < stacks.size(); ++i) {
			ItemStack stack = stacks.get(i);
			if (!stack.m_41619_()) {
				CompoundTag entry = new CompoundTag();
				entry.m_128405_("Slot", i);
				stack.m_41739_(entry);
				list.add(entry);
			}
		}
		tag.m_128365_("Items", list);
		return tag;
	}

	/**
	 * Reads the "Items" list back into the slots it names. Slots not named keep their stack;
	 * entries naming a slot outside the list are skipped.
	 */
	public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> stacks) {
		ListTag list = tag.m_128437_("Items", COMPOUND_TYPE);
		for (int i = 0; i < list.size(); ++i) {
			CompoundTag entry = list.m_128728_(i);
			int slot = entry.m_128451_("Slot");
			if (slot >= 0 && slot < stacks.size()) {
				stacks.set(slot, ItemStack.m_41712_(entry));
			}
		}
	}
}
