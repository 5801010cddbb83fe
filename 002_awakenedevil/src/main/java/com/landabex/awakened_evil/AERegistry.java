/*
 * Declares the creative tab, entity types, blocks, block entity types, items, sound events and
 * menu types listed here. Each one is queued as a supplier on a deferred register held by
 * AwakenedEvil, and the RegistryObject handle that comes back is kept as a public static field.
 * Nothing is built when the class loads: each supplier runs only when its register fires, and
 * other code reaches the finished object through get(). Block items call get() on their block's
 * handle inside the supplier, so blocks must be registered before items. The class must be
 * initialized before those registers fire, because its field initializers are what queue every
 * entry.
 */
package com.landabex.awakened_evil;

import com.landabex.awakened_evil.block.AscendCircleBlock;
import com.landabex.awakened_evil.block.BambooSpikeTrapBlock;
import com.landabex.awakened_evil.block.CorruptedChestBlock;
import com.landabex.awakened_evil.block.CorruptedHopperBlock;
import com.landabex.awakened_evil.block.CorruptedOreBlock;
import com.landabex.awakened_evil.block.CorruptedPistonBlock;
import com.landabex.awakened_evil.block.CorruptionSeedlingBlock;
import com.landabex.awakened_evil.block.ElementalForgeBlock;
import com.landabex.awakened_evil.block.IlluminateBlock;
import com.landabex.awakened_evil.block.MultiblockBlock;
import com.landabex.awakened_evil.block.PurifierBlock;
import com.landabex.awakened_evil.block.SlipstringBlock;
import com.landabex.awakened_evil.block.UnholyAltarBlock;
import com.landabex.awakened_evil.block.VesselOfCorruptionBlock;
import com.landabex.awakened_evil.block_entity.BambooSpikeTrapBlockEntity;
import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;
import com.landabex.awakened_evil.block_entity.CorruptedHopperBlockEntity;
import com.landabex.awakened_evil.block_entity.CorruptedOreBlockEntity;
import com.landabex.awakened_evil.block_entity.CorruptedPistonBlockEntity;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
import com.landabex.awakened_evil.block_entity.PurifierBlockEntity;
import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.entity.AirSpiritEntity;
import com.landabex.awakened_evil.entity.CherubEntity;
import com.landabex.awakened_evil.entity.EarthSpiritEntity;
import com.landabex.awakened_evil.entity.EnderDemonEntity;
import com.landabex.awakened_evil.entity.FairyEntity;
import com.landabex.awakened_evil.entity.ImpEntity;
import com.landabex.awakened_evil.entity.InfernalSpiritEntity;
import com.landabex.awakened_evil.entity.ManticoreEntity;
import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.entity.OakEntEntity;
import com.landabex.awakened_evil.entity.SandwormEntity;
import com.landabex.awakened_evil.entity.SandwormSegment;
import com.landabex.awakened_evil.entity.StalkerEntity;
import com.landabex.awakened_evil.entity.WaterSpiritEntity;
import com.landabex.awakened_evil.entity.projectile.BubbleProjectile;
import com.landabex.awakened_evil.entity.projectile.CorrosiveSpitProjectile;
import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;
import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.item.BlockItemWithCustomRenderer;
import com.landabex.awakened_evil.item.BottledFairyItem;
import com.landabex.awakened_evil.item.BubbleItem;
import com.landabex.awakened_evil.item.CorrosiveSpitItem;
import com.landabex.awakened_evil.item.EnderHourglassItem;
import com.landabex.awakened_evil.item.GlyphAscendItem;
import com.landabex.awakened_evil.item.GlyphBlinkItem;
import com.landabex.awakened_evil.item.GlyphBlocksenseItem;
import com.landabex.awakened_evil.item.GlyphIlluminateItem;
import com.landabex.awakened_evil.item.GrapplingHookItem;
import com.landabex.awakened_evil.item.ImprovisedBandageItem;
import com.landabex.awakened_evil.item.MoteOfCorruptionItem;
import com.landabex.awakened_evil.item.PurifyingEssenceItem;
import com.landabex.awakened_evil.item.SeedOfCorruptionItem;
import com.landabex.awakened_evil.item.SpikedClimbingBootsItem;
import com.landabex.awakened_evil.item.SpikedShieldItem;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.menu.CorruptedHopperMenu;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.landabex.awakened_evil.model.BambooSpikeTrapModel;
import com.landabex.awakened_evil.model.CorruptedChestModel;
import com.landabex.awakened_evil.model.CorruptedHopperModel;
import com.landabex.awakened_evil.model.CorruptedPistonModel;
import com.landabex.awakened_evil.model.ElementalForgeModel;
import com.landabex.awakened_evil.model.PurifierModel;
import com.landabex.awakened_evil.model.UnholyAltarModel;
import com.landabex.awakened_evil.model.VesselOfCorruptionModel;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.RegistryObject;

/**
 * Has only static field initializers and declares no methods, so the order of the register calls
 * is the textual order of the fields below. Forward references between fields work only because
 * each reference sits inside a lambda that runs later.
 */
public class AERegistry {
	/**
	 * The supplier passed to m_257737_ builds a new ItemStack from ITEM_BOTTLED_FAIRY each time it
	 * is called, and reads that handle only at that moment. That is why the tab can be declared
	 * above the item field without meeting a null or unregistered item. The displayed name is the
	 * literal string "Awakened Evil" passed to m_237113_, not a lookup key.
	 */
	public static RegistryObject<CreativeModeTab> TAB_AE_CREATIVE = 
			AwakenedEvil.CREATIVE_MODE_TABS.register("awakened_evil_creative", 
					() -> 
					CreativeModeTab.builder().m_257737_(() -> new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get()))
					.m_257941_(Component.m_237113_("Awakened Evil"))
					.m_257652_());
	
	/**
	 * Each entity supplier returns a static field that already exists on the entity class, rather
	 * than building a new EntityType. The type object is therefore created when that entity class
	 * is initialized, and the same instance is handed to the register. The string is the registry
	 * path and must stay unique within ENTITIES.
	 */
	public static RegistryObject<EntityType<StalkerEntity>> ENTITY_STALKER = 
			AwakenedEvil.ENTITIES.register("stalker", () -> StalkerEntity.STALKER_ENTITY);
	public static RegistryObject<EntityType<InfernalSpiritEntity>> ENTITY_INFERNAL_SPIRIT = 
			AwakenedEvil.ENTITIES.register("infernal_spirit", () -> InfernalSpiritEntity.INFERNAL_SPIRIT_ENTITY);
	public static RegistryObject<EntityType<WaterSpiritEntity>> ENTITY_WATER_SPIRIT = 
			AwakenedEvil.ENTITIES.register("water_spirit", () -> WaterSpiritEntity.WATER_SPIRIT_ENTITY);
	public static RegistryObject<EntityType<EarthSpiritEntity>> ENTITY_EARTH_SPIRIT = 
			AwakenedEvil.ENTITIES.register("earth_spirit", () -> EarthSpiritEntity.EARTH_SPIRIT_ENTITY);
	public static RegistryObject<EntityType<OakEntEntity>> ENTITY_OAK_ENT = 
			AwakenedEvil.ENTITIES.register("oak_ent", () -> OakEntEntity.OAK_ENT_ENTITY);
	public static RegistryObject<EntityType<AirSpiritEntity>> ENTITY_AIR_SPIRIT = 
			AwakenedEvil.ENTITIES.register("air_spirit", () -> AirSpiritEntity.AIR_SPIRIT_ENTITY);
	public static RegistryObject<EntityType<ManticoreEntity>> ENTITY_MANTICORE = 
			AwakenedEvil.ENTITIES.register("manticore", () -> ManticoreEntity.MANTICORE_ENTITY);
	public static RegistryObject<EntityType<FairyEntity>> ENTITY_FAIRY = 
			AwakenedEvil.ENTITIES.register("fairy", () -> FairyEntity.FAIRY_ENTITY);
	public static RegistryObject<EntityType<SandwormEntity>> ENTITY_SANDWORM = 
			AwakenedEvil.ENTITIES.register("sandworm", () -> SandwormEntity.SANDWORM_ENTITY);
	/**
	 * The sandworm's segments get their own entity type, separate from ENTITY_SANDWORM, under the
	 * path "sandworm_segment".
	 */
	public static RegistryObject<EntityType<SandwormSegment>> ENTITY_SANDWORM_SEGMENT = 
			AwakenedEvil.ENTITIES.register("sandworm_segment", () -> SandwormSegment.SANDWORM_SEGMENT_ENTITY);
	public static RegistryObject<EntityType<MummyEntity>> ENTITY_MUMMY = 
			AwakenedEvil.ENTITIES.register("mummy", () -> MummyEntity.MUMMY_ENTITY);
	public static RegistryObject<EntityType<EnderDemonEntity>> ENTITY_ENDER_DEMON = 
			AwakenedEvil.ENTITIES.register("ender_demon", () -> EnderDemonEntity.ENDER_DEMON_ENTITY);
	public static RegistryObject<EntityType<ImpEntity>> ENTITY_IMP = 
			AwakenedEvil.ENTITIES.register("imp", () -> ImpEntity.IMP_ENTITY);
	public static RegistryObject<EntityType<CherubEntity>> ENTITY_CHERUB = 
			AwakenedEvil.ENTITIES.register("cherub", () -> CherubEntity.CHERUB_ENTITY);
	
	/**
	 * The projectiles are registered in the same ENTITIES register as the creatures and follow the
	 * same pattern of returning a prebuilt static type. The path "corrosive_spit" below is also
	 * used for an item in ITEMS, which is allowed because each register keeps its own set of
	 * names.
	 */
	public static RegistryObject<EntityType<BubbleProjectile>> ENTITY_BUBBLE_PROJECTILE = 
			AwakenedEvil.ENTITIES.register("bubble_projectile", () -> BubbleProjectile.BUBBLE_PROJECTILE_ENTITY);
	public static RegistryObject<EntityType<CorrosiveSpitProjectile>> ENTITY_CORROSIVE_SPIT_PROJECTILE = 
			AwakenedEvil.ENTITIES.register("corrosive_spit", () -> CorrosiveSpitProjectile.CORROSIVE_SPIT_ENTITY);
	
	/**
	 * The grappling hook's flying part is its own entity type. ITEM_GRAPPLING_HOOK further down is
	 * the separate item that goes with it.
	 */
	public static RegistryObject<EntityType<LaunchedGrapplingHook>> ENTITY_LAUNCHED_GRAPPLING_HOOK = 
			AwakenedEvil.ENTITIES.register("launched_grappling_hook", () -> LaunchedGrapplingHook.LAUNCHED_GRAPPLING_HOOK_ENTITY);
	
	
	
	/**
	 * Unlike the entities, each block supplier calls a constructor, so a new block is made when
	 * the BLOCKS register fires. Blocks.f_49996_ is passed as the first constructor argument and
	 * is kept as it stands. The two floats given to m_60913_ are both 3.0f, while most of the
	 * later blocks take a single float through m_60978_ instead.
	 */
	public static RegistryObject<Block> BLOCK_CORRUPTED_IRON_ORE = AwakenedEvil.BLOCKS.register("corrupted_iron_ore", 
			() -> new CorruptedOreBlock(Blocks.f_49996_, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(3.0f, 3.0f)));
	
	/**
	 * Shares the MapColor.f_283947_ chain with several blocks below and passes 1.5f to m_60978_.
	 * The block item is ITEM_CORRUPTED_PISTON, which reads this handle through get().
	 */
	public static RegistryObject<Block> BLOCK_CORRUPTED_PISTON = AwakenedEvil.BLOCKS.register("corrupted_piston", 
			() -> new CorruptedPistonBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f)));
	
	/**
	 * The property chain is the same as the piston's except for the value 2.5f.
	 */
	public static RegistryObject<Block> BLOCK_VESSEL_OF_CORRUPTION = AwakenedEvil.BLOCKS.register("vessel_of_corruption", 
			() -> new VesselOfCorruptionBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(2.5f)));

	/**
	 * Gets a Blocks constant, f_50069_, instead of a property chain, so its properties come from
	 * whatever MultiblockBlock does with that block. No item for it is registered in this class.
	 */
	public static RegistryObject<Block> BLOCK_MULTIBLOCK = AwakenedEvil.BLOCKS.register("multiblock", 
			() -> new MultiblockBlock(Blocks.f_50069_));
	

	/**
	 * A plain Block with no subclass and no m_60978_ call in its chain. Like the multiblock, it
	 * has no item in this class.
	 */
	public static RegistryObject<Block> BLOCK_GENERIC_CORRUPTED = AwakenedEvil.BLOCKS.register("generic_corrupted", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_)));
	
	/**
	 * The only block here that uses MapColor.f_283762_. Placement does not go through a block item
	 * in this class. ITEM_SEED_OF_CORRUPTION is a separate item type and does not reference this
	 * handle.
	 */
	public static RegistryObject<Block> BLOCK_CORRUPTION_SEEDLING_BLOCK = AwakenedEvil.BLOCKS.register("corruption_seedling", 
			() -> new CorruptionSeedlingBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283762_)));
	

	/**
	 * Uses the value 2.0f, the same as the chests below. Its item gets five tooltip keys, more
	 * than any other block item here.
	 */
	public static RegistryObject<Block> BLOCK_PURIFIER = AwakenedEvil.BLOCKS.register("purifier", 
			() -> new PurifierBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(2.0f)));
	

	/**
	 * The seven chest blocks below are built from identical properties and differ only in their
	 * registry path. Each is a separate CorruptedChestBlock instance. Their items tell them apart
	 * by passing a different WoodType to the model. Adding another wood variant means adding a
	 * block here, an item further down, and checking that the single BLOCK_ENTITY_CORRUPTED_CHEST
	 * type covers it.
	 */
	public static RegistryObject<Block> BLOCK_CORRUPTED_OAK_CHEST = AwakenedEvil.BLOCKS.register("corrupted_oak_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_SPRUCE_CHEST = AwakenedEvil.BLOCKS.register("corrupted_spruce_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_BIRCH_CHEST = AwakenedEvil.BLOCKS.register("corrupted_birch_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_ACACIA_CHEST = AwakenedEvil.BLOCKS.register("corrupted_acacia_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_CHERRY_CHEST = AwakenedEvil.BLOCKS.register("corrupted_cherry_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_JUNGLE_CHEST = AwakenedEvil.BLOCKS.register("corrupted_jungle_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	public static RegistryObject<Block> BLOCK_CORRUPTED_DARK_OAK_CHEST = AwakenedEvil.BLOCKS.register("corrupted_dark_oak_chest", 
			() -> new CorruptedChestBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0f)));
	
	/**
	 * Uses MapColor.f_283825_, like the chests, with the value 1.0f.
	 * BLOCK_ENTITY_BAMBOO_SPIKE_TRAP and ITEM_BAMBOO_SPIKE_TRAP are registered under the same path
	 * in their own registers.
	 */
	public static RegistryObject<Block> BLOCK_BAMBOO_SPIKE_TRAP = AwakenedEvil.BLOCKS.register("bamboo_spike_trap", 
			() -> new BambooSpikeTrapBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(1.0f)));

	/**
	 * The item for this block, ITEM_UNHOLY_ALTAR, is declared at the very end of the class, after
	 * the menu types, not beside the other block items.
	 */
	public static RegistryObject<Block> BLOCK_UNHOLY_ALTAR = AwakenedEvil.BLOCKS.register("unholy_altar", 
			() -> new UnholyAltarBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f)));

	public static RegistryObject<Block> BLOCK_ELEMENTAL_FORGE = AwakenedEvil.BLOCKS.register("elemental_forge", 
			() -> new ElementalForgeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f)));

	/**
	 * The ascend circle has its own block class, but the blink circle registered next is a plain
	 * Block with the same chain. Neither gets an item in this class.
	 */
	public static RegistryObject<Block> BLOCK_ASCEND_CIRCLE = AwakenedEvil.BLOCKS.register("ascend_circle", 
			() -> new AscendCircleBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f)));

	public static RegistryObject<Block> BLOCK_BLINK_CIRCLE = AwakenedEvil.BLOCKS.register("blink_circle", 
			() -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f)));

	/**
	 * Built from m_284310_() alone, with no map color or further call, unlike every other block
	 * here.
	 */
	public static RegistryObject<Block> BLOCK_ILLUMINATE = AwakenedEvil.BLOCKS.register("illuminate", 
			() -> new IlluminateBlock(BlockBehaviour.Properties.m_284310_()));
	
	/**
	 * Uses the lowest value passed to m_60978_ in this class, 0.25f. Its item is a plain BlockItem
	 * rather than BlockItemWithCustomRenderer.
	 */
	public static RegistryObject<Block> BLOCK_SLIPSTRING = AwakenedEvil.BLOCKS.register("slipstring", 
			() -> new SlipstringBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(0.25f)));
	
	/**
	 * Registered as a block, a block entity type and an item, each under the same path. Its menu
	 * type uses the path "corrupted_hopper_menu".
	 */
	public static RegistryObject<Block> BLOCK_CORRUPTED_HOPPER = AwakenedEvil.BLOCKS.register("corrupted_hopper", 
			() -> new CorruptedHopperBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(1.0f)));
	
	
	
	/**
	 * As with the entities, each block entity supplier returns a static field that already exists
	 * on its class, so the type is built when that class is initialized and not when the register
	 * fires. If such a field reads a block handle with get() during class initialization, it only
	 * gets a value once BLOCKS has been registered.
	 */
	public static RegistryObject<BlockEntityType<CorruptedPistonBlockEntity>> BLOCK_ENTITY_CORRUPTED_PISTON =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("corrupted_piston", () -> CorruptedPistonBlockEntity.CORRUPTED_PISTON_BLOCK_ENTITY);
	
	public static RegistryObject<BlockEntityType<VesselOfCorruptionBlockEntity>> BLOCK_ENTITY_VESSEL_OF_CORRUPTION =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("vessel_of_corruption", () -> VesselOfCorruptionBlockEntity.VESSEL_OF_CORRUPTION_BLOCK_ENTITY);

	/**
	 * Registered under "corrupted_ore", while the matching block's path is "corrupted_iron_ore".
	 * The names are not required to match across registers.
	 */
	public static RegistryObject<BlockEntityType<CorruptedOreBlockEntity>> BLOCK_ENTITY_CORRUPTED_ORE =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("corrupted_ore", () -> CorruptedOreBlockEntity.CORRUPTED_ORE_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<CorruptionSeedlingBlockEntity>> BLOCK_ENTITY_CORRUPTION_SEEDLING =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("corruption_seedling", () -> CorruptionSeedlingBlockEntity.CORRUPTION_SEEDLING_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<PurifierBlockEntity>> BLOCK_ENTITY_PURIFIER =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("purifier", () -> PurifierBlockEntity.PURIFIER_BLOCK_ENTITY);

	/**
	 * A single type serves as the block entity registration for all seven chest blocks above.
	 * There is no type for each wood variant.
	 */
	public static RegistryObject<BlockEntityType<CorruptedChestBlockEntity>> BLOCK_ENTITY_CORRUPTED_CHEST =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("corrupted_chest", () -> CorruptedChestBlockEntity.CORRUPTED_CHEST_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<BambooSpikeTrapBlockEntity>> BLOCK_ENTITY_BAMBOO_SPIKE_TRAP =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("bamboo_spike_trap", 
					() -> BambooSpikeTrapBlockEntity.BAMBOO_SPIKE_TRAP_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<UnholyAltarBlockEntity>> BLOCK_ENTITY_UNHOLY_ALTAR =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("unholy_altar", 
					() -> UnholyAltarBlockEntity.UNHOLY_ALTAR_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<ElementalForgeBlockEntity>> BLOCK_ENTITY_ELEMENTAL_FORGE =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("elemental_forge", 
					() -> ElementalForgeBlockEntity.ELEMENTAL_FORGE_BLOCK_ENTITY);

	/**
	 * The multiblock has a block entity type here, even though it has no item in this class.
	 */
	public static RegistryObject<BlockEntityType<MultiblockBlockEntity>> BLOCK_ENTITY_MULTIBLOCK =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("multiblock", 
					() -> MultiblockBlockEntity.MULTIBLOCK_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<SlipstringBlockEntity>> BLOCK_ENTITY_SLIPSTRING =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("slipstring", 
					() -> SlipstringBlockEntity.SLIPSTRING_BLOCK_ENTITY);

	public static RegistryObject<BlockEntityType<CorruptedHopperBlockEntity>> BLOCK_ENTITY_CORRUPTED_HOPPER =
			AwakenedEvil.BLOCK_ENTITY_TYPES.register("corrupted_hopper", 
					() -> CorruptedHopperBlockEntity.CORRUPTED_HOPPER_BLOCK_ENTITY);

	
	
	/**
	 * Items made with a bare new Item.Properties() and a custom item class, such as the bubble,
	 * corrosive spit and bottled fairy, get their behavior from that class alone.
	 * ITEM_BOTTLED_FAIRY is also the icon source for TAB_AE_CREATIVE, so renaming or removing it
	 * affects the tab.
	 */
	public static RegistryObject<Item> ITEM_BUBBLE =
			AwakenedEvil.ITEMS.register("bubble", () -> new BubbleItem(new Item.Properties()));
	public static RegistryObject<Item> ITEM_CORROSIVE_SPIT =
			AwakenedEvil.ITEMS.register("corrosive_spit", () -> new CorrosiveSpitItem(new Item.Properties()));
	public static RegistryObject<Item> ITEM_BOTTLED_FAIRY =
			AwakenedEvil.ITEMS.register("bottled_fairy", () -> new BottledFairyItem(new Item.Properties()));
	
	/**
	 * The four hearts are plain Item instances with default properties, so they have no behavior
	 * of their own here.
	 */
	public static RegistryObject<Item> ITEM_HEART_OF_FIRE =
			AwakenedEvil.ITEMS.register("heart_of_fire", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_HEART_OF_WATER =
			AwakenedEvil.ITEMS.register("heart_of_water", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_HEART_OF_EARTH =
			AwakenedEvil.ITEMS.register("heart_of_earth", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_HEART_OF_AIR =
			AwakenedEvil.ITEMS.register("heart_of_air", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_BLADE_OF_THE_ELEMENTS =
			AwakenedEvil.ITEMS.register("blade_of_the_elements", () -> new BladeOfTheElementsItem(new Item.Properties()));
	/**
	 * The four essences differ from the hearts only by m_41487_(120) in their property chain. A
	 * new essence should use the same value to stay consistent with them.
	 */
	public static RegistryObject<Item> ITEM_ESSENCE_OF_FIRE =
			AwakenedEvil.ITEMS.register("essence_of_fire", () -> new Item(new Item.Properties().m_41487_(120)));
	public static RegistryObject<Item> ITEM_ESSENCE_OF_WATER =
			AwakenedEvil.ITEMS.register("essence_of_water", () -> new Item(new Item.Properties().m_41487_(120)));
	public static RegistryObject<Item> ITEM_ESSENCE_OF_AIR =
			AwakenedEvil.ITEMS.register("essence_of_air", () -> new Item(new Item.Properties().m_41487_(120)));
	public static RegistryObject<Item> ITEM_ESSENCE_OF_EARTH =
			AwakenedEvil.ITEMS.register("essence_of_earth", () -> new Item(new Item.Properties().m_41487_(120)));
	

	/**
	 * The cloth scraps are a plain Item. The improvised bandage registered next has its own class.
	 */
	public static RegistryObject<Item> ITEM_CLOTH_SCRAPS =
			AwakenedEvil.ITEMS.register("cloth_scraps", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_IMPROVISED_BANDAGE =
			AwakenedEvil.ITEMS.register("improvised_bandage", () -> new ImprovisedBandageItem(new Item.Properties()));
	
	
	
	/**
	 * Ten plain ash items, one per color, with identical default properties. They are told apart
	 * only by registry path.
	 */
	public static RegistryObject<Item> ITEM_BLUE_ASH =
			AwakenedEvil.ITEMS.register("blue_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_YELLOW_ASH =
			AwakenedEvil.ITEMS.register("yellow_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_ORANGE_ASH =
			AwakenedEvil.ITEMS.register("orange_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_BROWN_ASH =
			AwakenedEvil.ITEMS.register("brown_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_BLACK_ASH =
			AwakenedEvil.ITEMS.register("black_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_LIGHT_GRAY_ASH =
			AwakenedEvil.ITEMS.register("light_gray_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_WHITE_ASH =
			AwakenedEvil.ITEMS.register("white_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_GREEN_ASH =
			AwakenedEvil.ITEMS.register("green_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_RED_ASH =
			AwakenedEvil.ITEMS.register("red_ash", () -> new Item(new Item.Properties()));
	public static RegistryObject<Item> ITEM_GRAY_ASH =
			AwakenedEvil.ITEMS.register("gray_ash", () -> new Item(new Item.Properties()));
	
	public static RegistryObject<Item> ITEM_PURIFYING_ESSENCE =
			AwakenedEvil.ITEMS.register("purifying_essence", 
					() -> new PurifyingEssenceItem(new Item.Properties()));
	
	/**
	 * A plain BlockItem whose supplier calls get() on the ore block's handle. That call only
	 * succeeds once the block register has run, so the item must not be built earlier, for example
	 * by calling get() on this handle during class loading.
	 */
	public static RegistryObject<Item> ITEM_CORRUPTED_IRON_ORE =
			AwakenedEvil.ITEMS.register("corrupted_iron_ore", 
					() -> new BlockItem(BLOCK_CORRUPTED_IRON_ORE.get(), new Item.Properties()));
	
	
	/**
	 * MoteOfCorruptionItem and SeedOfCorruptionItem below take default properties and no block
	 * reference. Any link they have to BLOCK_CORRUPTION_SEEDLING_BLOCK is inside their own
	 * classes.
	 */
	public static RegistryObject<Item> ITEM_MOTE_OF_CORRUPTION =
			AwakenedEvil.ITEMS.register("mote_of_corruption", 
					() -> new MoteOfCorruptionItem(new Item.Properties()));

	/**
	 * BlockItemWithCustomRenderer takes a new model instance, the block read through get(), the
	 * properties, and a list of tooltip key strings. Here the list has three entries, in the order
	 * given. A new model object is created each time the supplier runs.
	 */
	public static RegistryObject<Item> ITEM_CORRUPTED_PISTON =
			AwakenedEvil.ITEMS.register("corrupted_piston", 
					() -> new BlockItemWithCustomRenderer(new CorruptedPistonModel(), 
							BLOCK_CORRUPTED_PISTON.get(), new Item.Properties(), 
							Arrays.asList("tooltip.awakened_evil.corrupted_piston", 
									"tooltip.awakened_evil.requires_redstone", 
									"tooltip.awakened_evil.requires_corruption")));

	
	/**
	 * Two tooltip keys, both under the tooltip.awakened_evil prefix, with the second marked by a
	 * trailing 2.
	 */
	public static RegistryObject<Item> ITEM_VESSEL_OF_CORRUPTION =
			AwakenedEvil.ITEMS.register("vessel_of_corruption", 
					() -> new BlockItemWithCustomRenderer(new VesselOfCorruptionModel(), 
							BLOCK_VESSEL_OF_CORRUPTION.get(), new Item.Properties(),
							Arrays.asList("tooltip.awakened_evil.vessel_of_corruption", 
									"tooltip.awakened_evil.vessel_of_corruption2")));
	
	public static RegistryObject<Item> ITEM_SEED_OF_CORRUPTION =
			AwakenedEvil.ITEMS.register("seed_of_corruption", 
					() -> new SeedOfCorruptionItem(new Item.Properties()));
	
	/**
	 * Five tooltip keys numbered purifier to purifier5. Adding a line means adding another key to
	 * this list.
	 */
	public static RegistryObject<Item> ITEM_PURIFIER =
			AwakenedEvil.ITEMS.register("purifier", 
					() -> new BlockItemWithCustomRenderer(new PurifierModel(), 
							BLOCK_PURIFIER.get(), new Item.Properties(),
							Arrays.asList("tooltip.awakened_evil.purifier", 
									"tooltip.awakened_evil.purifier2", 
									"tooltip.awakened_evil.purifier3", 
									"tooltip.awakened_evil.purifier4", 
									"tooltip.awakened_evil.purifier5")));
	
	/**
	 * Chest items differ from the other custom-rendered block items in two ways: they pass null
	 * instead of a tooltip list, and their property chain adds m_41486_(). Each of the seven
	 * passes its own WoodType constant to CorruptedChestModel: f_61830_ for oak, f_61831_ spruce,
	 * f_61832_ birch, f_61833_ acacia, f_271224_ cherry, f_61834_ jungle and f_61835_ dark oak.
	 * Pairing the wrong constant with a block gives that block the other wood's model.
	 */
	public static RegistryObject<Item> ITEM_CORRUPTED_OAK_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_oak_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61830_), 
							BLOCK_CORRUPTED_OAK_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_SPRUCE_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_spruce_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61831_), 
							BLOCK_CORRUPTED_SPRUCE_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_BIRCH_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_birch_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61832_), 
							BLOCK_CORRUPTED_BIRCH_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_ACACIA_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_acacia_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61833_), 
							BLOCK_CORRUPTED_ACACIA_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_CHERRY_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_cherry_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_271224_), 
							BLOCK_CORRUPTED_CHERRY_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_JUNGLE_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_jungle_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61834_), 
							BLOCK_CORRUPTED_JUNGLE_CHEST.get(), new Item.Properties().m_41486_(), null));
	public static RegistryObject<Item> ITEM_CORRUPTED_DARK_OAK_CHEST =
			AwakenedEvil.ITEMS.register("corrupted_dark_oak_chest", 
					() -> new BlockItemWithCustomRenderer(new CorruptedChestModel(WoodType.f_61835_), 
							BLOCK_CORRUPTED_DARK_OAK_CHEST.get(), new Item.Properties().m_41486_(), null));
	
	/**
	 * Two tooltip keys numbered 1 and 2, following the same pattern as the single key used by the
	 * forge and hopper items.
	 */
	public static RegistryObject<Item> ITEM_BAMBOO_SPIKE_TRAP =
			AwakenedEvil.ITEMS.register("bamboo_spike_trap", 
					() -> new BlockItemWithCustomRenderer(new BambooSpikeTrapModel(), 
							BLOCK_BAMBOO_SPIKE_TRAP.get(), new Item.Properties(),
							Arrays.asList("tooltip.awakened_evil.bamboo_spike_trap1", 
									"tooltip.awakened_evil.bamboo_spike_trap2")));

	public static RegistryObject<Item> ITEM_ELEMENTAL_FORGE =
			AwakenedEvil.ITEMS.register("elemental_forge", 
					() -> new BlockItemWithCustomRenderer(new ElementalForgeModel(), 
							BLOCK_ELEMENTAL_FORGE.get(), new Item.Properties(),
							Arrays.asList("tooltip.awakened_evil.elemental_forge1")));

	/**
	 * The grappling hook is not a block item, but its class still takes a list of tooltip keys as
	 * a second argument. Its property chain sets m_41487_(1).
	 */
	public static RegistryObject<Item> ITEM_GRAPPLING_HOOK =
			AwakenedEvil.ITEMS.register("grappling_hook", 
					() -> new GrapplingHookItem(new Item.Properties().m_41487_(1), 
							Arrays.asList("tooltip.awakened_evil.grappling_hook1")));
	
	/**
	 * The six spiked shields share one property chain, m_41487_(1).m_41503_(450), and one tooltip
	 * key. Each takes a different DyeColor as its first argument, so a new color needs only a new
	 * path and DyeColor.
	 */
	public static RegistryObject<Item> ITEM_BROWN_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("brown_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.BROWN, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	public static RegistryObject<Item> ITEM_GRAY_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("gray_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.GRAY, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	public static RegistryObject<Item> ITEM_BLUE_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("blue_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.BLUE, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	public static RegistryObject<Item> ITEM_BLACK_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("black_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.BLACK, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	public static RegistryObject<Item> ITEM_YELLOW_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("yellow_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.YELLOW, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	public static RegistryObject<Item> ITEM_RED_SPIKED_SHIELD =
			AwakenedEvil.ITEMS.register("red_spiked_shield", 
					() -> new SpikedShieldItem(DyeColor.RED, (new Item.Properties()).m_41487_(1).m_41503_(450), 
							Arrays.asList("tooltip.awakened_evil.spiked_shield1")));
	
	/**
	 * A plain BlockItem, like the corrupted iron ore, so it gets no custom model or tooltip list
	 * from this class.
	 */
	public static RegistryObject<Item> ITEM_SLIPSTRING =
			AwakenedEvil.ITEMS.register("slipstring", 
					() -> new BlockItem(BLOCK_SLIPSTRING.get(), new Item.Properties()));
	
	public static RegistryObject<Item> ITEM_CORRUPTED_HOPPER =
			AwakenedEvil.ITEMS.register("corrupted_hopper", 
					() -> new BlockItemWithCustomRenderer(new CorruptedHopperModel(), 
							BLOCK_CORRUPTED_HOPPER.get(), new Item.Properties(),
							Arrays.asList("tooltip.awakened_evil.corrupted_hopper1")));
	
	/**
	 * A plain Item with default properties, and the only focusing crystal registered here.
	 */
	public static RegistryObject<Item> ITEM_GRAY_FOCUSING_CRYSTAL =
			AwakenedEvil.ITEMS.register("gray_focusing_crystal", () -> new Item(new Item.Properties()));
	
	/**
	 * The three climbing boots share SpikedClimbingBootsItem and ArmorItem.Type.BOOTS and differ
	 * only in the vanilla ArmorMaterials constant: IRON, DIAMOND or NETHERITE.
	 */
	public static RegistryObject<Item> ITEM_SPIKED_IRON_CLIMBING_BOOTS =
			AwakenedEvil.ITEMS.register("spiked_iron_climbing_boots", 
					() -> new SpikedClimbingBootsItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, (new Item.Properties())));
	public static RegistryObject<Item> ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS =
			AwakenedEvil.ITEMS.register("spiked_diamond_climbing_boots", 
					() -> new SpikedClimbingBootsItem(ArmorMaterials.DIAMOND, ArmorItem.Type.BOOTS, (new Item.Properties())));
	public static RegistryObject<Item> ITEM_SPIKED_NETHERITE_CLIMBING_BOOTS =
			AwakenedEvil.ITEMS.register("spiked_netherite_climbing_boots", 
					() -> new SpikedClimbingBootsItem(ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS, (new Item.Properties())));
	
	/**
	 * Like the hearts, the claw is a plain Item with no behavior of its own in this class.
	 */
	public static RegistryObject<Item> ITEM_ULTRASHARP_CLAW =
			AwakenedEvil.ITEMS.register("ultrasharp_claw", () -> new Item(new Item.Properties()));
	
	public static RegistryObject<Item> ITEM_ENDER_HOURGLASS =
			AwakenedEvil.ITEMS.register("ender_hourglass", () -> new EnderHourglassItem(new Item.Properties()));
	
	
	/**
	 * Each glyph gets its own value through m_41503_: 75 for ascend, 20 for illuminate and
	 * blocksense, and 10 for blink. Changing one value affects only that glyph.
	 */
	public static RegistryObject<Item> ITEM_GLYPH_ASCEND =
			AwakenedEvil.ITEMS.register("glyph_ascend", () -> new GlyphAscendItem(new Item.Properties().m_41503_(75)));
	public static RegistryObject<Item> ITEM_GLYPH_ILLUMINATE =
			AwakenedEvil.ITEMS.register("glyph_illuminate", () -> new GlyphIlluminateItem(new Item.Properties().m_41503_(20)));
	public static RegistryObject<Item> ITEM_GLYPH_BLINK =
			AwakenedEvil.ITEMS.register("glyph_blink", () -> new GlyphBlinkItem(new Item.Properties().m_41503_(10)));
	public static RegistryObject<Item> ITEM_GLYPH_BLOCKSENSE =
			AwakenedEvil.ITEMS.register("glyph_blocksense", () -> new GlyphBlocksenseItem(new Item.Properties().m_41503_(20)));
	
	
	/**
	 * Each sound's register name is repeated as the path of the ResourceLocation built inside its
	 * supplier, always in the awakened_evil namespace. A rename must change both strings together,
	 * because the SoundEvent carries its own location apart from the registry key.
	 */
	public static RegistryObject<SoundEvent> SOUND_STALKER_AMBIENT = AwakenedEvil.SOUNDS.register("stalker_ambient", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "stalker_ambient")));
	public static RegistryObject<SoundEvent> SOUND_STALKER_DEATH = AwakenedEvil.SOUNDS.register("stalker_death", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "stalker_death")));
	public static RegistryObject<SoundEvent> SOUND_STALKER_HURT = AwakenedEvil.SOUNDS.register("stalker_hurt", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "stalker_hurt")));
	public static RegistryObject<SoundEvent> SOUND_STALKER_STEP = AwakenedEvil.SOUNDS.register("stalker_step", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "stalker_step")));
	/**
	 * The five blade sounds are all registered here, in the SOUNDS register. The classes that play
	 * them are not part of this class.
	 */
	public static RegistryObject<SoundEvent> SOUND_BLADE_IGNITE = AwakenedEvil.SOUNDS.register("blade_ignite", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "blade_ignite")));
	public static RegistryObject<SoundEvent> SOUND_BLADE_HUM = AwakenedEvil.SOUNDS.register("blade_hum", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "blade_hum")));
	public static RegistryObject<SoundEvent> SOUND_BLADE_DISARM = AwakenedEvil.SOUNDS.register("blade_disarm", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "blade_disarm")));
	public static RegistryObject<SoundEvent> SOUND_BLADE_SWING = AwakenedEvil.SOUNDS.register("blade_swing", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "blade_swing")));
	public static RegistryObject<SoundEvent> SOUND_BLADE_HIT = AwakenedEvil.SOUNDS.register("blade_hit", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "blade_hit")));
	
	/**
	 * The ender demon gets ambient, death and hurt sounds like the stalker, but no step sound. The
	 * drill sound below follows the same two-string pattern.
	 */
	public static RegistryObject<SoundEvent> SOUND_ENDER_DEMON_AMBIENT = AwakenedEvil.SOUNDS.register("ender_demon_ambient", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "ender_demon_ambient")));
	public static RegistryObject<SoundEvent> SOUND_ENDER_DEMON_DEATH = AwakenedEvil.SOUNDS.register("ender_demon_death", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "ender_demon_death")));
	public static RegistryObject<SoundEvent> SOUND_ENDER_DEMON_HURT = AwakenedEvil.SOUNDS.register("ender_demon_hurt", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "ender_demon_hurt")));
	public static RegistryObject<SoundEvent> SOUND_DRILL_SPIN = AwakenedEvil.SOUNDS.register("drill_spin", () -> SoundEvent.m_262824_(new ResourceLocation("awakened_evil", "drill_spin")));

	
	/**
	 * Each menu type is built from the menu class's constructor reference and
	 * FeatureFlags.f_244332_. The raw MenuType type means a caller must cast to the concrete menu
	 * when reading through get(). The paths end in _menu, so they differ from the block and block
	 * entity paths of the same features.
	 */
	public static RegistryObject<MenuType> MENU_TYPE_CORRUPTED_CHEST = 
			AwakenedEvil.MENU_TYPES.register("corrupted_chest_menu", 
					() -> new MenuType(CorruptedChestMenu::new, FeatureFlags.f_244332_));

	/**
	 * The forge's menu follows the same pattern as the chest's. Its block, block entity and item
	 * are registered in the earlier sections of this class.
	 */
	public static RegistryObject<MenuType> MENU_TYPE_ELEMENTAL_FORGE = 
			AwakenedEvil.MENU_TYPES.register("elemental_forge_menu", 
					() -> new MenuType(ElementalForgeMenu::new, FeatureFlags.f_244332_));

	public static RegistryObject<MenuType> MENU_TYPE_CORRUPTED_HOPPER = 
			AwakenedEvil.MENU_TYPES.register("corrupted_hopper_menu", 
					() -> new MenuType(CorruptedHopperMenu::new, FeatureFlags.f_244332_));
	
	
	/**
	 * Declared last, after the menus, but registered in ITEMS like the other block items. Its
	 * supplier reads BLOCK_UNHOLY_ALTAR through get(), so it depends only on blocks being
	 * registered first, not on its position in the file. It passes a single tooltip key.
	 */
	public static RegistryObject<Item> ITEM_UNHOLY_ALTAR =
			AwakenedEvil.ITEMS.register("unholy_altar", 
					() -> new BlockItemWithCustomRenderer(new UnholyAltarModel(), 
							BLOCK_UNHOLY_ALTAR.get(), new Item.Properties(), 
							Arrays.asList("tooltip.awakened_evil.unholy_altar1")));
}
