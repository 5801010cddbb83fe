// Stand-in for Minecraft's Inventory, written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * A player's slots: 0-35 main (0-8 the hotbar), 36-39 worn (feet, legs, chest, head), 40 off
 * hand. The hotbarSlot hotbar slot is the main hand.
 */
public class Inventory implements Container {
	public static final int MAIN_SIZE = 36;
	public static final int ARMOR_START = 36;
	public static final int OFFHAND_SLOT = 40;
	public static final int SIZE = 41;

	public final Player f_35978_;
	private final NonNullList<ItemStack> slots = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
	/** Selected hotbar slot, 0 to 8. */
	public int hotbarSlot;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	@Override
	public int m_6643_() {
		return SIZE;
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack stack : this.slots) {
			if (!stack.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < SIZE ? this.slots.get(slot) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack stack = this.m_8020_(slot);
		if (stack.m_41619_() || amount <= 0) {
			return ItemStack.f_41583_;
		}
		ItemStack split = stack.m_41620_(amount);
		if (stack.m_41619_()) {
			this.slots.set(slot, ItemStack.f_41583_);
		}
		return split;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack stack = this.m_8020_(slot);
		if (slot >= 0 && slot < SIZE) {
			this.slots.set(slot, ItemStack.f_41583_);
		}
		return stack;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < SIZE) {
			this.slots.set(slot, stack);
		}
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return !this.f_35978_.m_213877_() && player.m_20280_(this.f_35978_) <= 64.0D;
	}

	@Override
	public void m_6211_() {
		for (int i = 0; i < SIZE; ++i) {
			this.slots.set(i, ItemStack.f_41583_);
		}
	}

	/** First empty main slot, or -1 when all are taken. */
	public int m_36062_() {
		for (int i = 0; i < MAIN_SIZE; ++i) {
			if (this.slots.get(i).m_41619_()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Puts the stack into the main slots: first onto stacks of the same item, then into empty
	 * slots. The given stack shrinks by what went in; true when all of it went in.
	 */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_()) {
			return false;
		}
		for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); ++i) {
			ItemStack slotStack = this.slots.get(i);
			if (!slotStack.m_41619_() && ItemStack.m_150942_(slotStack, stack)) {
				int room = Math.min(slotStack.m_41741_(), this.m_6893_()) - slotStack.m_41613_();
				int moved = Math.min(room, stack.m_41613_());
				if (moved > 0) {
					slotStack.m_41769_(moved);
					stack.m_41774_(moved);
				}
			}
		}
		while (!stack.m_41619_()) {
			int free = this.m_36062_();
			if (free == -1) {
				return false;
			}
			int moved = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), this.m_6893_()));
			this.slots.set(free, stack.m_41620_(moved));
		}
		return true;
	}

	public ItemStack selectedStack() {
		return this.m_8020_(this.hotbarSlot);
	}

	/** Slot index used for an equipment slot. */
	public int slotFor(EquipmentSlot slot) {
		switch (slot) {
			case MAINHAND:
				return this.hotbarSlot;
			case OFFHAND:
				return OFFHAND_SLOT;
			case FEET:
				return ARMOR_START;
			case LEGS:
				return ARMOR_START + 1;
			case CHEST:
				return ARMOR_START + 2;
			default:
				return ARMOR_START + 3;
		}
	}
}
