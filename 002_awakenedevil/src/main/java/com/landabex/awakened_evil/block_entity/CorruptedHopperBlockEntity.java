package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A 5-slot hopper. It pulls items from the container above and pushes them into the container it
 * faces, one item per transfer. Only items that match the search text are pulled in.
 */
public class CorruptedHopperBlockEntity extends BlockEntity implements Container, GeoBlockEntity {
	
	public static final BlockEntityType<CorruptedHopperBlockEntity> CORRUPTED_HOPPER_BLOCK_ENTITY = 
			BlockEntityType.Builder.m_155273_(CorruptedHopperBlockEntity::new, AERegistry.BLOCK_CORRUPTED_HOPPER.get()).m_58966_(null);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	public static final int CONTAINER_SIZE = 5;
	/**
	 * Ticks to wait after a tick that moved an item.
	 */
	public static final int TRANSFER_COOLDOWN_TICKS = 8;
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private NonNullList<ItemStack> items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
	private int cooldownTicks = 0;
	
	/**
	 * Null until a text is set. Null or empty lets every item in.
	 */
	private String searchText = null;
	
	public CorruptedHopperBlockEntity(BlockPos pos, BlockState state) {
		super(CORRUPTED_HOPPER_BLOCK_ENTITY, pos, state);
	}
	
	public String getSearchText() {
		return this.searchText;
	}
	
	public void setSearchText(String searchText) {
		this.searchText = searchText;
		this.m_6596_();
	}
	
	/**
	 * Server only. Once the cooldown has run out, pushes one item into the faced container and
	 * pulls one matching item from the container above.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, CorruptedHopperBlockEntity entity) {
		if (level.f_46443_) {
			return;
		}
		if (entity.cooldownTicks > 0) {
			entity.cooldownTicks--;
			return;
		}
		
		boolean moved = entity.pushItem(level, pos, state.m_61143_(DirectionalBlock.f_52588_));
		moved |= entity.pullItem(level, pos);
		if (moved) {
			entity.cooldownTicks = TRANSFER_COOLDOWN_TICKS;
			entity.m_6596_();
		}
	}
	
	/**
	 * Moves one item of the first non-empty slot that the faced container takes.
	 */
	private boolean pushItem(Level level, BlockPos pos, Direction facing) {
		if (!(level.m_7702_(pos.m_121945_(facing)) instanceof Container target)) {
			return false;
		}
		for (int i = 0; i < this.items.size(); ++i) {
			ItemStack itemStack = this.items.get(i);
			if (!itemStack.m_41619_() && insertOne(target, itemStack, facing.m_122424_())) {
				itemStack.m_41774_(1);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes one item of the first stack above that matches the search text and fits in here.
	 */
	private boolean pullItem(Level level, BlockPos pos) {
		if (!(level.m_7702_(pos.m_7494_()) instanceof Container source)) {
			return false;
		}
		for (int i = 0; i < source.m_6643_(); ++i) {
			ItemStack itemStack = source.m_8020_(i);
			if (itemStack.m_41619_() || !ItemStorage.evaluateFilterTextUsingPostfixExpression(itemStack, this.searchText)) {
				continue;
			}
			if (source instanceof WorldlyContainer worldly && !worldly.m_7157_(i, itemStack, Direction.DOWN)) {
				continue;
			}
			if (insertOne(this, itemStack, Direction.UP)) {
				source.m_7407_(i, 1);
				source.m_6596_();
				LOGGER.debug("hopper pulled " + itemStack);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Puts one item like itemStack into the first slot of target that is empty or holds the same
	 * item with room left, and that accepts it from side. itemStack itself is not changed.
	 */
	private static boolean insertOne(Container target, ItemStack itemStack, Direction side) {
		ItemStack one = itemStack.m_41777_();
		one.m_41764_(1);
		for (int i = 0; i < target.m_6643_(); ++i) {
			ItemStack contained = target.m_8020_(i);
			boolean fits = contained.m_41619_() || ItemStack.m_150942_(contained, one) && contained.m_41613_() < contained.m_41741_();
			if (!fits || !target.m_7013_(i, one)) {
				continue;
			}
			if (target instanceof WorldlyContainer worldly && !worldly.m_7155_(i, one, side)) {
				continue;
			}
			if (contained.m_41619_()) {
				target.m_6836_(i, one);
			} else {
				contained.m_41769_(1);
			}
			target.m_6596_();
			return true;
		}
		return false;
	}
	
	@Override
	public int m_6643_() {
		return CONTAINER_SIZE;
	}
	
	@Override
	public boolean m_7983_() {
		for (ItemStack itemStack : this.items) {
			if (!itemStack.m_41619_()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public ItemStack m_8020_(int slot) {
		return this.items.get(slot);
	}
	
	@Override
	public ItemStack m_7407_(int slot, int count) {
		ItemStack removed = this.items.get(slot).m_41620_(count);
		this.m_6596_();
		return removed;
	}
	
	@Override
	public ItemStack m_8016_(int slot) {
		ItemStack removed = this.items.get(slot);
		this.items.set(slot, ItemStack.f_41583_);
		return removed;
	}
	
	@Override
	public void m_6836_(int slot, ItemStack itemStack) {
		this.items.set(slot, itemStack);
		this.m_6596_();
	}
	
	@Override
	public boolean m_6542_(Player player) {
		// Valid while this entity is still the one at its position and the player is within 8
		// blocks of the block's centre (64 is the squared distance).
		if (this.m_58904_().m_7702_(this.f_58858_) != this) {
			return false;
		}
		return player.m_20275_((double)this.f_58858_.m_123341_() + 0.5D, (double)this.f_58858_.m_123342_() + 0.5D, (double)this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
	}
	
	@Override
	public void m_6211_() {
		for (int i = 0; i < this.items.size(); ++i) {
			this.items.set(i, ItemStack.f_41583_);
		}
	}
	
	/**
	 * Reads the slots and, when saved, the search text.
	 */
	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.items = NonNullList.m_122780_(CONTAINER_SIZE, ItemStack.f_41583_);
		ContainerHelper.m_18980_(tag, this.items);
		this.searchText = tag.m_128441_("SearchText") ? tag.m_128461_("SearchText") : null;
	}
	
	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ContainerHelper.m_18973_(tag, this.items);
		if (this.searchText != null) {
			tag.m_128359_("SearchText", this.searchText);
		}
	}
	
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		registrar.add(new AnimationController<CorruptedHopperBlockEntity>(this, "controller", 1, this::predicate));
	}
	
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
