/*
 * Shows a chest's stored items as a fixed page of 7 rows by 13 slots (91), filled from the chest
 * entity's ItemStorage by sort method, scroll offset and search text, then adds the player's 27
 * main inventory slots and 9 hotbar slots. Clicks on page slots go through handleClick, and other
 * ids go to the superclass. Each change is written into the storage, the chest entity gets
 * m_6596_, and refreshViewForAllPlayers rebuilds the page of every menu in the entity's
 * serverChestMenus list. The constructor registers the menu in that list when the chest's level
 * has f_46443_ clear, and m_6877_ removes it again, broadcasting a ClientboundChestOpenPacket with
 * false once the list is empty.
 */
package com.landabex.awakened_evil.menu;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;
import com.landabex.awakened_evil.block_entity.ItemStorage;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestOpenPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSearchTextPacket;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CorruptedChestMenu extends AbstractContainerMenu {

	/**
	 * 13 columns times ROW_COUNT 7 gives the 91 page slots that getPageSize returns and that the
	 * two-argument constructor sizes its container to.
	 */
	public static final int SLOTS_PER_ROW = 13;
	public static final int ROW_COUNT = 7;
	/**
	 * The server constructor passes this in. getItemStorage adopts it as chestEntity when it is a
	 * CorruptedChestBlockEntity and no entity was given.
	 */
	private final Container container;
	private Inventory playerInventory;
	/**
	 * Always set to ROW_COUNT, whatever the rows argument is. Quick moves use it to split page
	 * slots (0 to 90) from player slots (91 and up).
	 */
	private final int containerRows;
	/**
	 * Null when built by the two-argument constructor. Any null check against it makes the method
	 * skip storage work, m_6596_ calls and registration.
	 */
	private CorruptedChestBlockEntity chestEntity;
	private static final Logger LOGGER = LogManager.getLogger();
	private SlotListener listener = new SlotListener(this);
	/**
	 * Copy taken by beforeSlotSetByPlayer and read by afterSlotSetByPlayer. The two calls must
	 * come in that order, or the second finds null.
	 */
	private ItemStack itemStackBeingModified = null;
	/**
	 * Passed as given, null included, to getPageView on the next populate. Setting it does not
	 * refresh the page.
	 */
	private String searchText = null;
	private int scrollSkipCount = 0;
	/**
	 * Stays null until the first populateSlotsFromView. That call fills it from the player's last
	 * sort, or else from MostRecentTimestamp.
	 */
	private ItemStorage.SortMethod sortMethod;
	/**
	 * Static, so one set is shared by every menu in the process. m_6877_ clears it when the
	 * closing player's m_7578_ is true.
	 */
	public static Set<ItemStorage.SavedFilterData> clientSavedFilters = new HashSet<>();
	/**
	 * Rewritten by m_182410_ from the carried stack or from the first received item.
	 */
	public ItemStack lastValidCarried = new ItemStack(Items.f_42523_);
	/**
	 * Static map keyed by player, written on every server populate. A new menu for the same player
	 * therefore starts with that player's last sort.
	 */
	public static Map<ServerPlayer,ItemStorage.SortMethod> lastUsedSortMethodPerPlayer = new HashMap<>();
	
	@Override
	public void m_150416_(ContainerSynchronizer pSynchronizer) {
		LOGGER.debug("setSynchronizer");
		if (this.playerInventory != null && this.playerInventory.f_35978_ instanceof ServerPlayer) {
			super.m_150416_(new BigContainerSynchronizer((ServerPlayer)this.playerInventory.f_35978_));
		}
	}
	
	/**
	 * Per-instance lock, so it only serializes refreshes started from this same menu object.
	 */
	public Object viewRefreshSync = new Object();
	/**
	 * Runs on the calling (server) thread, so the views are rebuilt in the order of the changes.
	 * Every menu registered on the chest entity is refreshed, including this one.
	 */
	public void refreshViewForAllPlayers() {
		new Runnable() {
			@Override
			public void run() {
				synchronized (viewRefreshSync) {
					if (chestEntity != null) {
						// Index loop over the entity's list. Each refreshView re-clears and
						// refills that menu's page and resends the saved filters to its player.
						for (int i = 0; i < chestEntity.serverChestMenus.size(); ++i) {
							chestEntity.serverChestMenus.get(i).refreshView();
						}
					}
				}
			}
		}.run();
	}
	
	public void setSearchText(String searchText) {
		this.searchText = searchText;
		// The text is always stored locally. It is sent to the server only when there is no chest
		// entity or the chest's level has f_46443_ set.
		if (this.chestEntity == null || this.chestEntity != null && this.chestEntity.m_58904_().f_46443_) {
			AwakenedEvilNetwork.INSTANCE.send(new ServerboundChestSearchTextPacket(searchText), PacketDistributor.SERVER.noArg());
		}
	}
	
	public void addSavedFilterForServer(String text, ItemStack icon) {
		ItemStorage storage = this.getItemStorage();
		if (storage != null) {
			storage.addSavedFilter(text, icon);
			// Marks the entity changed only when storage exists. The refresh below runs in both
			// cases.
			this.chestEntity.m_6596_();
		}
		this.refreshViewForAllPlayers();
	}
	
	public void deleteSavedFilterForServer(String text) {
		ItemStorage storage = this.getItemStorage();
		if (storage != null) {
			storage.deleteSavedFilter(text);
			this.chestEntity.m_6596_();
		}
		this.refreshViewForAllPlayers();
	}
	
	/**
	 * Builds a filter entry from the text and the icon's item for the static client set.
	 */
	public static void addSavedFilterForClient(String searchText, ItemStack icon) {
		ItemStorage.SavedFilterData sfd = new ItemStorage.SavedFilterData();
		sfd.searchText = searchText;
		sfd.icon = icon.m_41720_();
		// HashSet.add keeps an equal element that is already present, so removing first makes the
		// new entry, with its new icon, replace it.
		clientSavedFilters.remove(sfd);
		clientSavedFilters.add(sfd);
	}
	
	/**
	 * Only stores the offset. It takes effect on the next populateSlotsFromView.
	 */
	public void setScrollSkipCount(int scrollSkipCount) {
		this.scrollSkipCount = scrollSkipCount;
	}
	
	public CorruptedChestMenu(int pContainerId, Inventory pInventory) {
		// Seven rows are passed, but the main constructor ignores the rows argument and uses
		// ROW_COUNT.
		this(AERegistry.MENU_TYPE_CORRUPTED_CHEST.get(), pContainerId, pInventory, new EnhancedSimpleContainer(91), 7, null);
	}

	public CorruptedChestMenu(MenuType<?> type, int pContainerId, Inventory playerInventory, Container container, int rows, CorruptedChestBlockEntity chestEntity) {
		super(type, pContainerId);

		LOGGER.debug("New chest menu with container=" + container + ", chestEntity=" + chestEntity);
		this.chestEntity = chestEntity;
		this.playerInventory = playerInventory;
		this.container = container;
		this.containerRows = ROW_COUNT;
		container.m_5856_(playerInventory.f_35978_);
		// (7 - 4) * 18 = 54, which pushes the player rows down to y 164, 182, 200 and the hotbar
		// to y 222.
		final int rowBasedYOffset = (this.containerRows - 4) * 18;
		final int TOP_MARGIN = 26;
		for (int row = 0; row < this.containerRows; ++row) {
			for (int col = 0; col < CorruptedChestMenu.SLOTS_PER_ROW; ++col) {
				// Row-major index. For example, row 2, column 3 gives slot 29, drawn at x 62, y
				// 62.
				final int slotId = col + row * CorruptedChestMenu.SLOTS_PER_ROW;
				final int x = 8 + col * 18;
				final int y = TOP_MARGIN + row * 18;
				this.m_38897_(new EnhancedSlot(this, container, slotId, x, y));
			}
		}

		final int playerInventoryRowSlots = 9;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < playerInventoryRowSlots; ++col) {
				// Inventory indices 9 to 35 become menu slots 91 to 117, and the hotbar loop below
				// adds inventory 0 to 8 as menu slots 118 to 126.
				this.m_38897_(new Slot(playerInventory, col + row * playerInventoryRowSlots + 9, 8 + col * 18, 110 + row * 18 + rowBasedYOffset));
			}
		}

		for (int col = 0; col < playerInventoryRowSlots; ++col) {
			this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 168 + rowBasedYOffset));
		}
		
		// Only menus registered here are reached by refreshViewForAllPlayers.
		if (this.chestEntity != null && !this.chestEntity.m_58904_().f_46443_) {
			this.chestEntity.serverChestMenus.add(this);
		}
		
		// The page is filled before the listener is added, so the initial fill is not reported to
		// it.
		this.populateSlotsFromView();
		this.m_38893_(this.listener);
	}
	
	@Override
	public void m_150399_(int pSlotId, int pButton, ClickType pClickType, Player pPlayer) {
		// Ids 0 to 90 are page slots. Player slots and negative ids, including -999, take the
		// superclass path.
		if (pSlotId >= 0 && pSlotId < this.getPageSize()) {
			this.handleClick(pSlotId, pButton, pClickType, pPlayer);
		} else {
			super.m_150399_(pSlotId, pButton, pClickType, pPlayer);
		}
	}

	private SlotAccess createCarriedSlotAccess() {
		// Exposes the menu's carried stack to item hooks. A set replaces the carried stack and
		// always reports success.
		return new SlotAccess() {
			public ItemStack m_142196_() {
				return m_142621_();
			}

			public boolean m_142104_(ItemStack stack) {
				m_142503_(stack);
				return true;
			}
		};
	}

	private boolean tryItemClickBehaviourOverride(Player pPlayer, ClickAction pClickAction, Slot pSlot, ItemStack pStackedOnItem, ItemStack pCarriedItem) {
		FeatureFlagSet featureflagset = pPlayer.m_9236_().m_246046_();
		// The carried item's hook gets first say, then the slot item's. Either one returning true
		// means the click is fully handled.
		if (pCarriedItem.m_246617_(featureflagset) && pCarriedItem.m_150926_(pSlot, pClickAction, pPlayer)) {
			return true;
		}
		return pStackedOnItem.m_246617_(featureflagset) && pStackedOnItem.m_150932_(pCarriedItem, pSlot, pClickAction, pPlayer, this.createCarriedSlotAccess());
	}
	
	private void handleClick(int slotId, int clickedButton, ClickType clickType, Player player) {
		LOGGER.debug("handleClick");
		LOGGER.debug("clickType is " + clickType + " for slotId=" + slotId);
		if (clickType == ClickType.QUICK_CRAFT) {
			// Drag-style clicks are treated as a plain pickup on the one slot.
			clickType = ClickType.PICKUP;
		}
		Inventory inv = player.m_150109_();
		if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (clickedButton == 0 || clickedButton == 1)) {
			ClickAction clickaction = (clickedButton == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY);
			// -999 means the click landed outside the menu
			if (slotId == -999) {
				LOGGER.debug("toss item");
				if (!this.m_142621_().m_41619_()) {
					if (clickaction == ClickAction.PRIMARY) {
						player.m_36176_(this.m_142621_(), true);
						this.m_142503_(ItemStack.f_41583_);
					} else {
						player.m_36176_(this.m_142621_().m_41620_(1), true);
					}
				}
			} else if (clickType == ClickType.QUICK_MOVE) {
				LOGGER.debug("quick move");
				if (slotId < 0) {
					return;
				}
				Slot quickSlot = this.f_38839_.get(slotId);
				if (!quickSlot.m_8010_(player)) {
					return;
				}
				
				// Repeats the quick move while it returns a non-empty stack of the same item still
				// in the slot. Because m_7648_ returns empty for page slots, one pass is made.
				for (ItemStack itemstack = this.m_7648_(player, slotId); !itemstack.m_41619_() && ItemStack.m_41656_(quickSlot.m_7993_(), itemstack); itemstack = this.m_7648_(player, slotId)) {
				}
			} else {
				LOGGER.debug("normal click");
				if (slotId < 0) {
					return;
				}
				Slot clickedSlot = this.f_38839_.get(slotId);
				ItemStack targetedSlotItemStack = clickedSlot.m_7993_();
				ItemStack carriedItemStack = this.m_142621_();
				// Runs the player's hook with the carried and slot stacks before any item moves.
				player.m_141945_(carriedItemStack, clickedSlot.m_7993_(), clickaction);
				if (!this.tryItemClickBehaviourOverride(player, clickaction, clickedSlot, targetedSlotItemStack, carriedItemStack)
						&& !ForgeHooks.onItemStackedOn(carriedItemStack, targetedSlotItemStack, clickedSlot, clickaction, player, this.createCarriedSlotAccess())) {
					if (targetedSlotItemStack.m_41619_()) {
						if (!carriedItemStack.m_41619_()) {
							LOGGER.debug("insert from carried");
							// Primary inserts the whole carried stack and secondary inserts one.
							// Carrying 10 and clicking secondary leaves 9 carried, subject to the
							// slot's limit.
							int insertCount = clickaction == ClickAction.PRIMARY ? carriedItemStack.m_41613_() : 1;
							m_142503_(clickedSlot.m_150656_(carriedItemStack, insertCount));
							if (this.chestEntity != null) {
								this.chestEntity.m_6596_();
							}
						}
					} else if (clickedSlot.m_8010_(player)) {
						LOGGER.debug("pickup case");
						if (carriedItemStack.m_41619_()) {
							LOGGER.debug("pickup case 1");
							// Primary takes the whole slot stack and secondary takes one. The
							// Integer.MAX_VALUE cap means only the take count limits the amount.
							int takeCount = clickaction == ClickAction.PRIMARY ? targetedSlotItemStack.m_41613_() : 1;
							Optional<ItemStack> removedOptional = clickedSlot.m_150641_(takeCount, Integer.MAX_VALUE, player);
							removedOptional.ifPresent((stack) -> {
								LOGGER.debug("Optional item was present");
								m_142503_(stack);
								clickedSlot.m_142406_(player, stack);
								this.m_38946_();
							});
							if (this.chestEntity != null) {
								this.chestEntity.m_6596_();
							}
						} else if (clickedSlot.m_5857_(carriedItemStack)) {
							LOGGER.debug("pickup case 2");
							int moveCount = clickaction == ClickAction.PRIMARY ? carriedItemStack.m_41613_() : 1;
							if (ItemStack.m_150942_(targetedSlotItemStack, carriedItemStack)) {
								int unusedCount = clickaction == ClickAction.PRIMARY ? carriedItemStack.m_41613_() : 1;
								if (clickaction == ClickAction.PRIMARY) {
									// Same item and primary click: the carried stack is offered to
									// the slot, and whatever the slot returns becomes the new
									// carried stack.
									m_142503_(clickedSlot.m_150656_(carriedItemStack, moveCount));
									if (this.chestEntity != null) {
										this.chestEntity.m_6596_();
									}
								} else {
									// Same item and secondary click: one item is taken, limited by
									// the carried stack's free room. With 60 of 64 carried, room
									// is 4, so one is taken and 61 are carried.
									Optional<ItemStack> removedOptional = clickedSlot.m_150641_(moveCount, carriedItemStack.m_41741_() - carriedItemStack.m_41613_(), player);
									removedOptional.ifPresent(removedFromChest -> {
										ItemStack carriedItem = m_142621_();
										LOGGER.debug("Optional item was present");
										carriedItem.m_41764_(carriedItem.m_41613_() + removedFromChest.m_41613_());
										clickedSlot.m_142406_(player, removedFromChest);
										this.m_38946_();
									});
									if (this.chestEntity != null) {
										this.chestEntity.m_6596_();
									}
								}
							} else if (carriedItemStack.m_41613_() <= clickedSlot.m_5866_(carriedItemStack)) {
								m_142503_(clickedSlot.m_150656_(carriedItemStack, moveCount));
								if (this.chestEntity != null) {
									this.chestEntity.m_6596_();
								}
							}
						} else if (ItemStack.m_150942_(targetedSlotItemStack, carriedItemStack)) {
							LOGGER.debug("pickup case 3");
							// The slot refuses the carried stack, but both hold the same item. As
							// many are pulled from the slot as the carried stack has room for,
							// growing it in place.
							Optional<ItemStack> optional = clickedSlot.m_150641_(targetedSlotItemStack.m_41613_(), carriedItemStack.m_41741_() - carriedItemStack.m_41613_(), player);
							optional.ifPresent((stack) -> {
								LOGGER.debug("Optional item was present");
								carriedItemStack.m_41769_(stack.m_41613_());
								clickedSlot.m_142406_(player, stack);
							});
							if (this.chestEntity != null) {
								this.chestEntity.m_6596_();
							}
						}
					}
				}
				// Runs after every normal click that reaches this point, whether or not anything
				// moved.
				clickedSlot.m_6654_();
			}
		} else if (clickType == ClickType.SWAP) {
			LOGGER.debug("swap click");
			Slot swapSlot = this.f_38839_.get(slotId);
			// For a swap, clickedButton is the player inventory index to trade with.
			ItemStack inventoryStack = inv.m_8020_(clickedButton);
			ItemStack slotStack = swapSlot.m_7993_();
			if (!inventoryStack.m_41619_() || !slotStack.m_41619_()) {
				if (inventoryStack.m_41619_()) {
					if (swapSlot.m_8010_(player)) {
						inv.m_6836_(clickedButton, slotStack);
						// Empty inventory stack: the slot's stack moves into the inventory and the
						// slot is emptied.
						swapSlot.m_269060_(ItemStack.f_41583_);
						swapSlot.m_142406_(player, slotStack);
					}
				} else if (slotStack.m_41619_()) {
					if (swapSlot.m_5857_(inventoryStack)) {
						// The slot's limit decides how much goes in. From 64 with a limit of 32,
						// 32 are split into the slot and 32 stay in the inventory.
						int limit = swapSlot.m_5866_(inventoryStack);
						if (inventoryStack.m_41613_() > limit) {
							swapSlot.m_269060_(inventoryStack.m_41620_(limit));
						} else {
							inv.m_6836_(clickedButton, ItemStack.f_41583_);
							swapSlot.m_269060_(inventoryStack);
						}
					}
				} else if (swapSlot.m_8010_(player) && swapSlot.m_5857_(inventoryStack)) {
					int limit = swapSlot.m_5866_(inventoryStack);
					if (inventoryStack.m_41613_() > limit) {
						swapSlot.m_269060_(inventoryStack.m_41620_(limit));
						swapSlot.m_142406_(player, slotStack);
						// The displaced slot stack is dropped when the inventory cannot take it.
						if (!inv.m_36054_(slotStack)) {
							player.m_36176_(slotStack, true);
						}
					} else {
						inv.m_6836_(clickedButton, slotStack);
						swapSlot.m_269060_(inventoryStack);
						swapSlot.m_142406_(player, slotStack);
					}
				}
			}
		} else if (clickType == ClickType.CLONE && player.m_150110_().f_35937_ && this.m_142621_().m_41619_() && slotId >= 0) {
			LOGGER.debug("clone click");
			Slot cloneSlot = this.f_38839_.get(slotId);
			if (cloneSlot.m_6657_()) {
				ItemStack cloned = cloneSlot.m_7993_().m_41777_();
				cloned.m_41764_(cloned.m_41741_());
				m_142503_(cloned);
			}
		} else if (clickType == ClickType.THROW && this.m_142621_().m_41619_() && slotId >= 0) {
			LOGGER.debug("throw click");
			Slot throwSlot = this.f_38839_.get(slotId);
			// Button 0 throws one item, and any other button throws the slot's whole stack.
			int throwCount = clickedButton == 0 ? 1 : throwSlot.m_7993_().m_41613_();
			ItemStack thrown = throwSlot.m_150647_(throwCount, Integer.MAX_VALUE, player);
			player.m_36176_(thrown, true);
		} else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
			LOGGER.debug("pickup all click");
			Slot pickupSlot = this.f_38839_.get(slotId);
			ItemStack cursor = this.m_142621_();
			if (!cursor.m_41619_() && (!pickupSlot.m_6657_() || !pickupSlot.m_8010_(player))) {
				// Button 0 scans from the first slot forward, and any other button scans from the
				// last slot backward.
				int startIndex = clickedButton == 0 ? 0 : this.f_38839_.size() - 1;
				int step = clickedButton == 0 ? 1 : -1;
				for (int pass = 0; pass < 2; ++pass) {
					for (int slotIndex = startIndex; slotIndex >= 0 && slotIndex < this.f_38839_.size() && cursor.m_41613_() < cursor.m_41741_(); slotIndex += step) {
						Slot otherSlot = this.f_38839_.get(slotIndex);
						if (otherSlot.m_6657_() && m_38899_(otherSlot, cursor, true) && otherSlot.m_8010_(player) && this.m_5882_(cursor, otherSlot)) {
							ItemStack otherStack = otherSlot.m_7993_();
							// The first pass skips full stacks and the second takes from any
							// stack, so partial stacks are drained first. Each take is capped by
							// the cursor's free room.
							if (pass != 0 || otherStack.m_41613_() != otherStack.m_41741_()) {
								ItemStack taken = otherSlot.m_150647_(otherStack.m_41613_(), cursor.m_41741_() - cursor.m_41613_(), player);
								cursor.m_41769_(taken.m_41613_());
							}
						}
					}
				}
			}
		}
    }
	
	public void beforeSlotSetByPlayer(Slot slot, ItemStack itemStack) {
		LOGGER.debug("before slot changed, slot=" + slot.getSlotIndex() + ", itemStack=" + itemStack);
		// Acts only for page slots backed by this menu's own container object.
		if (slot.getSlotIndex() < this.getPageSize() && slot.f_40218_ == this.container) {
			ItemStorage storage = this.getItemStorage();
			if (storage != null) {
				LOGGER.debug("Lookup item for: " + itemStack);
				storage.getMatchingRecordFromItemStack(itemStack);
				// Keeps a copy so later changes to the caller's stack do not alter what
				// afterSlotSetByPlayer deposits.
				itemStackBeingModified = itemStack.m_41777_();
			}
		}
	}
	
	public void afterSlotSetByPlayer(Slot slot, ItemStack itemStack) {
		LOGGER.debug("after slot changed, slot=" + slot.getSlotIndex() + ", itemStack=" + itemStackBeingModified);
		if (slot.getSlotIndex() < this.getPageSize() && slot.f_40218_ instanceof EnhancedSimpleContainer) {
			ItemStorage storage = this.getItemStorage();
			if (storage != null) {
				LOGGER.debug("Deposit item: " + itemStack);
				storage.getMatchingRecordFromItemStack(itemStackBeingModified);
				// Writes the recorded count into the caller's stack, then deposits the recorded
				// copy. Only this menu is repopulated, not the other open menus.
				itemStack.m_41764_(itemStackBeingModified.m_41613_());
				storage.depositItemStack(itemStackBeingModified);
				this.populateSlotsFromView();
			}
		}
	}
	
	public void onSlotSetByPlayer(Slot slot, ItemStack itemStack) {
		LOGGER.debug("after slot changed, slot=" + slot.getSlotIndex() + ", itemStack=" + itemStack);
		// Page slots in any EnhancedSimpleContainer are deposited straight into storage, then
		// every registered menu is refreshed.
		if (slot.getSlotIndex() < this.getPageSize() && slot.f_40218_ instanceof EnhancedSimpleContainer) {
			ItemStorage storage = this.getItemStorage();
			if (storage != null) {
				LOGGER.debug("Deposit item: " + itemStack);
				storage.getMatchingRecordFromItemStack(itemStack);
				storage.depositItemStack(itemStack);
				if (this.chestEntity != null) {
					this.chestEntity.m_6596_();
				}
				this.refreshViewForAllPlayers();
			}
		}
	}
	
	/**
	 * Withdraws up to requestedCount of the given item from storage and refreshes all menus.
	 * Returns the empty stack when no storage is reachable.
	 */
	public ItemStack onRequestRemoveItemFromChest(ItemStack toRemove, int requestedCount) {
		LOGGER.debug("onRequestRemoveItemFromChest for item=" + toRemove + " with count=" + requestedCount);
		ItemStorage storage = this.getItemStorage();
		if (storage != null) {
			ItemStack result = storage.withdrawItemStack(toRemove, requestedCount);
			if (this.chestEntity != null) {
				this.chestEntity.m_6596_();
			}
			this.refreshViewForAllPlayers();
			LOGGER.debug("withdraw resulted in item=" + result);
			return result;
		}
		return ItemStack.f_41583_;
	}
	
	private void clearAllSlots() {
		// Clears only page slots 0 to 90; player slots are untouched.
		for (int i = 0; i < this.getPageSize(); ++i) {
			this.m_38853_(i).m_5852_(ItemStack.f_41583_);
		}
	}
	
	private void populateSlotsFromView() {
		// Only menus whose chest level has f_46443_ clear rebuild from storage. Any other menu
		// keeps its slots and only runs the m_38946_ below.
		if (this.chestEntity != null && !this.chestEntity.m_58904_().f_46443_) {
			this.clearAllSlots();
			ItemStorage storage = this.getItemStorage();
			if (storage != null) {
				LOGGER.debug("Storage has " + storage.getTotalNumberOfRecords() + " total record(s)");
				if (this.sortMethod == null) {
					ItemStorage.SortMethod savedSortMethod = lastUsedSortMethodPerPlayer.get(this.playerInventory.f_35978_);
					if (savedSortMethod != null) {
						this.sortMethod = savedSortMethod;
					} else {
						this.sortMethod = ItemStorage.SortMethod.MostRecentTimestamp;
					}
				}
				// The cast relies on this path running only for server-side menus, whose owner is
				// a ServerPlayer.
				lastUsedSortMethodPerPlayer.put((ServerPlayer)this.playerInventory.f_35978_, this.sortMethod);
				// The page starts scrollSkipCount records in and holds at most 91 entries. If
				// fewer come back, the remaining slots stay empty from the clear above.
				List<ItemStack> toDisplay = storage.getPageView(this.sortMethod, this.scrollSkipCount, this.getPageSize(), this.searchText);
				if (toDisplay != null) {
					LOGGER.debug("Show " + toDisplay.size() + " items from view");
					for (int i = 0; i < toDisplay.size(); ++i) {
						this.m_38853_(i).m_5852_(toDisplay.get(i));
					}
				}
			}
		}
		this.m_38946_();
		if (this.chestEntity != null && !this.chestEntity.m_58904_().f_46443_) {
			ItemStorage storage = this.getItemStorage();
			if (storage != null) {
				// Filters are sent after m_38946_, on every populate, including each refresh
				// triggered by another player.
				storage.sendFiltersToPlayer((ServerPlayer) this.playerInventory.f_35978_);
			}
		}
	}
	
	public void refreshView() {
		this.populateSlotsFromView();
	}
	
	@Override
	public void m_182406_(int slotId, int stateId, ItemStack itemStack) {
		LOGGER.debug("setitem called with item = " + itemStack);
		super.m_182406_(slotId, stateId, itemStack);
	}
	
	private ItemStorage getItemStorage() {
		// Lazy adoption. Once chestEntity is set it is kept, and the container check is skipped on
		// later calls.
		if (this.container instanceof CorruptedChestBlockEntity && this.chestEntity == null) {
			var corruptedChest = (CorruptedChestBlockEntity) this.container;
			this.chestEntity = corruptedChest;
		}
		if (this.chestEntity != null) {
			return this.chestEntity.itemStorage;
		}
		return null;
	}
	
	public void setChestSortMethod(ItemStorage.SortMethod sortMethod) {
		this.sortMethod = sortMethod;
	}
	
	
	/**
	 * Added to this menu in the constructor through m_38893_.
	 */
	public class SlotListener implements ContainerListener {
		CorruptedChestMenu parent;
		public boolean ignoreUpdates = false;
		public SlotListener(CorruptedChestMenu parent) {
			this.parent = parent;
		}
		@Override
		public void m_7934_(AbstractContainerMenu pContainerToSend, int pSlotInd, ItemStack pStack) {
			if (!this.ignoreUpdates) {
			}
		}
		@Override
		public void m_142153_(AbstractContainerMenu pContainerMenu, int pDataSlotIndex, int pValue) {
		}
	}
	
    public void m_182410_(int pStateId, List<ItemStack> pItems, ItemStack pCarriedItem) {
    	if (pItems == null) {
    		LOGGER.debug("initializeContents with null items");
    	} else {
    		LOGGER.debug("initializeContents with " + pItems.size() + " items");
    	}
    	
    	// Fills slots in order from index 0.
    	for (int k = 0; k < pItems.size(); ++k) {
    		this.m_38853_(k).m_5852_(pItems.get(k));
    	}
    	this.m_142503_(pCarriedItem);
    	
    	// An identity check against the shared empty constant. Any other carried stack object,
    	// even an empty one, is recorded.
    	if (this.m_142621_() != null
    			&& this.m_142621_() != ItemStack.f_41583_) {
    		this.lastValidCarried = this.m_142621_();
    	}
    	
    	// A non-empty first item overrides the carried stack recorded just above.
    	if (!pItems.isEmpty()) {
    		if (!pItems.get(0).m_41619_()) {
    			this.lastValidCarried = pItems.get(0);
    		}
    	}
    }
	
	public boolean m_6875_(Player pPlayer) {
		// Whether the player may keep using the menu is decided by the container.
		return this.container.m_6542_(pPlayer);
	}
	
	@Override
	protected boolean m_38903_(ItemStack pStack, int pStartIndex, int pEndIndex, boolean pReverseDirection) {
		// True is used for page-to-player moves. The stack is withdrawn from storage, and the
		// superclass merges the withdrawn stack into the given slot range.
		if (pReverseDirection) {
			var removed = this.onRequestRemoveItemFromChest(pStack, pStack.m_41613_());
			if (this.chestEntity != null) {
				this.chestEntity.m_6596_();
			}
			super.m_38903_(removed, pStartIndex, pEndIndex, pReverseDirection);
		} else {
			// The forward path offers the whole stack to the single slot at pStartIndex, page slot
			// 0, and not to the rest of the range.
			this.m_38853_(pStartIndex).m_150656_(pStack, pStack.m_41613_());
			if (this.chestEntity != null) {
				this.chestEntity.m_6596_();
			}
		}
		// Returns false on both paths. m_7648_ treats false as the end of the move, refreshing the
		// view for page slots and returning empty.
		return false;
	}
	
	public ItemStack m_7648_(Player pPlayer, int pSlotnum) {
		LOGGER.debug("quickMoveStack for slotId=" + pSlotnum);
		ItemStack result = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(pSlotnum);
		if (slot != null && slot.m_6657_()) {
			ItemStack slotStack = slot.m_7993_();
			result = slotStack.m_41777_();
			// Page slots move into the player's inventory, and player slots move into the page.
			if (pSlotnum < this.containerRows * SLOTS_PER_ROW) {
				// Move item INTO inventory
				if (pPlayer.m_150109_().m_36062_() == -1) {
					return ItemStack.f_41583_;
				}
				
				if (!this.m_38903_(slotStack, this.containerRows * SLOTS_PER_ROW, this.f_38839_.size(), true)) {
					this.refreshView();
					return ItemStack.f_41583_;
				}
			} else if (!this.m_38903_(slotStack, 0, this.containerRows * SLOTS_PER_ROW, false)) {
				// Move item OUT of inventory
				return ItemStack.f_41583_;
			}
			
			if (slotStack.m_41619_()) {
				slot.m_269060_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}
		}
		return result;
	}
	
	@Override
	public void m_6877_(Player pPlayer) {
		// The order matters. The menu leaves serverChestMenus before the emptiness check below, so
		// the last viewer to close triggers the broadcast.
		super.m_6877_(pPlayer);
		this.container.m_5785_(pPlayer);
		if (this.chestEntity != null && !this.chestEntity.m_58904_().f_46443_) {
			this.chestEntity.serverChestMenus.remove(this);
		}
		if (pPlayer.m_7578_()) {
			clientSavedFilters.clear();
		}
		if (!pPlayer.m_9236_().f_46443_ && this.chestEntity != null && this.chestEntity.serverChestMenus.isEmpty()) {
			// Sent to every client, carrying the chest's position and false.
			AwakenedEvilNetwork.INSTANCE.send(new ClientboundChestOpenPacket(this.chestEntity.m_58899_(), false), PacketDistributor.ALL.noArg());
		}
	}
	
	public Container getContainer() {
		return this.container;
	}
	
	public int getRowCount() {
		return this.containerRows;
	}
	
	public int getPageSize() {
		// Fixed at 91 and independent of containerRows.
		return ROW_COUNT * SLOTS_PER_ROW;
	}
	
}
