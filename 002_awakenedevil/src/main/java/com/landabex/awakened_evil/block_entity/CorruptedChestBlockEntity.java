package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CorruptedChestBlockEntity extends BlockEntity implements Container, GeoBlockEntity, WorldlyContainer {
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	/**
	 * One entity type serves all seven corrupted chest wood variants, so each of these blocks must
	 * be registered before this type is built.
	 */
	public static final BlockEntityType<CorruptedChestBlockEntity> CORRUPTED_CHEST_BLOCK_ENTITY = BlockEntityType.Builder.m_155273_(CorruptedChestBlockEntity::new, AERegistry.BLOCK_CORRUPTED_OAK_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_SPRUCE_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_BIRCH_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_ACACIA_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_CHERRY_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_DARK_OAK_CHEST.get(),
			AERegistry.BLOCK_CORRUPTED_JUNGLE_CHEST.get()).m_58966_(null);
	private static final Logger LOGGER = LogManager.getLogger();
	
	public boolean chestIsOpen = false;
	public boolean wantToCloseChest = false;
	
	public long uniqueId = -1L;
	public WoodType woodType;
	
	public List<CorruptedChestMenu> serverChestMenus = new ArrayList<CorruptedChestMenu>();
	
	public ItemStorage itemStorage = new ItemStorage();

	public CorruptedChestBlockEntity(BlockPos pos, BlockState state) {
		super(CORRUPTED_CHEST_BLOCK_ENTITY, pos, state);
	}
	
	public void loadSavedData() {
		// A uniqueId of zero or less, including the default -1, means no storage files exist yet,
		// so nothing is read.
		if (this.uniqueId > 0L) {
			this.itemStorage.readAllRecordsFromFile(this.uniqueId);
			this.itemStorage.readAllFiltersFromFile(this.uniqueId);
		}
	}
	
	public void saveData() {
		// The storage files are keyed by uniqueId and are skipped until a positive id is assigned.
		if (this.uniqueId > 0L) {
			this.itemStorage.saveAllRecordsToFile(this.uniqueId);
			this.itemStorage.saveAllFiltersToFile(this.uniqueId);
		}
	}
	
	public void loadFromNbt(CompoundTag nbtTag) {
		if (nbtTag != null) {
			// Storage is loaded only when the tag carries an id. A chest saved without one keeps
			// an empty storage.
			if (nbtTag.m_128441_("UniqueId")) {
				this.uniqueId = nbtTag.m_128454_("UniqueId");
				this.loadSavedData();
			}
		}
	}
	
	public void saveToNbt(CompoundTag nbtTag) {
		if (nbtTag != null) {
			// Every NBT save also rewrites the record and filter files. Without a positive id,
			// neither the id nor the files are written.
			if (this.uniqueId > 0L) {
				nbtTag.m_128356_("UniqueId", this.uniqueId);
				this.saveData();
			}
		}
	}
	
	@Override
	public void m_142466_(CompoundTag nbtTag) {
		super.m_142466_(nbtTag);
		this.loadFromNbt(nbtTag);
	}
	
	@Override
	protected void m_183515_(CompoundTag nbtTag) {
		this.saveToNbt(nbtTag);
	}
	
	@Override
	public void m_6211_() {
	}
	
	/**
	 * This is the count of storage records shown as slots 0 to 12. The slot at this index is the
	 * extra insert slot.
	 */
	private int containerPeekSize = 13;
	
	public static final int REFRIGERATOR_CONTAINER_SIZE = 91;
	private NonNullList<ItemStack> items = NonNullList.m_122780_(REFRIGERATOR_CONTAINER_SIZE, ItemStack.f_41583_);
	public NonNullList<ItemStack> getItems() {
		return this.items;
	}
	
	// Only a peek window of the stored records is exposed, plus one extra slot for inserting
	@Override
	public int m_6643_() {
		return this.containerPeekSize + 1;
	}

	@Override
	public boolean m_7983_() {
		return this.itemStorage.getTotalNumberOfRecords() == 0;
	}
	
	/**
	 * A value of -1 means no stack is being tracked for in-place count edits.
	 */
	private int recordedCount = -1;
	private ItemStack lastReturnedItemStack = null;
	@Override
	public ItemStack m_8020_(int slot) {
		// Slots past the peek window always read as empty, so items put there reach storage only
		// through m_6836_.
		if (slot < containerPeekSize) {
			ItemStack itemStack = itemStorage.getItemStackForSlot(slot);
			LOGGER.debug("got itemStack=" + itemStack + " for slot=" + slot);
			// The returned stack and its count are remembered so that m_6596_ can detect callers
			// that change the count directly.
			this.lastReturnedItemStack = itemStack;
			recordedCount = itemStack.m_41613_();
			return itemStack;
		}
		recordedCount = -1;
		this.lastReturnedItemStack = ItemStack.f_41583_;
		return ItemStack.f_41583_;
	}
	
	// Detects count changes made directly on the last returned stack and syncs them into storage
	@Override
	public void m_6596_() {
		if (this.lastReturnedItemStack != null && this.lastReturnedItemStack != ItemStack.f_41583_) {
			if (this.recordedCount != -1) {
				int newCount = this.lastReturnedItemStack.m_41613_();
				if (this.recordedCount != newCount) {
					// For example, recorded 10 and now 14 deposits a copy of 4. Recorded 10 and
					// now 7 withdraws 3. Tracking resets only after a change.
					int difference = newCount - this.recordedCount;
					if (difference > 0) {
						ItemStack toInsert = this.lastReturnedItemStack.m_41777_();
						toInsert.m_41764_(difference);
						this.itemStorage.depositItemStack(toInsert);
						this.refreshChestView();
					}
					else if (difference < 0) {
						this.itemStorage.withdrawItemStack(this.lastReturnedItemStack, Math.abs(difference));
						this.refreshChestView();
					}
					
					recordedCount = -1;
					this.lastReturnedItemStack = null;
				}
			}
		}
		super.m_6596_();
	}
	
	@Override
	public ItemStack m_7407_(int slot, int amount) {
		LOGGER.debug("removeItem for slot=" + slot + " with count=" + amount);
		// Tracking is dropped first so that the following m_6596_ does not apply this withdrawal a
		// second time.
		this.lastReturnedItemStack = null;
		var itemStack = itemStorage.withdrawItemStack(itemStorage.getItemStackForSlot(slot), amount);
		this.refreshChestView();
		return itemStack;
	}
	
	@Override
	public ItemStack m_8016_(int slot) {
		LOGGER.debug("removeItemNoUpdate for slot=" + slot);
		this.lastReturnedItemStack = null;
		var slotStack = itemStorage.getItemStackForSlot(slot);
		var itemStack = itemStorage.withdrawItemStack(slotStack, slotStack.m_41613_());
		this.refreshChestView();
		return itemStack;
	}
	
	@Override
	public void m_6836_(int slot, ItemStack itemStack) {
		this.lastReturnedItemStack = null;
		LOGGER.debug("set itemStack=" + itemStack + " for slot=" + slot);
		// The slot index is ignored here. Every stack set into any slot is added to storage.
		this.itemStorage.depositItemStack(itemStack);
		this.refreshChestView();
	}

	@Override
	public boolean m_6542_(Player player) {
		// The check fails once this entity is no longer the one at its position. The 64.0 limit is
		// a squared distance, which is 8 blocks from the block's centre.
		if (this.m_58904_().m_7702_(this.f_58858_) != this) {
            return false;
        } else {
            return player.m_20275_((double)this.f_58858_.m_123341_() + 0.5D, (double)this.f_58858_.m_123342_() + 0.5D, (double)this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
        }
	}
	

	public void refreshChestView() {
		if (!this.serverChestMenus.isEmpty()) {
			// Only the first open menu is refreshed, and it is expected to update every viewer.
			CorruptedChestMenu firstMenu = this.serverChestMenus.get(0);
			firstMenu.refreshViewForAllPlayers();
		}
	}
	
	public static void tick(Level world, BlockPos blockPos, BlockState state, CorruptedChestBlockEntity blockEntity) {
		blockEntity.tick();
	}
	
	private int tickCount = 0;
	public void tick() {
		if (this.tickCount % 100 == 0) {
		}
		++this.tickCount;
	}
	
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {

		float volume = 0.5f;
		float randMagnitude = 0.3f;
		// The pitch is a random value from 0.7 up to 1.3.
		float pitch = 1.0f + (float) (Math.random()*randMagnitude*2 - randMagnitude);
		
		if (this.chestIsOpen) {

			// The close flag also marks an open animation that has already started, so the open
			// animation and sound play once per opening.
			if (!this.wantToCloseChest) {
				this.wantToCloseChest = true;
				event.getController().forceAnimationReset();
                event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_chest.open"));
                this.m_58904_().m_245747_(this.m_58899_(), SoundEvents.f_11749_, SoundSource.BLOCKS, volume, pitch, false);
			}
		}
		else {
			
			// The close animation plays once, right after the chest stops being open. After that,
			// idle resumes when the current animation ends.
			if (this.wantToCloseChest) {

				this.wantToCloseChest = false;
				event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_chest.close"));
				this.m_58904_().m_245747_(this.m_58899_(), SoundEvents.f_11747_, SoundSource.BLOCKS, volume, pitch, false);
			}
			else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
                event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.corrupted_chest.idle"));
			}
		}
		
		return PlayState.CONTINUE;
    }
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 1 tick blends between animations almost instantly.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 1, this::predicate));
    }

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	private int[] slotList = null;
	
	@Override
	public int[] m_7071_(Direction direction) {
		// The slot array is built once. It stays valid only while m_6643_ returns a fixed size.
		if (this.slotList == null) {
			this.slotList = new int[this.m_6643_()];
			for (int i = 0; i < this.m_6643_(); ++i) {
				this.slotList[i] = i;
			}
		}
		return this.slotList;
	}

	@Override
	public boolean m_7155_(int slot, ItemStack stack, Direction dir) {
		// Insertion is allowed into any slot from any side.
		return true;
	}
	
	// Only allow extraction if the neighbouring container on that side has room for the stack
	@Override
	public boolean m_7157_(int slot, ItemStack stack, Direction dir) {
		var blockEntityInv = this.f_58857_.m_7702_(this.m_58899_().m_121945_(dir));
		if (blockEntityInv instanceof Container) {
			Container container = (Container)blockEntityInv;
			
			for (int i = 0; i < container.m_6643_(); ++i) {
				ItemStack itemStack = container.m_8020_(i);
				
				// Null entries in the neighbour's container count as neither empty nor compatible.
				boolean hasEmptySlot = (itemStack != null && itemStack.m_41619_());
				// A slot fits when it holds the same item with matching tags and the combined
				// count stays within that stack's maximum size.
				boolean hasCompatibleSlot = (itemStack != null 
						&& ItemStack.m_150942_(stack, itemStack) 
						&& itemStack.m_41613_() + stack.m_41613_() <= itemStack.m_41741_());
				
				if (hasEmptySlot || hasCompatibleSlot) {
					return true;
				}
			}
		}
		
		return false;
	}
	
}
