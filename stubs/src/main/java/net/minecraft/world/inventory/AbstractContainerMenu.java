// Stand-in for Minecraft's AbstractContainerMenu, written from this mod's calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

/**
 * A menu: an ordered list of slots over one or more containers, the stack the player carries on
 * the cursor, and int data values. The server side keeps a copy of what it last reported; when
 * the menu broadcasts its changes, listeners and the synchronizer hear about each slot, the
 * carried stack and each data value that differs. Clicks go through m_150399_, which runs the
 * default handling below and calls the subclass's m_7648_ for shift-clicks.
 */
public abstract class AbstractContainerMenu {
	/** Slot id of a click outside the menu's window. */
	private static final int OUTSIDE = -999;
	/** Button number of a swap with the off hand (other numbers are hotbar indices). */
	private static final int OFFHAND_BUTTON = 40;
	private static final int OFFHAND_SLOT = 40;

	@Nullable
	private final MenuType<?> kind;
	/** The id the server and client use for this menu. */
	public final int f_38840_;
	/** The menu's slots, in menu order. */
	public final NonNullList<Slot> f_38839_ = NonNullList.create();

	private final List<ItemStack> reportedToListeners = new ArrayList<>();
	private final List<ItemStack> reportedToRemote = new ArrayList<>();
	private final List<ContainerData> dataSources = new ArrayList<>();
	private final List<Integer> reportedData = new ArrayList<>();
	private final List<ContainerListener> slotListeners = new ArrayList<>();
	private ItemStack cursorStack = ItemStack.f_41583_;
	private ItemStack reportedCursor = ItemStack.f_41583_;
	private int revision;
	@Nullable
	private ContainerSynchronizer sync;

	protected AbstractContainerMenu(@Nullable MenuType<?> kind, int containerId) {
		this.kind = kind;
		this.f_38840_ = containerId;
	}

	/** The kind of this menu. */
	public MenuType<?> getType() {
		if (this.kind == null) {
			throw new UnsupportedOperationException("This menu has no menu type");
		}
		return this.kind;
	}

	/** Fails when the container has fewer slots than the menu needs. */
	protected static void m_38869_(Container container, int needed) {
		if (container.m_6643_() < needed) {
			throw new IllegalArgumentException("The container holds " + container.m_6643_() + " slots, fewer than " + needed);
		}
	}

	/** Appends a slot. */
	protected Slot m_38897_(Slot slot) {
		this.f_38839_.add(slot);
		this.reportedToListeners.add(ItemStack.f_41583_);
		this.reportedToRemote.add(ItemStack.f_41583_);
		return slot;
	}

	/** Adds the values of a data holder to the menu's data values. */
	protected void m_38884_(ContainerData data) {
		this.dataSources.add(data);
		for (int i = 0; i < data.getCount(); ++i) {
			this.reportedData.add(0);
		}
	}

	/** Adds a listener and reports the current changes. */
	public void m_38893_(ContainerListener listener) {
		if (!this.slotListeners.contains(listener)) {
			this.slotListeners.add(listener);
			this.m_38946_();
		}
	}

	/** Sets the synchronizer and sends it the whole state. */
	public void m_150416_(ContainerSynchronizer synchronizer) {
		this.sync = synchronizer;
		this.sendWholeState();
	}

	/** Sends the whole state to the synchronizer, if any. */
	private void sendWholeState() {
		NonNullList<ItemStack> items = NonNullList.m_122780_(this.f_38839_.size(), ItemStack.f_41583_);
		for (int i = 0; i < this.f_38839_.size(); ++i) {
			ItemStack copy = this.f_38839_.get(i).m_7993_().m_41777_();
			this.reportedToRemote.set(i, copy);
			items.set(i, copy);
		}
		this.reportedCursor = this.cursorStack.m_41777_();
		int[] values = this.currentData();
		for (int i = 0; i < values.length; ++i) {
			this.reportedData.set(i, values[i]);
		}
		if (this.sync != null) {
			this.sync.m_142589_(this, items, this.reportedCursor.m_41777_(), values);
		}
	}

	/**
	 * Reports every slot, the carried stack and every data value that changed since the last
	 * report: to the listeners and to the synchronizer.
	 */
	public void m_38946_() {
		for (int i = 0; i < this.f_38839_.size(); ++i) {
			ItemStack now = this.f_38839_.get(i).m_7993_();
			if (!sameContents(this.reportedToListeners.get(i), now)) {
				ItemStack copy = now.m_41777_();
				this.reportedToListeners.set(i, copy);
				for (ContainerListener listener : new ArrayList<>(this.slotListeners)) {
					listener.m_7934_(this, i, copy);
				}
			}
			if (!sameContents(this.reportedToRemote.get(i), now)) {
				ItemStack copy = now.m_41777_();
				this.reportedToRemote.set(i, copy);
				if (this.sync != null) {
					this.sync.m_142074_(this, i, copy.m_41777_());
				}
			}
		}
		if (!sameContents(this.reportedCursor, this.cursorStack)) {
			this.reportedCursor = this.cursorStack.m_41777_();
			if (this.sync != null) {
				this.sync.m_142529_(this, this.reportedCursor.m_41777_());
			}
		}
		int[] values = this.currentData();
		for (int i = 0; i < values.length; ++i) {
			if (this.reportedData.get(i) != values[i]) {
				this.reportedData.set(i, values[i]);
				for (ContainerListener listener : new ArrayList<>(this.slotListeners)) {
					listener.m_142153_(this, i, values[i]);
				}
				if (this.sync != null) {
					this.sync.m_142145_(this, i, values[i]);
				}
			}
		}
	}

	private int[] currentData() {
		int[] values = new int[this.reportedData.size()];
		int k = 0;
		for (ContainerData data : this.dataSources) {
			for (int i = 0; i < data.getCount(); ++i) {
				values[k++] = data.m_6413_(i);
			}
		}
		return values;
	}

	/** Sets a data value (the client does this when the server reports one). */
	public void setData(int index, int value) {
		int k = index;
		for (ContainerData data : this.dataSources) {
			if (k < data.getCount()) {
				data.m_8050_(k, value);
				return;
			}
			k -= data.getCount();
		}
	}

	private static boolean sameContents(ItemStack first, ItemStack second) {
		return first.m_41613_() == second.m_41613_() && ItemStack.m_150942_(first, second);
	}

	public Slot m_38853_(int index) {
		return this.f_38839_.get(index);
	}

	/** The stack on the cursor. */
	public ItemStack m_142621_() {
		return this.cursorStack;
	}

	public void m_142503_(ItemStack stack) {
		this.cursorStack = stack;
	}

	/** Counts the server's state changes the client has seen. */
	public int m_182425_() {
		return this.revision;
	}

	/** The client sets one slot as the server reported it. */
	public void m_182406_(int slotIndex, int stateId, ItemStack stack) {
		this.m_38853_(slotIndex).m_5852_(stack);
		this.revision = stateId;
	}

	/** The client sets every slot and the carried stack as the server reported them. */
	public void m_182410_(int stateId, List<ItemStack> items, ItemStack carried) {
		for (int i = 0; i < items.size() && i < this.f_38839_.size(); ++i) {
			this.m_38853_(i).m_5852_(items.get(i));
		}
		this.cursorStack = carried;
		this.revision = stateId;
	}

	/** Shift-click on a slot: moves its stack elsewhere. Returns what moved, or empty. */
	public abstract ItemStack m_7648_(Player player, int slotIndex);

	/** Whether the player may keep the menu open. */
	public abstract boolean m_6875_(Player player);

	/**
	 * Called when the player closes the menu: the carried stack goes back into the player's
	 * inventory, or is dropped when it does not fit.
	 */
	public void m_6877_(Player player) {
		if (!this.cursorStack.m_41619_()) {
			ItemStack carried = this.cursorStack;
			this.cursorStack = ItemStack.f_41583_;
			if (!player.m_150109_().m_36054_(carried) && !carried.m_41619_()) {
				player.m_36176_(carried, false);
			}
		}
	}

	/** Whether a gather (double-click) may take from this slot. */
	public boolean m_5882_(ItemStack stack, Slot slot) {
		return true;
	}

	/**
	 * Whether the stack could go into the slot: the slot is empty, or holds the same item and
	 * tag with room for it (counting the stack's own size when stackSizeMatters).
	 */
	public static boolean m_38899_(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
		if (slot == null || !slot.m_6657_()) {
			return true;
		}
		return ItemStack.m_150942_(stack, slot.m_7993_()) && slot.m_7993_().m_41613_() + (stackSizeMatters ? 0 : stack.m_41613_()) <= stack.m_41741_();
	}

	/**
	 * Moves the stack into the slots from start (inclusive) to end (exclusive), backwards when
	 * reverse: first onto stacks of the same item and tag, then into the first empty slot that
	 * accepts it. The stack shrinks by what moved. True if anything moved.
	 */
	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		if (stack.m_41741_() > 1) {
			int i = reverse ? end - 1 : start;
			while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
				Slot slot = this.f_38839_.get(i);
				ItemStack target = slot.m_7993_();
				if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
					int limit = slot.m_5866_(target);
					int room = limit - target.m_41613_();
					if (room > 0) {
						int n = Math.min(room, stack.m_41613_());
						stack.m_41774_(n);
						target.m_41769_(n);
						slot.m_6654_();
						moved = true;
					}
				}
				i += reverse ? -1 : 1;
			}
		}
		if (!stack.m_41619_()) {
			int i = reverse ? end - 1 : start;
			while (reverse ? i >= start : i < end) {
				Slot slot = this.f_38839_.get(i);
				if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
					int n = Math.min(stack.m_41613_(), slot.m_5866_(stack));
					slot.m_269060_(stack.m_41620_(n));
					slot.m_6654_();
					moved = true;
					break;
				}
				i += reverse ? -1 : 1;
			}
		}
		return moved;
	}

	/**
	 * A click on a slot (slotId -999: outside the window). button is 0 (primary) or 1 (secondary)
	 * for pick-up clicks, the hotbar index (or 40, off hand) for swaps.
	 */
	public void m_150399_(int slotId, int button, ClickType type, Player player) {
		switch (type) {
			case PICKUP -> this.clickPickup(slotId, button, player);
			case QUICK_MOVE -> this.clickQuickMove(slotId, player);
			case SWAP -> this.clickSwap(slotId, button, player);
			case CLONE -> this.clickClone(slotId, player);
			case THROW -> this.clickThrow(slotId, button, player);
			case PICKUP_ALL -> this.clickGather(slotId, button, player);
			// A drag is handled as one pick-up click on the slot it reports.
			case QUICK_CRAFT -> this.clickPickup(slotId, button, player);
		}
	}

	private SlotAccess cursorAccess() {
		return new SlotAccess() {
			@Override
			public ItemStack m_142196_() {
				return AbstractContainerMenu.this.m_142621_();
			}

			@Override
			public boolean m_142104_(ItemStack stack) {
				AbstractContainerMenu.this.m_142503_(stack);
				return true;
			}
		};
	}

	private void clickPickup(int slotId, int button, Player player) {
		if (button != 0 && button != 1) {
			return;
		}
		ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
		if (slotId == OUTSIDE) {
			if (!this.cursorStack.m_41619_()) {
				if (action == ClickAction.PRIMARY) {
					player.m_36176_(this.cursorStack, true);
					this.cursorStack = ItemStack.f_41583_;
				} else {
					player.m_36176_(this.cursorStack.m_41620_(1), true);
				}
			}
			return;
		}
		if (slotId < 0 || slotId >= this.f_38839_.size()) {
			return;
		}
		Slot slot = this.f_38839_.get(slotId);
		ItemStack inSlot = slot.m_7993_();
		ItemStack carried = this.m_142621_();
		if (carried.m_150926_(slot, action, player) || inSlot.m_150932_(carried, slot, action, player, this.cursorAccess())
				|| ForgeHooks.onItemStackedOn(carried, inSlot, slot, action, player, this.cursorAccess())) {
			return;
		}
		if (inSlot.m_41619_()) {
			if (!carried.m_41619_()) {
				int n = action == ClickAction.PRIMARY ? carried.m_41613_() : 1;
				this.m_142503_(slot.m_150656_(carried, n));
			}
		} else if (slot.m_8010_(player)) {
			if (carried.m_41619_()) {
				int n = action == ClickAction.PRIMARY ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
				Optional<ItemStack> taken = slot.m_150641_(n, Integer.MAX_VALUE, player);
				taken.ifPresent(stack -> {
					this.m_142503_(stack);
					slot.m_142406_(player, stack);
				});
			} else if (slot.m_5857_(carried)) {
				if (ItemStack.m_150942_(inSlot, carried)) {
					int n = action == ClickAction.PRIMARY ? carried.m_41613_() : 1;
					this.m_142503_(slot.m_150656_(carried, n));
				} else if (carried.m_41613_() <= slot.m_5866_(carried)) {
					this.m_142503_(inSlot);
					slot.m_269060_(carried);
				}
			} else if (ItemStack.m_150942_(inSlot, carried)) {
				Optional<ItemStack> taken = slot.m_150641_(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
				taken.ifPresent(stack -> {
					carried.m_41769_(stack.m_41613_());
					slot.m_142406_(player, stack);
				});
			}
		}
		slot.m_6654_();
	}

	private void clickQuickMove(int slotId, Player player) {
		if (slotId < 0 || slotId >= this.f_38839_.size()) {
			return;
		}
		Slot slot = this.f_38839_.get(slotId);
		if (!slot.m_8010_(player)) {
			return;
		}
		// Repeats while a move happened and the slot still holds the same item.
		for (ItemStack moved = this.m_7648_(player, slotId); !moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved); moved = this.m_7648_(player, slotId)) {
		}
	}

	private void clickSwap(int slotId, int button, Player player) {
		if (slotId < 0 || slotId >= this.f_38839_.size()) {
			return;
		}
		Inventory inventory = player.m_150109_();
		int inventorySlot = button == OFFHAND_BUTTON ? OFFHAND_SLOT : button;
		if (inventorySlot < 0 || inventorySlot >= inventory.m_6643_()) {
			return;
		}
		Slot slot = this.f_38839_.get(slotId);
		ItemStack fromInventory = inventory.m_8020_(inventorySlot);
		ItemStack inSlot = slot.m_7993_();
		if (fromInventory.m_41619_() && inSlot.m_41619_()) {
			return;
		}
		if (fromInventory.m_41619_()) {
			if (slot.m_8010_(player)) {
				inventory.m_6836_(inventorySlot, inSlot);
				slot.m_269060_(ItemStack.f_41583_);
				slot.m_142406_(player, inSlot);
			}
		} else if (inSlot.m_41619_()) {
			if (slot.m_5857_(fromInventory)) {
				int limit = slot.m_5866_(fromInventory);
				if (fromInventory.m_41613_() > limit) {
					slot.m_269060_(fromInventory.m_41620_(limit));
				} else {
					inventory.m_6836_(inventorySlot, ItemStack.f_41583_);
					slot.m_269060_(fromInventory);
				}
			}
		} else if (slot.m_8010_(player) && slot.m_5857_(fromInventory)) {
			int limit = slot.m_5866_(fromInventory);
			if (fromInventory.m_41613_() > limit) {
				slot.m_269060_(fromInventory.m_41620_(limit));
				slot.m_142406_(player, inSlot);
				if (!inventory.m_36054_(inSlot)) {
					player.m_36176_(inSlot, true);
				}
			} else {
				inventory.m_6836_(inventorySlot, inSlot);
				slot.m_269060_(fromInventory);
				slot.m_142406_(player, inSlot);
			}
		}
	}

	private void clickClone(int slotId, Player player) {
		if (slotId < 0 || slotId >= this.f_38839_.size() || !player.m_150110_().f_35937_ || !this.cursorStack.m_41619_()) {
			return;
		}
		Slot slot = this.f_38839_.get(slotId);
		if (slot.m_6657_()) {
			ItemStack copy = slot.m_7993_().m_41777_();
			copy.m_41764_(copy.m_41741_());
			this.m_142503_(copy);
		}
	}

	private void clickThrow(int slotId, int button, Player player) {
		if (slotId < 0 || slotId >= this.f_38839_.size() || !this.cursorStack.m_41619_()) {
			return;
		}
		Slot slot = this.f_38839_.get(slotId);
		int n = button == 0 ? 1 : slot.m_7993_().m_41613_();
		ItemStack thrown = slot.m_150647_(n, Integer.MAX_VALUE, player);
		if (!thrown.m_41619_()) {
			player.m_36176_(thrown, true);
		}
	}

	private void clickGather(int slotId, int button, Player player) {
		if (slotId < 0 || slotId >= this.f_38839_.size()) {
			return;
		}
		Slot clicked = this.f_38839_.get(slotId);
		ItemStack cursor = this.m_142621_();
		if (cursor.m_41619_() || clicked.m_6657_() && clicked.m_8010_(player)) {
			return;
		}
		int first = button == 0 ? 0 : this.f_38839_.size() - 1;
		int step = button == 0 ? 1 : -1;
		// The first pass leaves full stacks alone, so partial stacks are drained first.
		for (int pass = 0; pass < 2; ++pass) {
			for (int i = first; i >= 0 && i < this.f_38839_.size() && cursor.m_41613_() < cursor.m_41741_(); i += step) {
				Slot other = this.f_38839_.get(i);
				if (other.m_6657_() && m_38899_(other, cursor, true) && other.m_8010_(player) && this.m_5882_(cursor, other)) {
					ItemStack stack = other.m_7993_();
					if (pass != 0 || stack.m_41613_() != stack.m_41741_()) {
						ItemStack taken = other.m_150647_(stack.m_41613_(), cursor.m_41741_() - cursor.m_41613_(), player);
						cursor.m_41769_(taken.m_41613_());
					}
				}
			}
		}
	}
}
