/*
 * Keeps one item on each of five altar platforms, four corners and a center, saves them to NBT and
 * sends them to clients, and runs a timed craft. Another caller sets upcomingItemStack and the
 * remove flags. The static tick then counts ticks and, when the count is reached, takes one item
 * from the center and from each flagged corner. On the server it also drops the result in front of
 * the altar. The animation predicate reads firstAnimationTick and justFinishedRecipe to pick the
 * deploy, craft or idle animation.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.block.UnholyAltarBlock;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UnholyAltarBlockEntity extends BlockEntity implements GeoBlockEntity {

	/**
	 * Block entity type for the altar block, built from this class's constructor; the builder's
	 * final call gets null.
	 */
	public static final BlockEntityType<UnholyAltarBlockEntity> UNHOLY_ALTAR_BLOCK_ENTITY = BlockEntityType.Builder.m_155273_(UnholyAltarBlockEntity::new, AERegistry.BLOCK_UNHOLY_ALTAR.get()).m_58966_(null);
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	/**
	 * Makes the predicate queue the deploy animation on its first call only.
	 */
	private boolean firstAnimationTick = true;
	/**
	 * Set from outside this class; the next predicate call clears it and restarts the controller
	 * on the craft animation.
	 */
	public boolean justFinishedRecipe = false;
	/**
	 * A non-null value means a craft is pending: tick counts up while it is set and spawns it when
	 * the count reaches UPCOMING_TICKS_REQUIRED.
	 */
	public ItemStack upcomingItemStack = null;
	/**
	 * Chooses which corner platforms lose one item when the pending craft completes; the center
	 * always loses one.
	 */
	public boolean removeTL = false, removeTR = false, removeBL = false, removeBR = false;
	public int upcomingItemTicks = 0;
	public int UPCOMING_TICKS_REQUIRED = 40;
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public static enum PlatformLocation {
		TopLeft,
		BottomLeft,
		TopRight,
		BottomRight,
		Center
	};
	
	/**
	 * Indexed by PlatformLocation ordinal, so TopLeft is 0, TopRight is 2 and Center is 4; a slot
	 * stays null until it is filled or loaded.
	 */
	private ItemStack[] platformItems = new ItemStack[5];
	
	public ItemStack getItemOnPlatform(PlatformLocation loc) {
		int platformIndex = loc.ordinal();
		ItemStack existing = this.platformItems[platformIndex];
		// A null slot and an empty stack are treated alike, so callers see null for both.
		if (existing == null || existing.m_41619_()) {
			return null;
		}
		return existing;
	}
	
	/**
	 * Marks the block changed before checking the slot; stores the one-item stack split from toAdd
	 * only when the slot is free, otherwise returns false and leaves toAdd alone.
	 */
	public boolean addItemToPlatform(PlatformLocation loc, ItemStack toAdd) {
		this.m_6596_();
		int platformIndex = loc.ordinal();
		ItemStack existing = this.platformItems[platformIndex];
		if (existing == null || existing.m_41619_()) {
			ItemStack oneItem = toAdd.m_41620_(1);
			this.platformItems[platformIndex] = oneItem;
			return true;
		}
		return false;
	}
	
	private void saveToTag(CompoundTag tag) {
		CompoundTag itemTag = new CompoundTag();
		// The list is sized from the array, five entries, and prefilled with the same default
		// stack that stands in for null slots.
		NonNullList<ItemStack> items = NonNullList.m_122780_(this.platformItems.length, ItemStack.f_41583_);
		for (int i = 0; i < this.platformItems.length; i++) {
			ItemStack toSet = this.platformItems[i];
			// A NonNullList rejects null, so unfilled slots are written as the default stack.
			if (toSet == null) {
				toSet = ItemStack.f_41583_;
			}
			items.set(i, toSet);
		}
		ContainerHelper.m_18973_(itemTag, items);
		// Nested under "Items", the key loadFromTag checks and reads back.
		tag.m_128365_("Items", itemTag);
	}
	
	private void loadFromTag(CompoundTag tag) {
		// Without the key, the current platform items are left as they are.
		if (tag.m_128441_("Items")) {
			CompoundTag itemTag = (CompoundTag) tag.m_128423_("Items");
			NonNullList<ItemStack> items = NonNullList.m_122780_(this.platformItems.length, ItemStack.f_41583_);
			ContainerHelper.m_18980_(itemTag, items);
			for (int i = 0; i < this.platformItems.length; i++) {
				this.platformItems[i] = items.get(i);
			}
		}
	}
	
	@Override
    protected void m_183515_(CompoundTag tag) {
		this.saveToTag(tag);
        super.m_183515_(tag);
    }
	
	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.loadFromTag(tag);
	}
	
	/**
	 * The client update tag carries the platform items, so a client learns what each platform
	 * holds when it receives this tag.
	 */
	@Override
	public CompoundTag m_5995_() {
		CompoundTag tag = super.m_5995_();
		this.saveToTag(tag);
		return tag;
	}
	
	@Override
	public void handleUpdateTag(CompoundTag tag) {
		this.loadFromTag(tag);
		super.handleUpdateTag(tag);
	}
	
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
	
	/**
	 * Runs each tick for a pending craft. Example: with the default of 40, the craft completes on
	 * the 40th increment of upcomingItemTicks.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, UnholyAltarBlockEntity entity) {
		if (entity.upcomingItemStack != null) {
			entity.upcomingItemTicks++;
			if (entity.upcomingItemTicks >= entity.UPCOMING_TICKS_REQUIRED) {
				//TODO handle overflow in the stack count, if it is more than that, then it needs to consume another set of ingredients
				//TODO cant set recipe to require more than max stack size. also catalyst needs to be included in this? not sure how using an item on self would work there. plus it needs to be an item on the ground so that is an issue
				ItemStack toAdd = entity.upcomingItemStack;
				// Clearing the pending stack makes later ticks skip this whole block until a new
				// stack is set.
				entity.upcomingItemStack = null;
				
				if (entity.removeBL) {
					entity.getItemOnPlatform(PlatformLocation.BottomLeft).m_41620_(1);
				}
				if (entity.removeBR) {
					entity.getItemOnPlatform(PlatformLocation.BottomRight).m_41620_(1);
				}
				if (entity.removeTL) {
					entity.getItemOnPlatform(PlatformLocation.TopLeft).m_41620_(1);
				}
				if (entity.removeTR) {
					entity.getItemOnPlatform(PlatformLocation.TopRight).m_41620_(1);
				}
				entity.getItemOnPlatform(PlatformLocation.Center).m_41620_(1);
				// Marks the block changed so the reduced platform stacks are saved.
				entity.m_6596_();
				
				// Only the server spawns the result item; the platform consumption above runs on
				// both sides.
				if (!level.f_46443_) {
					//spawn a new item in the world now
					BlockPos abovePos = pos.m_7494_();
					// One block above the altar, then one step in the direction held by the block
					// state's facing property.
					BlockPos aboveAndForwardPos = abovePos.m_121945_(state.m_61143_(UnholyAltarBlock.f_54117_));
					// Adding 0.5 to x and z centers the item in that block; y stays at the block's
					// bottom.
					ItemEntity itemEntity = new ItemEntity(level, aboveAndForwardPos.m_123341_() + 0.5, aboveAndForwardPos.m_123342_(), aboveAndForwardPos.m_123343_() + 0.5, toAdd);
					level.m_7967_(itemEntity);
				}
			}
		}
	}
	
	public UnholyAltarBlockEntity(BlockPos pos, BlockState state) {
		super(UNHOLY_ALTAR_BLOCK_ENTITY, pos, state);
	}
	
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
		if (this.firstAnimationTick) {
			this.firstAnimationTick = false;
			event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.unholy_altar.deploy"));
		}
		// A finished recipe takes priority; the idle animation is queued only when the current one
		// has finished and no craft was signalled.
		if (this.justFinishedRecipe) {
			this.justFinishedRecipe = false;
			event.getController().forceAnimationReset();
			event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.unholy_altar.craft"));
		}
		else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
			event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.unholy_altar.idle"));
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		// One controller named "controller" with a transition time of 1, driven by predicate.
		registrar.add(new AnimationController<UnholyAltarBlockEntity>(this, "controller", 1, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	
	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}

}
