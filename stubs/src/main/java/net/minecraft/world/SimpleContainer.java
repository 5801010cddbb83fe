// Stand-in for Minecraft's SimpleContainer, written from this mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A container of a fixed number of slots held in memory.
 */
public class SimpleContainer implements Container {
	private final int slotCount;
	private final NonNullList<ItemStack> stacks;

	public SimpleContainer(int slotCount) {
		this.slotCount = slotCount;
		this.stacks = NonNullList.m_122780_(slotCount, ItemStack.f_41583_);
	}

	/** A container with one slot per given stack, holding those stacks. */
	public SimpleContainer(ItemStack... contents) {
		this.slotCount = contents.length;
		this.stacks = NonNullList.m_122783_(ItemStack.f_41583_, contents);
	}

	@Override
	public int m_6643_() {
		return this.slotCount;
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack stack : this.stacks) {
			if (!stack.m_41619_()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < this.stacks.size() ? this.stacks.get(slot) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack taken = ContainerHelper.m_18969_(this.stacks, slot, amount);
		if (!taken.m_41619_()) {
			this.m_6596_();
		}
		return taken;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack held = this.stacks.get(slot);
		if (held.m_41619_()) {
			return ItemStack.f_41583_;
		}
		this.stacks.set(slot, ItemStack.f_41583_);
		return held;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		this.stacks.set(slot, stack);
		if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
			stack.m_41764_(this.m_6893_());
		}
		this.m_6596_();
	}

	/**
	 * Marks the contents as changed, but this stub does nothing, unlike Minecraft's
	 * SimpleContainer, which tells each listener added through its addListener method.
	 */
	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	@Override
	public void m_6211_() {
		for (int i = 0; i < this.stacks.size(); ++i) {
			this.stacks.set(i, ItemStack.f_41583_);
		}
		this.m_6596_();
	}

	@Override
	public String toString() {
		List<ItemStack> shown = new ArrayList<>();
		for (ItemStack stack : this.stacks) {
			if (!stack.m_41619_()) {
				shown.add(stack);
			}
		}
		return shown.toString();
	}
}
