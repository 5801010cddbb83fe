/*
 * Moves up to six item stacks through a single pipe block and hands each one to a neighbouring
 * container when it reaches the far side. Each slot is an ItemProgressInfo whose progress runs
 * from 0 to 1: the first half carries the stack from its input face to the centre, and the second
 * half carries it from the centre toward an output face chosen from the block state's PipeBlock
 * connection properties. The static tick calls advanceItemProgress, which moves stacks, spaces
 * them apart and, on the server, places finished stacks into the neighbour. Slot mutations set
 * itemsChanged, which tick turns into a block update; the NBT save and load methods carry the slot
 * state to disk and to clients. A caller must set nextInputDirection and nextRotation before
 * calling m_6836_, because m_6836_ copies them into the slot it fills.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class SlipstringBlockEntity extends BlockEntity implements WorldlyContainer {
	public static final BlockEntityType<SlipstringBlockEntity> SLIPSTRING_BLOCK_ENTITY = 
			BlockEntityType.Builder.m_155273_(SlipstringBlockEntity::new, AERegistry.BLOCK_SLIPSTRING.get()).m_58966_(null);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Slot count; itemProgress is filled to exactly this many entries, and slot index i always
	 * maps to itemProgress entry i.
	 */
	public static final int MAX_CONTAINER_SIZE = 6;
	/**
	 * Each unblocked tick adds 0.09, so a stack reaches the centre (0.5) after 6 ticks (0.54) and
	 * is clamped to 1.0 on the 12th tick (1.08).
	 */
	public static final float ITEM_PROGRESS_PER_TICK = 0.09f;
	/**
	 * A stack waits while any other stack is ahead of it by 0.14 or less. For example, a stack at
	 * 0.30 waits behind one at 0.40, since the gap of 0.10 is within the spacing.
	 */
	public static final float ITEM_MINIMUM_SPACING = 0.14f;
	/**
	 * Every face returns this same array from m_7071_, so all six slots are reachable from any
	 * side.
	 */
	public static int[] globalSlotList = new int[] {0,1,2,3,4,5};
	
	/**
	 * Set by slot mutations and by deliveries, and cleared in tick only on a ServerLevel after the
	 * block update is sent.
	 */
	private boolean itemsChanged = false;
	
	
	/**
	 * Only m_6211_ touches this list; slot reads and writes go to itemProgress instead.
	 */
	private NonNullList<ItemStack> items = NonNullList.m_122780_(MAX_CONTAINER_SIZE, ItemStack.f_41583_);
	private List<ItemProgressInfo> itemProgress = new ArrayList<>();
	
	/**
	 * Pending input face for the next m_6836_ call, recorded by m_7155_. m_6836_ never clears it,
	 * so later inserts reuse it until it is set again.
	 */
	public Direction nextInputDirection = null;
	public float nextRotation = 0.0f;
	
	
	public void setItemsChanged() {
		this.itemsChanged = true;
	}
	
	/**
	 * Per-slot state. x, y and z are block-local coordinates in 0..1, recomputed from progress and
	 * the directions by setLocationByProgress.
	 */
	public static class ItemProgressInfo {
		public ItemStack itemStack = ItemStack.f_41583_;
		public float x = 0;
		public float y = 0;
		public float z = 0;
		public float rotation = 0;
		public float progress = 0;
		public Direction inputDirection = null;
		public Direction outputDirection = null;
		
		@Override
		public String toString() {
			return "ItemProgressInfo[" +
					"itemStack=" + this.itemStack +
					", x=" + this.x +
					", y=" + this.y +
					", z=" + this.z +
					", progress=" + this.progress +
					"]";
		}
	}
	
	/**
	 * Throws for an index outside 0..5, because the backing list has exactly MAX_CONTAINER_SIZE
	 * entries.
	 */
	public ItemProgressInfo getProgressInfo(int index) {
		return this.itemProgress.get(index);
	}
	
	/**
	 * Wraps one stack in a one-element list so the ContainerHelper list save can store a single
	 * stack per slot entry.
	 */
	private NonNullList<ItemStack> wrapItemStackInList(ItemStack itemStack) {
		NonNullList<ItemStack> itemList = NonNullList.m_122780_(1, ItemStack.f_41583_);
		itemList.set(0, itemStack);
		return itemList;
	}
	
	/**
	 * Adds entries only when the list is empty, so the six slot objects are created once and then
	 * reused.
	 */
	private void initItemProgress() {
		if (this.itemProgress.isEmpty()) {
			for (int i = 0; i < MAX_CONTAINER_SIZE; ++i) {
				this.itemProgress.add(new ItemProgressInfo());
			}
		}
	}
	
	public SlipstringBlockEntity(BlockPos pos, BlockState state) {
		super(SLIPSTRING_BLOCK_ENTITY, pos, state);
		this.initItemProgress();
	}
	
	/**
	 * Prefers going straight through: if the face opposite the input is connected, that face is
	 * used. Otherwise it takes the first connected face in Direction's declaration order, skipping
	 * the input face. With a null input, every face is a candidate. If no face qualifies,
	 * outputDirection is left unchanged.
	 */
	private void computeOutputDirection(ItemProgressInfo info) {
		BlockState state = this.m_58900_();
		
		Boolean oppositeIsActive = false;
		if (info.inputDirection != null) {
			oppositeIsActive = state.m_61143_(PipeBlock.f_55154_.get(info.inputDirection.m_122424_()));
		}
		if (oppositeIsActive) {
			info.outputDirection = info.inputDirection.m_122424_();
		} else {
			for (Direction dir : Direction.values()) {
				if (dir != info.inputDirection) {
					Boolean active = state.m_61143_(PipeBlock.f_55154_.get(dir));
					if (active) {
						info.outputDirection = dir;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * False when there is no output yet or when the block state no longer connects on that face,
	 * for example after a neighbour was removed.
	 */
	private boolean outputDirectionIsValidForCurrentBlockState(ItemProgressInfo info) {
		if (info == null || info.outputDirection == null) {
			return false;
		}
		
		BlockState state = this.m_58900_();
		Boolean active = state.m_61143_(PipeBlock.f_55154_.get(info.outputDirection));
		if (active) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Up to 0.5 the position comes from the input face; past 0.5 it comes from the output face.
	 * For example, input EAST at progress 0.2 gives x=0.8, and output EAST at progress 0.7 gives
	 * x=0.7.
	 */
	private void setLocationByProgress(ItemProgressInfo info) {
		if (info.progress <= 0.5f) {
			if (info.inputDirection != null) {
				if (info.inputDirection == Direction.UP) {
					info.x = 0.5f;
					info.y = 1.0f - info.progress;
					info.z = 0.5f;
				} else if (info.inputDirection == Direction.DOWN) {
					info.x = 0.5f;
					info.y = info.progress;
					info.z = 0.5f;
				} else if (info.inputDirection == Direction.NORTH) {
					info.x = 0.5f;
					info.y = 0.5f;
					info.z = info.progress;
				} else if (info.inputDirection == Direction.EAST) {
					info.x = 1.0f - info.progress;
					info.y = 0.5f;
					info.z = 0.5f;
				} else if (info.inputDirection == Direction.SOUTH) {
					info.x = 0.5f;
					info.y = 0.5f;
					info.z = 1.0f - info.progress;
				} else if (info.inputDirection == Direction.WEST) {
					info.x = info.progress;
					info.y = 0.5f;
					info.z = 0.5f;
				}
			} else {
				info.x = 0.5f;
				info.y = 0.5f;
				info.z = 0.5f;
			}
		} else {
			//compute the direction to another slipstring pipe or a valid inventory
			if (!this.outputDirectionIsValidForCurrentBlockState(info)) {
				info.outputDirection = null;
				info.progress = 0.5f;
			}
			if (info.outputDirection == null) {
				this.computeOutputDirection(info);
			}
			if (info.outputDirection != null) {
				if (info.outputDirection == Direction.UP) {
					info.x = 0.5f;
					info.y = info.progress;
					info.z = 0.5f;
				} else if (info.outputDirection == Direction.DOWN) {
					info.x = 0.5f;
					info.y = 1.0f - info.progress;
					info.z = 0.5f;
				} else if (info.outputDirection == Direction.NORTH) {
					info.x = 0.5f;
					info.y = 0.5f;
					info.z = 1.0f - info.progress;
				} else if (info.outputDirection == Direction.EAST) {
					info.x = info.progress;
					info.y = 0.5f;
					info.z = 0.5f;
				} else if (info.outputDirection == Direction.SOUTH) {
					info.x = 0.5f;
					info.y = 0.5f;
					info.z = info.progress;
				} else if (info.outputDirection == Direction.WEST) {
					info.x = 1.0f - info.progress;
					info.y = 0.5f;
					info.z = 0.5f;
				}
			} else {
				info.x = 0.5f;
				info.y = 0.5f;
				info.z = 0.5f;
			}
		}
	}
	
	/**
	 * True when any non-empty carried stack has reached progress 1.0.
	 */
	private boolean hasItemAtFullProgress() {
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			ItemProgressInfo info = this.itemProgress.get(i);
			if (info.itemStack != null && !info.itemStack.m_41619_()) {
				if (info.progress >= 1.0f) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Only other non-empty stacks strictly ahead count, so two stacks at equal progress both keep
	 * moving. A stack stuck at 1.0 holds back any stack at 0.86 or later.
	 */
	private boolean hasCloseItemAhead(ItemProgressInfo toCheck) {
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			ItemProgressInfo info = this.itemProgress.get(i);
			if (info != toCheck) {
				if (info.itemStack != null && !info.itemStack.m_41619_()) {
					if (info.progress > toCheck.progress) {
						float distanceAhead = info.progress - toCheck.progress;
						if (distanceAhead <= SlipstringBlockEntity.ITEM_MINIMUM_SPACING) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Runs for every slot each tick. Delivery is attempted only for a stack at exactly 1.0 that
	 * has an output face, and only when the level is not client side.
	 */
	private void advanceItemProgress() {
		boolean anyItemsAdvanced = false;
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			ItemProgressInfo info = this.itemProgress.get(i);
			if (info.itemStack != null && !info.itemStack.m_41619_()) {
				if (!this.hasCloseItemAhead(info)) {
					anyItemsAdvanced = true;
					info.progress += ITEM_PROGRESS_PER_TICK;
					if (info.progress > 1.0f) {
						info.progress = 1.0f;
					}
					this.setLocationByProgress(info);
				}
				
				// The clamp above guarantees exact equality with 1.0 once the end is reached.
				if (info.progress == 1.0f && info.outputDirection != null) {
					BlockPos relativePos = this.m_58899_().m_121945_(info.outputDirection);
					BlockEntity outputEntity = this.f_58857_.m_7702_(relativePos);
					if (outputEntity instanceof Container container && !this.f_58857_.f_46443_) {
						boolean canPlace = false;
						int placementSlot = -1;
						int containerSize = container.m_6643_();
						ItemStack contained = ItemStack.f_41583_;
						// Looks for the first slot that is empty or holds a matching stack with
						// room for the whole carried count. After the break, contained is that
						// slot's stack and decides between setting and growing the slot below.
						for (int z = 0; z < containerSize; ++z) {
							contained = container.m_8020_(z);
							if (contained != null) {
								if (contained.m_41619_() || ItemStack.m_150942_(contained, info.itemStack) && 
												(contained.m_41613_() + info.itemStack.m_41613_()) <= contained.m_41741_()) {
									LOGGER.debug("found placement for item=" + info.itemStack + " into contained slot=" + contained + " with placementSlot=" + placementSlot + " for container=" + container);
									placementSlot = z;
									canPlace = true;
									break;
								}
							}
						}
						if (canPlace) {
							if (container instanceof WorldlyContainer worldly) {
								// The neighbour is asked about its face that points back at this
								// block. When the neighbour is another SlipstringBlockEntity, this
								// call also records its nextInputDirection, so the moved stack
								// starts on the correct face.
								if (worldly.m_7155_(placementSlot, info.itemStack, info.outputDirection.m_122424_())) {
									canPlace = true;
								} else {
									canPlace = false;
								}
							} else {
								if (container.m_7013_(placementSlot, info.itemStack)) {
									canPlace = true;
								} else {
									canPlace = false;
								}
							}
							
							if (canPlace) {
								if (contained.m_41619_()) {
									if (container instanceof SlipstringBlockEntity slipstring) {
										// Keeps the stack's rotation across the hand-off, since
										// m_6836_ copies nextRotation into the receiving slot.
										slipstring.nextRotation = info.rotation;
									}
									
									container.m_6836_(placementSlot, info.itemStack.m_41620_(info.itemStack.m_41613_()));
								} else {
									contained.m_41769_(info.itemStack.m_41613_());
								}
								info.itemStack = ItemStack.f_41583_;
								this.itemsChanged = true;
								container.m_6596_();
								anyItemsAdvanced = true;
							}
						}
					}
				}
			}
		}
		if (anyItemsAdvanced) {
			this.m_6596_();
		}
	}
	
	/**
	 * The block update is sent with flag 2 and the unchanged state, so the new slot data reaches
	 * clients through the update tag and packet.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, SlipstringBlockEntity entity) {
		entity.advanceItemProgress();
		
		if (entity.itemsChanged) {
			if (entity.m_58904_() instanceof ServerLevel) {
				entity.itemsChanged = false;
				entity.m_58904_().markAndNotifyBlock(entity.m_58899_(), 
						entity.m_58904_().m_46745_(entity.m_58899_()), entity.m_58900_(), entity.m_58900_(), 2, 0);
				entity.m_6596_();
			}
		}
	}
	
	@Override
	public void m_6211_() {
		for (int i = 0; i < this.items.size(); ++i) {
			this.items.set(i, ItemStack.f_41583_);
		}
		// the carried stacks live in itemProgress
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			this.itemProgress.get(i).itemStack = ItemStack.f_41583_;
		}
		this.itemsChanged = true;
	}

	@Override
	public int m_6643_() {
		return MAX_CONTAINER_SIZE;
	}

	@Override
	public boolean m_7983_() {
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			if (!this.itemProgress.get(i).itemStack.m_41619_()) {
				return false;
			}
		}
		return true;
	}


	@Override
	public ItemStack m_8020_(int index) {
		if (index >= 0 && index < this.itemProgress.size()) {
			return this.itemProgress.get(index).itemStack;
		}
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		if (index >= 0 && index < this.itemProgress.size()) {
			this.itemsChanged = true;
			ItemStack removed = this.itemProgress.get(index).itemStack.m_41620_(count);
			return removed;
		}
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_8016_(int index) {
		if (index >= 0 && index < this.itemProgress.size()) {
			this.itemsChanged = true;
			ItemStack removed = this.itemProgress.get(index).itemStack;
			this.itemProgress.get(index).itemStack = ItemStack.f_41583_;
			return removed;
		}
		return ItemStack.f_41583_;
	}

	@Override
	public void m_6836_(int index, ItemStack itemStack) {
		if (index >= 0 && index < this.itemProgress.size()) {
			this.itemsChanged = true;
			ItemProgressInfo info = this.itemProgress.get(index);
			info.itemStack = itemStack;
			info.progress = 0;
			info.rotation = this.nextRotation;
			info.inputDirection = this.nextInputDirection;
			info.outputDirection = null;
			this.setLocationByProgress(info);
		}
	}

	@Override
	public boolean m_6542_(Player player) {
		return false;
	}
	
	@Override
	public void m_142466_(CompoundTag nbt) {
		super.m_142466_(nbt);
		this.nbtLoadInternal(nbt);
	}

	@Override
	protected void m_183515_(CompoundTag nbt) {
		this.nbtSaveInternal(nbt);
	}

	@Override
	public CompoundTag m_5995_() {
		CompoundTag nbt = super.m_5995_();
		this.nbtSaveInternal(nbt);
		return nbt;
	}

	/**
	 * Writes one entry per slot in index order. Each entry holds progress, coordinates and the
	 * stack; a direction key is written only when that direction is set. Rotation is not written.
	 */
	private void nbtSaveInternal(CompoundTag nbt) {
		ListTag progressList = new ListTag();
		for (int i = 0; i < this.itemProgress.size(); ++i) {
			CompoundTag oneItem = new CompoundTag();
			ItemProgressInfo info = this.itemProgress.get(i);
			oneItem.m_128350_("Progress", info.progress);
			oneItem.m_128350_("X", info.x);
			oneItem.m_128350_("Y", info.y);
			oneItem.m_128350_("Z", info.z);
			if (info.inputDirection != null) {
				oneItem.m_128359_("InputDirection", info.inputDirection.name());
			}
			if (info.outputDirection != null) {
				oneItem.m_128359_("OutputDirection", info.outputDirection.name());
			}
			ContainerHelper.m_18973_(oneItem, this.wrapItemStackInList(info.itemStack));
			progressList.add(oneItem);
		}
		nbt.m_128365_("ProgressList", progressList);
	}
	
	/**
	 * Entry i restores slot i, and entries past the sixth are ignored. Slots with no entry keep
	 * their current values. A direction whose key is absent becomes null.
	 */
	private void nbtLoadInternal(CompoundTag nbt) {
		if (nbt.m_128441_("ProgressList")) {
			Tag progressListTag = nbt.m_128423_("ProgressList");
			if (progressListTag instanceof ListTag progressList) {
				for (int i = 0; i < progressList.size(); ++i) {
					Tag oneItemTag = progressList.get(i);
					if (oneItemTag instanceof CompoundTag oneItem) {
						float progress = oneItem.m_128457_("Progress");
						float x = oneItem.m_128457_("X");
						float y = oneItem.m_128457_("Y");
						float z = oneItem.m_128457_("Z");
						Direction inputDirection = null;
						Direction outputDirection = null;
						if (oneItem.m_128441_("InputDirection")) {
							// valueOf parses the enum name written by nbtSaveInternal.
							inputDirection = Direction.valueOf(oneItem.m_128461_("InputDirection"));
						}
						if (oneItem.m_128441_("OutputDirection")) {
							outputDirection = Direction.valueOf(oneItem.m_128461_("OutputDirection"));
						}
						NonNullList<ItemStack> itemList = NonNullList.m_122780_(1, ItemStack.f_41583_);
						ContainerHelper.m_18980_(oneItem, itemList);
						ItemStack itemStack = itemList.get(0);
						
						if (i >= 0 && i < this.itemProgress.size()) {
							ItemProgressInfo info = this.itemProgress.get(i);
							info.itemStack = itemStack;
							info.progress = progress;
							info.x = x;
							info.y = y;
							info.z = z;
							info.inputDirection = inputDirection;
							info.outputDirection = outputDirection;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void handleUpdateTag(CompoundTag nbt) {
		this.nbtLoadInternal(nbt);
		
		super.handleUpdateTag(nbt);
	}
	
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}
	
	/**
	 * Applies the packet's tag only when it is present.
	 */
	public void onDataPacket(Connection conn, ClientboundBlockEntityDataPacket pkt) {
		CompoundTag nbt = pkt.m_131708_();
		if (nbt != null) {
			this.nbtLoadInternal(nbt);
		}
	}

	@Override
	public int[] m_7071_(Direction direction) {
		return globalSlotList;
	}

	@Override
	public boolean m_7155_(int index, ItemStack itemStack, Direction direction) {
		this.nextInputDirection = direction;
		return true;
	}

	@Override
	public boolean m_7157_(int index, ItemStack itemStack, Direction direction) {
		BlockEntity taker = this.f_58857_.m_7702_(this.m_58899_().m_121945_(direction));
		if (taker instanceof Container container) {
			for (int i = 0; i < container.m_6643_(); ++i) {
				ItemStack existing = container.m_8020_(i);
				boolean hasEmptySlot = (existing != null && existing.m_41619_());
				boolean hasCompatibleSlot = 
						(existing != null && ItemStack.m_150942_(itemStack, existing) && (existing.m_41613_() + itemStack.m_41613_()) <= existing.m_41741_());
				if (hasEmptySlot || hasCompatibleSlot) {
					return true;
				}
			}
		}
		return false;
	}

	public Packet m_58483_() {
		return this.getUpdatePacket();
	}
}
