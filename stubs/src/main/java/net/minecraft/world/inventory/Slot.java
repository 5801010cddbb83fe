// Stand-in for Minecraft's Slot, written from this mod's calls.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One slot of a menu: a view on one index of a container, drawn at (x, y) on the
 * screen. Menus move items through these methods, so a subclass can reroute them.
 */
public class Slot {
	private final int containerIndex;
	/** The container this slot shows. */
	public final Container f_40218_;
	/** Screen x of the slot. */
	public final int x;
	/** Screen y of the slot. */
	public final int y;

	public Slot(Container container, int index, int x, int y) {
		this.f_40218_ = container;
		this.containerIndex = index;
		this.x = x;
		this.y = y;
	}

	/** The index in the container that this slot shows. */
	public int getSlotIndex() {
		return this.containerIndex;
	}

	/** The stack in the slot (the container's own object). */
	public ItemStack m_7993_() {
		return this.f_40218_.m_8020_(this.containerIndex);
	}

	public boolean m_6657_() {
		return !this.m_7993_().m_41619_();
	}

	/** Puts a stack into the slot. */
	public void m_5852_(ItemStack stack) {
		this.f_40218_.m_6836_(this.containerIndex, stack);
		this.m_6654_();
	}

	/** Puts a stack into the slot because a player moved it there. */
	public void m_269060_(ItemStack stack) {
		this.m_5852_(stack);
	}

	/** Marks the container changed. */
	public void m_6654_() {
		this.f_40218_.m_6596_();
	}

	/** Whether the stack may be put into this slot (as the container allows). */
	public boolean m_5857_(ItemStack stack) {
		return this.f_40218_.m_7013_(this.containerIndex, stack);
	}

	/** Largest count this slot holds. */
	public int getMaxStackSize() {
		return this.f_40218_.m_6893_();
	}

	/** Largest count of that stack's item this slot holds. */
	public int m_5866_(ItemStack stack) {
		return Math.min(this.getMaxStackSize(), stack.m_41741_());
	}

	/** Whether the player may take items out of this slot. */
	public boolean m_8010_(Player player) {
		return true;
	}

	/** Whether the player may change this slot's contents at all (take and put back). */
	public boolean m_150651_(Player player) {
		return this.m_8010_(player) && this.m_5857_(this.m_7993_());
	}

	/** Splits up to amount items off the slot's stack. */
	public ItemStack remove(int amount) {
		return this.f_40218_.m_7407_(this.containerIndex, amount);
	}

	/** Called after a player took the stack out of this slot. */
	public void m_142406_(Player player, ItemStack taken) {
		this.m_6654_();
	}

	/**
	 * Takes min(count, limit) items out of the slot for the player. Empty when the player may not
	 * take, when a partial take is asked of a slot the player may not change, or when nothing
	 * came out.
	 */
	public Optional<ItemStack> m_150641_(int count, int limit, Player player) {
		if (!this.m_8010_(player)) {
			return Optional.empty();
		}
		if (!this.m_150651_(player) && limit < this.m_7993_().m_41613_()) {
			return Optional.empty();
		}
		ItemStack taken = this.remove(Math.min(count, limit));
		if (taken.m_41619_()) {
			return Optional.empty();
		}
		if (this.m_7993_().m_41619_()) {
			this.m_269060_(ItemStack.f_41583_);
		}
		return Optional.of(taken);
	}

	/** Like m_150641_, then tells the slot the items were taken; the empty stack if none. */
	public ItemStack m_150647_(int count, int limit, Player player) {
		Optional<ItemStack> taken = this.m_150641_(count, limit, player);
		taken.ifPresent(stack -> this.m_142406_(player, stack));
		return taken.orElse(ItemStack.f_41583_);
	}

	/**
	 * Moves up to count items of the stack into the slot: into an empty slot, or onto a stack of
	 * the same item and tag, as far as the slot's limit allows. Returns the given stack, holding
	 * what was left.
	 */
	public ItemStack m_150656_(ItemStack stack, int count) {
		if (stack.m_41619_() || !this.m_5857_(stack)) {
			return stack;
		}
		ItemStack current = this.m_7993_();
		int moved = Math.min(Math.min(count, stack.m_41613_()), this.m_5866_(stack) - current.m_41613_());
		if (moved <= 0) {
			return stack;
		}
		if (current.m_41619_()) {
			this.m_269060_(stack.m_41620_(moved));
		} else if (ItemStack.m_150942_(current, stack)) {
			stack.m_41774_(moved);
			current.m_41769_(moved);
			this.m_269060_(current);
		}
		return stack;
	}
}
