/*
 * Runs a powered smelting block. On each server tick it first tops up its energy from a nearby
 * vessel of corruption. It then advances up to three raw-material slots toward a smelting result,
 * spending one elemental essence per finished item to put two result items into the output slot.
 * The container, the per-slot counters and the energy fields are shared between tick and the save
 * and load methods, and the ContainerData mirrors energy, capacity and the active flag in indices
 * 0, 1 and 2. Smelting results come from the level's smelting recipes and are cached in a static
 * map shared by every forge. Whenever the active flag flips, a packet tells all clients.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block.VesselOfCorruptionBlock;
import com.landabex.awakened_evil.packet.clientbound.ClientboundElementalForgeActiveStatePacket;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ElementalForgeBlockEntity extends BlockEntity implements GeoBlockEntity {

	/**
	 * Built when this class initializes and bound to the forge block read from AERegistry, so that
	 * block must be available by then.
	 */
	public static final BlockEntityType<ElementalForgeBlockEntity> ELEMENTAL_FORGE_BLOCK_ENTITY =
		    BlockEntityType.Builder.m_155273_(ElementalForgeBlockEntity::new, new Block[]{AERegistry.BLOCK_ELEMENTAL_FORGE.get()}).m_58966_(null);
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Recomputed from scratch on each server tick. It is saved, sent to clients and mirrored into
	 * data index 2.
	 */
	public boolean isActive = false;
	/**
	 * Slots 0 to 3 hold essences, slots 4 to 6 hold raw inputs and slot 7 is the shared output,
	 * matching the slot constants below.
	 */
	public Container container = new SimpleContainer(8);
	/**
	 * Index 0 holds stored energy, index 1 the capacity and index 2 the active flag as 1 or 0.
	 * These are kept in step by addStoredEnergy, tick, load and the constructor.
	 */
	public ContainerData data = new SimpleContainerData(3);
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * One working-tick counter per raw slot, indexed through rawSlotToArrayIndex. An item finishes
	 * when its counter reaches TICKS_TO_PROCESS_RAW.
	 */
	private int[] tickCountersPerSlot = new int[3];
    /**
     * The item each raw slot held on the previous tick. A change resets that slot's counter, so
     * swapping inputs restarts progress.
     */
    private Item[] lastItemPerSlot = new Item[3];
	private static final int TICKS_TO_PROCESS_RAW = 120;
	/**
	 * Maps an input item to its smelting result and is shared by every forge. Only successful
	 * lookups are stored, so inputs without a recipe are queried again on every call.
	 */
	private static Map<Item, ItemStack> recipeLookup = new HashMap<>();
	
	private int storedEnergy = 1000;
    private int energyCapacity = 20000;
    private int energyConsumedPerTick = 20;
    /**
     * When capacity minus stored energy reaches this value, tick pulls exactly this much from a
     * vessel.
     */
    private int DEFICIT_REQUIRED_TO_CONSUME_FROM_VESSEL = 30;
    
    public static final TagKey<Item> rawMaterialsTag = ForgeRegistries.ITEMS.tags().createTagKey(new ResourceLocation("forge", "raw_materials"));
	
	public int getStoredEnergy() {
		return storedEnergy;
	}
	
	public int getEnergyCapacity() {
		return energyCapacity;
	}
	
	/**
	 * Fraction of capacity; for example, 1000 of 20000 gives 0.05.
	 */
	public float getStoredEnergyPercent() {
        return ((float) storedEnergy/(float) energyCapacity);
    }

	private static final int ELEMENTAL_INPUT_SLOT_FIRST = 0;
	private static final int ELEMENTAL_INPUT_SLOT_LAST  = 3;
	private static final int RAW_MATERIAL_SLOT_FIRST = 4;
	private static final int RAW_MATERIAL_SLOT_LAST = 6;
	private static final int OUTPUT_SLOT = 7;
	private static final int PRODUCE_INGOT_COUNT = 2;
	/**
	 * Maps raw slots 4, 5 and 6 to counter indices 0, 1 and 2.
	 */
	private int rawSlotToArrayIndex(int slotId) {
		return (slotId - RAW_MATERIAL_SLOT_FIRST);
	}

	/**
	 * Takes one input item and adds PRODUCE_INGOT_COUNT results. An empty output slot gets a new
	 * stack of two, a matching stack grows by two through a negative shrink, and any other item
	 * leaves both stacks untouched and returns false. Stack limits are not checked here; tick
	 * checks them before calling.
	 */
	private boolean addItemToOutput(ItemStack inputItem, ItemStack recipeItem, int outputSlotId) {
		ItemStack outputItem = container.m_8020_(outputSlotId);
		if (outputItem.m_41619_()) {
		   inputItem.m_41774_(1);
		   container.m_6836_(outputSlotId, new ItemStack(recipeItem.m_41720_(), PRODUCE_INGOT_COUNT));
		   m_6596_();
		   return true;
		} else if (outputItem.m_150930_(recipeItem.m_41720_())) {
		   inputItem.m_41774_(1);
		   outputItem.m_41774_(-PRODUCE_INGOT_COUNT);
		   m_6596_();
		   return true;
		}
		return false;
	}
	
	/**
	 * Returns the cached result for the input's item. Otherwise it asks the level's smelting
	 * recipes, using a one-slot container that holds the input, and returns null when no recipe
	 * matches.
	 */
	private static ItemStack lookupRecipeForInput(Level level, ItemStack inputItem) {
		ItemStack recipeItem = null;
		ItemStack lookup = recipeLookup.get(inputItem.m_41720_());
		if (lookup != null) {
			return lookup;
		}
		
		Optional<RecipeHolder<SmeltingRecipe>> optional = 
					level.m_7465_().m_44015_(
							RecipeType.f_44108_, new SimpleContainer(new ItemStack[] {inputItem}), level);
		if (optional.isPresent()) {
		    recipeItem = optional.get().f_291008_().m_8043_(level.m_9598_());
		    recipeLookup.put(inputItem.m_41720_(), recipeItem);
		}
		
		return recipeItem;
	}
	
	/**
	 * True if any raw slot holds an item in the forge raw_materials tag.
	 */
	private boolean containsAtLeastOneRawMaterial() {
		for (int slotId = RAW_MATERIAL_SLOT_FIRST; slotId <= RAW_MATERIAL_SLOT_LAST; ++slotId) {
			ItemStack inputItem = container.m_8020_(slotId);
			if (inputItem.m_204117_(rawMaterialsTag)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds a signed amount and clamps the result to the range 0 to capacity; for example, 19990
	 * plus 30 gives 20000. It then mirrors the new value into data and marks the entity changed.
	 */
	public void addStoredEnergy(int toAdd) {
        this.storedEnergy += toAdd;
        if (this.storedEnergy <= 0) {
            this.storedEnergy = 0;
        } else if (this.storedEnergy > this.energyCapacity) {
            this.storedEnergy = energyCapacity;
        }
        this.data.m_8050_(0, this.storedEnergy);
        this.data.m_8050_(1, this.energyCapacity);
        this.m_6596_();
    }
	
    public boolean hasEnoughEnergy(int count) {
        return this.storedEnergy >= count;
    }
    
	public static boolean isEssenceItem(ItemStack toCheck) {
		return toCheck.m_150930_(AERegistry.ITEM_ESSENCE_OF_FIRE.get())
		    || toCheck.m_150930_(AERegistry.ITEM_ESSENCE_OF_WATER.get())
		    || toCheck.m_150930_(AERegistry.ITEM_ESSENCE_OF_AIR.get())
			|| toCheck.m_150930_(AERegistry.ITEM_ESSENCE_OF_EARTH.get());
	}
	
    /**
     * True only if a single essence slot holds at least count items; amounts are not summed across
     * slots.
     */
    public boolean hasEnoughEssence(int count) {
    	for (int slotId = ELEMENTAL_INPUT_SLOT_FIRST; slotId <= ELEMENTAL_INPUT_SLOT_LAST; ++slotId) {
    		ItemStack essenceItem = this.container.m_8020_(slotId);
    		if (isEssenceItem(essenceItem) && essenceItem.m_41613_() >= count) {
    			return true;
    		}
    	}
        return false;
    }
    
    /**
     * Takes count items from the first essence slot, checked in order 0 to 3, that has enough.
     * Returns false if no slot does.
     */
    public boolean removeEssence(int count) {
    	for (int slotId = ELEMENTAL_INPUT_SLOT_FIRST; slotId <= ELEMENTAL_INPUT_SLOT_LAST; ++slotId) {
    		ItemStack essenceItem = this.container.m_8020_(slotId);
    		if (isEssenceItem(essenceItem) && essenceItem.m_41613_() >= count) {
    			essenceItem.m_41774_(count);
    			this.m_6596_();
    			return true;
    		}
    	}
        return false;
    }
    
    /**
     * Goes through lookupRecipeForInput, so a successful match also fills the shared cache.
     */
    public static boolean itemCanBeProcessed(Level level, ItemStack inputItem) {
		ItemStack result = lookupRecipeForInput(level, inputItem);
		if (result != null) {
			return true;
		}
		return false;
	}
    
    /**
     * Runs on the server only. Energy is refilled before the slots are checked, so a pull made
     * this tick can pay for this tick's work.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ElementalForgeBlockEntity entity) {
    	if (!level.f_46443_) {
    		boolean initialIsActive = entity.isActive;
    		entity.isActive = false;
    		int energyToConsume = entity.energyConsumedPerTick;
    		int energyDeficit = entity.getEnergyCapacity() - entity.getStoredEnergy();
	    	// For example, 1000 stored of 20000 gives a deficit of 19000, so 30 is requested. At
	    	// 19980 stored, the deficit of 20 skips the pull.
	    	if (energyDeficit >= entity.DEFICIT_REQUIRED_TO_CONSUME_FROM_VESSEL) {
	    		//we're missing enough energy that we should go out and consume from a vessel of corruption
	    		int toTake = entity.DEFICIT_REQUIRED_TO_CONSUME_FROM_VESSEL;
	    		// Energy is added only after the chosen vessel's consume call succeeds.
	    		List<VesselOfCorruptionBlockEntity> vessels = VesselOfCorruptionBlock.scanForVessels(pos);
	    		if (vessels != null && !vessels.isEmpty()) {
	    			VesselOfCorruptionBlockEntity vessel = VesselOfCorruptionBlock.vesselCanSupportConsumption(vessels, toTake);
	    			if (vessel != null) {
	    				if (vessel.consume(level, toTake)) {
		    				entity.addStoredEnergy(toTake);
		    			}
	    			}
	    		}
	    	}
    		
    		//energy is consumed at most once per tick, however many slots are working
    		boolean consumedEnergyThisTick = false;
    		for (int slotId = RAW_MATERIAL_SLOT_FIRST; slotId <= RAW_MATERIAL_SLOT_LAST; ++slotId) {
    			ItemStack inputItem = entity.container.m_8020_(slotId);
    			// The output is re-read for each slot because a slot that finished earlier in this
    			// loop may have changed it.
    			ItemStack outputItem = entity.container.m_8020_(OUTPUT_SLOT);
    			ItemStack recipeItem = lookupRecipeForInput(level, inputItem);
    			int arrayIdx = entity.rawSlotToArrayIndex(slotId);
    			boolean canProduceOutput = true;
    			// A slot loses its progress when its item changed since the last tick, it has no
    			// recipe, the output holds another item, or two more items would overflow the
    			// output stack (for example, 63 in a stack of 64). The null test comes before the
    			// item comparison, so short-circuiting never reads a null recipeItem. A freshly
    			// inserted item therefore waits one tick before it starts counting.
    			if (!entity.lastItemPerSlot[arrayIdx].equals(inputItem.m_41720_()) 
    					|| recipeItem == null 
    					|| (!outputItem.m_41619_() && !outputItem.m_41720_().equals(recipeItem.m_41720_())) 
    					|| (outputItem.m_41613_() + PRODUCE_INGOT_COUNT > outputItem.m_41741_())) {
    				entity.tickCountersPerSlot[arrayIdx] = 0;
    				canProduceOutput = false;
    			}
    			
    			// A slot works only when it has a recipe, at least one tick's energy, one essence
    			// in some slot and room in the output.
    			if (itemCanBeProcessed(level, inputItem)
    				&& entity.hasEnoughEnergy(energyToConsume)
    				&& entity.hasEnoughEssence(1)
    				&& canProduceOutput
    			) {
    				//this slot is full and working
    				entity.isActive = true;
    				// Even with all three slots working, 20 energy is taken once per tick, not 60.
    				if (!consumedEnergyThisTick) {
    					consumedEnergyThisTick = true;
    					entity.addStoredEnergy(-energyToConsume);
    				}
    				entity.tickCountersPerSlot[arrayIdx] += 1;
    				// After 120 working ticks the counter is held at the limit until an essence
    				// can be removed; only then is the counter reset and the output filled.
    				if (entity.tickCountersPerSlot[arrayIdx] >= TICKS_TO_PROCESS_RAW) {
    					entity.tickCountersPerSlot[arrayIdx] = TICKS_TO_PROCESS_RAW;
    					if (recipeItem != null) {
	   				    	if (entity.removeEssence(1)) {
	    						entity.tickCountersPerSlot[arrayIdx] = 0;
	   				    		entity.addItemToOutput(inputItem, recipeItem, OUTPUT_SLOT);
	   				    	}
    					}
    				}
    			}
    			
    			// Recorded for every slot, working or not, so the next tick can detect a swap.
    			entity.lastItemPerSlot[arrayIdx] = inputItem.m_41720_();
    		}
    		entity.data.m_8050_(2, entity.isActive ? 1 : 0);
    		
    		// Clients are messaged only when the flag flips, with the block position and the new
    		// state, and the packet goes to all players.
    		if (entity.isActive != initialIsActive) {
    			AwakenedEvilNetwork.INSTANCE.send(
    		            new ClientboundElementalForgeActiveStatePacket(entity.m_58899_(), entity.isActive), PacketDistributor.ALL.noArg());
    		}
    	}
    }
	
    /**
     * Writes energy, capacity, the active flag and all eight slots, with the items nested under
     * Items. Used for both disk saves and the client update tag.
     */
    private void saveToTag(CompoundTag tag) {
    	tag.m_128405_("StoredEnergy", getStoredEnergy());
    	tag.m_128405_("EnergyCapacity", getEnergyCapacity());
    	tag.m_128379_("IsActive", isActive);
    	CompoundTag itemTag = new CompoundTag();
    	NonNullList<ItemStack> items = NonNullList.<ItemStack>m_122780_(8, ItemStack.f_41583_);
		for (int i = 0; i < 8; ++i) {
			ItemStack toSet = this.container.m_8020_(i);
			// A null is replaced by the empty stack because the list does not accept nulls.
			if (toSet == null) {
				toSet = ItemStack.f_41583_;
			}
			items.set(i, toSet);
		}
    	ContainerHelper.m_18973_(itemTag, items);
    	tag.m_128365_("Items", itemTag);
    }
    
    /**
     * Each key is optional, and a missing key keeps the current value. Slots absent from the saved
     * items become empty because the list starts filled with empty stacks.
     */
    private void loadFromTag(CompoundTag tag) {
        if (tag.m_128441_("StoredEnergy")) {
        	this.storedEnergy = tag.m_128451_("StoredEnergy");
        }
        if (tag.m_128441_("EnergyCapacity")) {
        	this.energyCapacity = tag.m_128451_("EnergyCapacity");
        }
        if (tag.m_128441_("IsActive")) {
        	this.isActive = tag.m_128471_("IsActive");
        }
        if (tag.m_128441_("Items")) {
        	CompoundTag itemTag = (CompoundTag) tag.m_128423_("Items");
        	NonNullList<ItemStack> items = NonNullList.<ItemStack>m_122780_(8, ItemStack.f_41583_);
    		ContainerHelper.m_18980_(itemTag, items);
    		for (int i = 0; i < 8; ++i) {
    			container.m_6836_(i, items.get(i));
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
		// loadFromTag writes the fields directly, so the data mirror is refreshed here afterwards.
		super.m_142466_(tag);
		loadFromTag(tag);
		
		this.data.m_8050_(0, this.storedEnergy);
    	this.data.m_8050_(1, this.energyCapacity);
    	this.data.m_8050_(2, this.isActive ? 1 : 0);
	}

	@Override
	public CompoundTag m_5995_() {
		// The update tag carries the full state so clients see the items, energy and active flag.
		CompoundTag tag = super.m_5995_();
		this.saveToTag(tag);
		return tag;
	}

	@Override
    public void handleUpdateTag(CompoundTag tag)
    {
        this.loadFromTag(tag);
        super.handleUpdateTag(tag);
    }
	
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
	
    public ElementalForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ELEMENTAL_FORGE_BLOCK_ENTITY, pos, state);
        // Fills the history with air so the equals call in tick never meets null and the first
        // real item counts as a change.
        for (int i = 0; i < this.lastItemPerSlot.length; ++i) {
        	this.lastItemPerSlot[i] = Items.f_41852_;
        }
        
        this.data.m_8050_(0, this.storedEnergy);
    	this.data.m_8050_(1, this.energyCapacity);
    	this.data.m_8050_(2, this.isActive ? 1 : 0);
    }

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<ElementalForgeBlockEntity>(this, "controller", 1, this::predicate));
	}

	/**
	 * Always plays and holds the idle animation, whatever the active state.
	 */
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
		event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.elemental_forge.idle"));
    	return PlayState.CONTINUE;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
	
}
