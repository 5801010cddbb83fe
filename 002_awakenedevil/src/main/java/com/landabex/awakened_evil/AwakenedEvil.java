/*
 * Sets up the mod's content and drives much of its gameplay from one class. The constructor
 * attaches every deferred register and network message to the mod bus and subscribes this instance
 * to game events. setup and RegistryEvents later add spawn placements and entity attributes.
 * Shared static maps and flags hold grapple tethers, ascend targets, illumination and block-sense
 * data, fairy revives and cooldowns, and Ender Hourglass slowdowns, and the player-tick,
 * server-tick and damage handlers all read and change them. Fairy state is read back from saved
 * data when the server starts, and a chest ID counter is kept in a text file under a per-world
 * folder.
 */
package com.landabex.awakened_evil;

import com.landabex.awakened_evil.block.IlluminateBlock;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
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
import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;
import com.landabex.awakened_evil.item.EnderHourglassItem;
import com.landabex.awakened_evil.item.SpikedClimbingBootsItem;
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetContentPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetSlotPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestAddFiltersPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestOpenPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundConfirmGlyphAscendPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptGroundPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptionUpdatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundElementalForgeActiveStatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundFairyRevivePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundGlyphBlocksensePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundGlyphIlluminatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundHopperSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundTriggerPurifierBlock;
import com.landabex.awakened_evil.packet.clientbound.ServerboundBreakTetherPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestDeleteSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSaveSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestScrollbarPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSortMethodPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphAscendPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphBlocksensePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphIlluminatePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHopperSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHurtMePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundShieldBashPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundTetherLengthPacket;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.Container;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerFlyableFallEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

/**
 * Forge constructs one instance of this class for the mod id MODID; all registration and event
 * wiring below happens in its constructor, before the setup event fires.
 */
@Mod(AwakenedEvil.MODID)
public class AwakenedEvil { 
	
	public static final String MODID = "awakened_evil";
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Each DeferredRegister queues entries for one registry under MODID and only creates them once
	 * it is attached to the mod bus in the constructor.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, MODID);
	public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
	public static CreativeModeTab creativeTab;
	/**
	 * Holds the AwakenedEvilClient built in the constructor on the client dist; on a dedicated
	 * server it stays null.
	 */
	private static Object client = null;
	
	public AwakenedEvil()
	{
		GeckoLib.initialize();
		// runWhenOn invokes the supplied Runnable only on Dist.CLIENT, so AwakenedEvilClient is
		// never constructed on a dedicated server.
		DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
	        @Override
	        public void run() {
	        	client  = new AwakenedEvilClient();
	        }
	    });
		
		// Reading a static field of AERegistry forces that class to load and run its static
		// initializers here, before the DeferredRegisters are attached to the bus below.
		LOGGER.debug(AERegistry.ENTITY_STALKER.toString());
		
		// setup and addItemsToCreativeTab are mod-bus lifecycle listeners, while the
		// @SubscribeEvent methods of this instance go to the game bus through the register call
		// that follows.
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		modEventBus.addListener(this::setup);
		modEventBus.addListener(this::addItemsToCreativeTab);
		
		MinecraftForge.EVENT_BUS.register(this);
		
		// Every DeferredRegister must be attached to the mod bus for its queued entries to be
		// created in the matching registry event; a register left out here would never create its
		// entries.
		CREATIVE_MODE_TABS.register(FMLJavaModLoadingContext.get().getModEventBus());
		
		ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
		ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
		BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
		BLOCK_ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
		SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
		FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
		MENU_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
		
		int msgId = 0;
		//packet IDs need to stay consistent across server/client or they get mixed up
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundFairyRevivePacket.class).encoder(ClientboundFairyRevivePacket::m_5779_).decoder(ClientboundFairyRevivePacket::new).consumerMainThread(ClientboundFairyRevivePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundCorruptionUpdatePacket.class).encoder(ClientboundCorruptionUpdatePacket::m_5779_).decoder(ClientboundCorruptionUpdatePacket::new).consumerMainThread(ClientboundCorruptionUpdatePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundCorruptGroundPacket.class).encoder(ClientboundCorruptGroundPacket::m_5779_).decoder(ClientboundCorruptGroundPacket::new).consumerMainThread(ClientboundCorruptGroundPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundTriggerPurifierBlock.class).encoder(ClientboundTriggerPurifierBlock::m_5779_).decoder(ClientboundTriggerPurifierBlock::new).consumerMainThread(ClientboundTriggerPurifierBlock::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundChestSortMethodPacket.class).encoder(ServerboundChestSortMethodPacket::m_5779_).decoder(ServerboundChestSortMethodPacket::new).consumerMainThread(ServerboundChestSortMethodPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundChestSearchTextPacket.class).encoder(ServerboundChestSearchTextPacket::m_5779_).decoder(ServerboundChestSearchTextPacket::new).consumerMainThread(ServerboundChestSearchTextPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundChestOpenPacket.class).encoder(ClientboundChestOpenPacket::m_5779_).decoder(ClientboundChestOpenPacket::new).consumerMainThread(ClientboundChestOpenPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundChestScrollbarPacket.class).encoder(ServerboundChestScrollbarPacket::m_5779_).decoder(ServerboundChestScrollbarPacket::new).consumerMainThread(ServerboundChestScrollbarPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundBigContainerSetContentPacket.class).encoder(ClientboundBigContainerSetContentPacket::m_5779_).decoder(ClientboundBigContainerSetContentPacket::new).consumerMainThread(ClientboundBigContainerSetContentPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundBigContainerSetSlotPacket.class).encoder(ClientboundBigContainerSetSlotPacket::m_5779_).decoder(ClientboundBigContainerSetSlotPacket::new).consumerMainThread(ClientboundBigContainerSetSlotPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundChestAddFiltersPacket.class).encoder(ClientboundChestAddFiltersPacket::m_5779_).decoder(ClientboundChestAddFiltersPacket::new).consumerMainThread(ClientboundChestAddFiltersPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundChestSaveSearchPacket.class).encoder(ServerboundChestSaveSearchPacket::m_5779_).decoder(ServerboundChestSaveSearchPacket::new).consumerMainThread(ServerboundChestSaveSearchPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundChestDeleteSearchPacket.class).encoder(ServerboundChestDeleteSearchPacket::m_5779_).decoder(ServerboundChestDeleteSearchPacket::new).consumerMainThread(ServerboundChestDeleteSearchPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundGlyphAscendPacket.class).encoder(ServerboundGlyphAscendPacket::m_5779_).decoder(ServerboundGlyphAscendPacket::new).consumerMainThread(ServerboundGlyphAscendPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundConfirmGlyphAscendPacket.class).encoder(ClientboundConfirmGlyphAscendPacket::m_5779_).decoder(ClientboundConfirmGlyphAscendPacket::new).consumerMainThread(ClientboundConfirmGlyphAscendPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundElementalForgeActiveStatePacket.class).encoder(ClientboundElementalForgeActiveStatePacket::m_5779_).decoder(ClientboundElementalForgeActiveStatePacket::new).consumerMainThread(ClientboundElementalForgeActiveStatePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundGlyphIlluminatePacket.class).encoder(ServerboundGlyphIlluminatePacket::m_5779_).decoder(ServerboundGlyphIlluminatePacket::new).consumerMainThread(ServerboundGlyphIlluminatePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundGlyphIlluminatePacket.class).encoder(ClientboundGlyphIlluminatePacket::m_5779_).decoder(ClientboundGlyphIlluminatePacket::new).consumerMainThread(ClientboundGlyphIlluminatePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundTetherLengthPacket.class).encoder(ServerboundTetherLengthPacket::m_5779_).decoder(ServerboundTetherLengthPacket::new).consumerMainThread(ServerboundTetherLengthPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundHurtMePacket.class).encoder(ServerboundHurtMePacket::m_5779_).decoder(ServerboundHurtMePacket::new).consumerMainThread(ServerboundHurtMePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundBreakTetherPacket.class).encoder(ServerboundBreakTetherPacket::m_5779_).decoder(ServerboundBreakTetherPacket::new).consumerMainThread(ServerboundBreakTetherPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundShieldBashPacket.class).encoder(ServerboundShieldBashPacket::m_5779_).decoder(ServerboundShieldBashPacket::new).consumerMainThread(ServerboundShieldBashPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundHopperSearchTextPacket.class).encoder(ServerboundHopperSearchTextPacket::m_5779_).decoder(ServerboundHopperSearchTextPacket::new).consumerMainThread(ServerboundHopperSearchTextPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundHopperSearchTextPacket.class).encoder(ClientboundHopperSearchTextPacket::m_5779_).decoder(ClientboundHopperSearchTextPacket::new).consumerMainThread(ClientboundHopperSearchTextPacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ServerboundGlyphBlocksensePacket.class).encoder(ServerboundGlyphBlocksensePacket::m_5779_).decoder(ServerboundGlyphBlocksensePacket::new).consumerMainThread(ServerboundGlyphBlocksensePacket::handle).add();
		AwakenedEvilNetwork.INSTANCE.messageBuilder(ClientboundGlyphBlocksensePacket.class).encoder(ClientboundGlyphBlocksensePacket::m_5779_).decoder(ClientboundGlyphBlocksensePacket::new).consumerMainThread(ClientboundGlyphBlocksensePacket::handle).add();
	}
	
	/**
	 * Fills only this mod's creative tab. Every static RegistryObject field of AERegistry whose
	 * value is an Item is offered to the event, so a new item appears in the tab simply by being
	 * declared there.
	 */
	private void addItemsToCreativeTab(BuildCreativeModeTabContentsEvent event) {
		if (event.getTab() == AERegistry.TAB_AE_CREATIVE.get())
		{
			// getDeclaredFields returns fields in no order guaranteed by the Java platform, so the
			// tab order follows whatever order the runtime reports.
			Field[] allFields = AERegistry.class.getDeclaredFields();
			for (Field f : allFields) {
				// The check is an exact class match, so a field declared with a subtype of
				// RegistryObject would be skipped.
				if (f.getType() == RegistryObject.class) {
					try {
						//static field, so pass null
						@SuppressWarnings("unchecked")
						RegistryObject<Item> value = (RegistryObject<Item>)f.get(null);
						// Objects whose value is not an Item, such as a registered block, fail the
						// instanceof test and are left out of the tab.
						if (value != null && value.get() instanceof Item) {
							LOGGER.debug("Value is: " + value.get());
							event.accept(value);
						}
					} catch (IllegalArgumentException | IllegalAccessException e) {
						// A field that cannot be read is logged and skipped, so the remaining
						// items still reach the tab.
						LOGGER.error("Error registering items with creative tab", e);
					}
				}
			}
		}
	}	
	
	/**
	 * Shared ticker factory for block entities. It returns the given ticker only when inputType is
	 * the very same BlockEntityType object as expectedType, and otherwise returns null, meaning no
	 * ticker for that type. The unchecked cast holds because identical type objects imply that A
	 * and E are the same block entity class.
	 */
	public static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> inputType, BlockEntityType<E> expectedType, BlockEntityTicker<? super E> tickerInterface) {
		return inputType == expectedType ? (BlockEntityTicker<A>) tickerInterface : null;
	}

	/**
	 * Constructor half of the SavedData.Factory built in onServerStarted; load also starts from
	 * it, so every saved data object here begins as an empty AwakenedEvilSavedData.
	 */
	public AwakenedEvilSavedData create() {
		LOGGER.debug("Create new...");
		return new AwakenedEvilSavedData();
	}
	
	/**
	 * Loader half of that factory. It reads each FairyData entry into the static
	 * fairyTicksRemaining and bottledFairyCooldown maps rather than into the returned object,
	 * which stays as create() made it. The revive and cooldown handlers then see the restored
	 * state through those maps.
	 */
	public AwakenedEvilSavedData load(CompoundTag tag) {
		AwakenedEvilSavedData data = create();
		LOGGER.debug("Load existing...");
		
		// The second argument 10 is the NBT tag type id of a compound, so only compound entries
		// are listed and each one can be cast below.
		ListTag fairyDataList = tag.m_128437_("FairyData", 10);
		for (int i = 0; i < fairyDataList.size(); i++) {
			CompoundTag fairyElementTag = (CompoundTag) fairyDataList.get(i);
			UUID uuid = fairyElementTag.m_128342_("PlayerUUID");
			int remainingFairyReviveTicks = fairyElementTag.m_128451_("RemainingFairyReviveTicks");
			int fairyReviveCooldown = fairyElementTag.m_128451_("FairyReviveCooldown");
			
			UUID fairyUuId = fairyElementTag.m_128342_("FairyEntityUUID");
			String fairyLevel = fairyElementTag.m_128461_("FairyLevel");
			double x = fairyElementTag.m_128459_("InitialPlayerPosX");
			double y = fairyElementTag.m_128459_("InitialPlayerPosY");
			double z = fairyElementTag.m_128459_("InitialPlayerPosZ");
			
			LOGGER.debug("uuid=" + uuid + ", remainingFairyReviveTicks=" + remainingFairyReviveTicks + ", fairyReviveCooldown=" + fairyReviveCooldown);
			
			// Only entries with a FairyEntityUUID rebuild an in-progress revive; every entry, with
			// or without one, still restores its cooldown below.
			if (fairyUuId != null) {
				FairyData fairyData = new FairyData();
				// The FairyLevel string becomes the level key that getFairy later uses together
				// with the UUID to find the fairy entity, since fairyData.fairy is left null here.
				ResourceKey<Level> levelKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(fairyLevel));
				if (levelKey != null) {
					LOGGER.debug("levelKey = " + levelKey);
					LOGGER.debug("Fairy UUID: " + fairyUuId);
					fairyData.fairyUuid = fairyUuId;
					if (fairyData.fairyUuid != null) {
						LOGGER.debug("got fairy");
						fairyData.fairyLevelKey = levelKey;
						fairyData.initialPlayerPos = new Vec3(x, y, z);
						// The stored remaining ticks continue the countdown that onServerTick
						// runs, so a revive read back mid-way resumes where it stopped instead of
						// restarting at FAIRY_REVIVE_TICKS.
						fairyData.ticks = remainingFairyReviveTicks;
						fairyTicksRemaining.put(uuid, fairyData);
					}
				}
			}
			// Entries are keyed by PlayerUUID; a repeated UUID in the list overwrites the earlier
			// cooldown.
			bottledFairyCooldown.put(uuid, fairyReviveCooldown);
		}
		return data;
	}
	
	/**
	 * Spawn predicate for open-sky mobs: difficulty must not be PEACEFUL, sky light at pos must be
	 * at least 10, and Mob.m_217057_ must pass. A spot under a roof with sky light 7 is rejected
	 * before the Mob check runs, because && stops at the first false.
	 */
	public static boolean checkOpenSkySpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return level.m_46791_() != Difficulty.PEACEFUL && level.m_45517_(LightLayer.SKY, pos) >= 10 && Mob.m_217057_((EntityType<? extends Mob>) entityType, level, spawnType, pos, random);
	}
	
	/**
	 * Counterpart of checkOpenSkySpawnRules for monsters: sky light must be below 10, so a covered
	 * spot at 9 passes this test while an open field at 15 fails, and Monster.m_219013_ then
	 * decides the rest.
	 */
	public static boolean checkLowSkyLightMonsterSpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return level.m_45517_(LightLayer.SKY, pos) < 10 && level.m_46791_() != Difficulty.PEACEFUL && Monster.m_219013_((EntityType<? extends Monster>) entityType, level, spawnType, pos, random);
	}
	
	/**
	 * Difficulty is not checked here. A spawn is allowed only when the block below is in tag
	 * f_184228_ and m_45524_ at the position with 0 returns more than 8; the debug line logs both
	 * flags for every attempt.
	 */
	public static boolean checkPeacefulMobSpawnRules(EntityType<? extends Entity> entity, LevelAccessor level, MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
		BlockState belowState = level.m_8055_(blockPos.m_7495_());
		boolean animalSpawnable = belowState.m_204336_(BlockTags.f_184228_);
		boolean brightEnough = level.m_45524_(blockPos, 0) > 8;
		LOGGER.debug("try to spawn peaceful mob at pos=" + blockPos + ": as=" + animalSpawnable + ", be=" + brightEnough + ", belowState=" + belowState);
		return animalSpawnable && brightEnough;
	}
	
	/**
	 * Predicate that accepts every position, for spawn registrations that need no condition.
	 */
	public static boolean alwaysSpawnRule(EntityType<? extends Entity> entity, LevelAccessor level, MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
		return true;
	}
	
	/**
	 * Placements are queued through enqueueWork so they are registered on the main thread after
	 * common setup. Each call binds one entity type to a placement type, the
	 * MOTION_BLOCKING_NO_LEAVES heightmap and a predicate from this class, from Monster, or from
	 * the entity's own checkSpawnRules.
	 */
	private void setup(final FMLCommonSetupEvent event)
	{
		// Air spirit, earth spirit, oak ent and sandworm use the open-sky rule; manticore and
		// stalker use the low-sky-light monster rule; mummy, ender demon and imp use the plain
		// Monster.m_219013_ check.
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_AIR_SPIRIT.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,  AwakenedEvil::checkOpenSkySpawnRules));
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_EARTH_SPIRIT.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_MANTICORE.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkLowSkyLightMonsterSpawnRules));
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_MUMMY.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_OAK_ENT.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
		
		// Water spirit, infernal spirit and fairy use NO_RESTRICTIONS and leave the decision
		// entirely to their own checkSpawnRules.
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_WATER_SPIRIT.get(), SpawnPlacements.Type.NO_RESTRICTIONS, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WaterSpiritEntity::checkSpawnRules));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_INFERNAL_SPIRIT.get(), 
				SpawnPlacements.Type.NO_RESTRICTIONS, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, InfernalSpiritEntity::checkSpawnRules));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_STALKER.get(), SpawnPlacements.Type.ON_GROUND, 
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkLowSkyLightMonsterSpawnRules));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_SANDWORM.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_FAIRY.get(), SpawnPlacements.Type.NO_RESTRICTIONS, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, FairyEntity::checkSpawnRules));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_ENDER_DEMON.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
		
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_IMP.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
		
		// Cherub is the only type bound to checkPeacefulMobSpawnRules.
		event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_CHERUB.get(), SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkPeacefulMobSpawnRules));
	}
	
	/**
	 * Both the illumination and the block-sense effects end once their tickCount reaches 12000
	 * ticks, which is ten minutes at 20 ticks per second.
	 */
	public static final int ILLUMINATE_EXPIRE_TICKS = 12000;
	/**
	 * With this true, slot DIRECTLY_ABOVE_IDX is reserved for the block above the player, adding
	 * one slot to the lists in IlluminationData.
	 */
	public static final boolean ILLUMINATE_DIRECTLY_ABOVE = true;
	/**
	 * Number of forward slots after the above-head one. With ILLUMINATE_FORWARD_SKIP_MODULO 2,
	 * only slots 2 and 4 are lit, at 2 and 4 blocks along the view vector.
	 */
	public static final int ILLUMINATE_FORWARD_BLOCK_COUNT = 4;
	public static final int ILLUMINATE_FORWARD_SKIP_MODULO = 2;
	public static final int DIRECTLY_ABOVE_IDX = 0;
	
	/**
	 * Per-player record shared by the illumination and block-sense effects. blockPos and
	 * oldBlockState are parallel lists indexed by slot: slot 0 is the block above the head and
	 * slots 1 to 4 are forward targets. Each slot holds the lit position and the state that was
	 * there before, or null when unused.
	 */
	public static class IlluminationData {
		public IlluminationData(ItemStack illuminant) {
			this.illuminant = illuminant;
		}
		/**
		 * Pads both lists with nulls up to 1 + ILLUMINATE_FORWARD_BLOCK_COUNT = 5 entries so that
		 * get and set by slot never go out of range. It only grows the lists and is called every
		 * tick before any slot is touched.
		 */
		public void ensureListSize() {
			int count = 0;
			if (ILLUMINATE_DIRECTLY_ABOVE) {
				count++;
			}
			count += ILLUMINATE_FORWARD_BLOCK_COUNT;
			while (this.blockPos.size() < count) {
				this.blockPos.add(null);
			}
			while (this.oldBlockState.size() < count) {
				this.oldBlockState.add(null);
			}
		}
		/**
		 * Moves one slot's light. The previously lit position for index is put back to its saved
		 * state, then targetPos is lit if blockReplaceCriteria accepts its current state;
		 * otherwise the slot is emptied. Callers skip this when targetPos already holds
		 * BLOCK_ILLUMINATE, which keeps a standing light from being restored and re-placed every
		 * tick.
		 */
		public void illuminateOneBlock(Player player, int index, BlockPos targetPos, BlockState blockState, Predicate<BlockState> blockReplaceCriteria) {
			
			//remove previous illuminated block
			if (this.blockPos.get(index) != null && this.oldBlockState.get(index) != null) {
				// The old state is written back only if the remembered position still holds
				// BLOCK_ILLUMINATE, so a block placed or changed there since is not overwritten.
				BlockState toRepair = player.m_9236_().m_8055_(this.blockPos.get(index));
				if (toRepair.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
					player.m_9236_().m_7731_(this.blockPos.get(index), 
							this.oldBlockState.get(index), 
							 0);
				}	
			}
			//update targetPos and oldblockstate
			if (blockReplaceCriteria.test(blockState)) { 
				// The position and its current state are remembered first, so the restore step of
				// a later call, or the cleanup in onPlayerTick, can put this exact state back.
				this.blockPos.set(index, targetPos);
				this.oldBlockState.set(index, blockState);
				
				// The light gets WATERLOGGED true when the replaced state's fluid is
				// Fluids.f_76193_ or f_76192_ and the state's m_61145_ lookup of f_61362_ is
				// empty.
				boolean isWaterlogged = false;
				if (blockState.m_60819_() != null && 
						(blockState.m_60819_().m_192917_(Fluids.f_76193_) || blockState.m_60819_().m_192917_(Fluids.f_76192_))
						&& blockState.m_61145_(BlockStateProperties.f_61362_).isEmpty()) {
					isWaterlogged = true;
				}
				
				//place new illuminate block
				player.m_9236_().m_7731_(this.blockPos.get(index), 
						AERegistry.BLOCK_ILLUMINATE.get().m_49966_().m_61124_(IlluminateBlock.WATERLOGGED, isWaterlogged), 
						 0);
				
			}
			else {
				// A rejected target clears the slot, so the next call has nothing to restore for
				// it.
				this.blockPos.set(index, null);
				this.oldBlockState.set(index, null);
			}
		}
		/**
		 * Same length and indexing as blockPos after ensureListSize; entry i is the state to
		 * restore at blockPos entry i.
		 */
		public List<BlockState> oldBlockState = new ArrayList<>();
		public List<BlockPos> blockPos = new ArrayList<>();
		
		/**
		 * Counts client START ticks since the effect began and is compared with
		 * ILLUMINATE_EXPIRE_TICKS to end it.
		 */
		public int tickCount = 0;
		/**
		 * Block-sense countdown to the next pulse, set in clientsideScanForBlock from the distance
		 * to the nearest match.
		 */
		public int blocksenseTicksRemaining = 0;
		public ItemStack illuminant;
		/**
		 * Set to end the effect on the next tick, ahead of the ILLUMINATE_EXPIRE_TICKS limit.
		 */
		public boolean shouldRemove = false;
	}
	
	/**
	 * Players with an active illumination effect, processed in the client START phase of
	 * onPlayerTick.
	 */
	public static Map<Player, IlluminationData> illuminatedPlayer = new HashMap<>();
	/**
	 * Players with an active block-sense effect; only the entry of Minecraft.m_91087_().f_91074_
	 * is processed.
	 */
	public static Map<Player, IlluminationData> blockSensingPlayer = new HashMap<>();
	/**
	 * Blocks that clientsideScanForBlock searches for; an empty list finds nothing, and null skips
	 * the scan.
	 */
	public static List<Block> blocksenseScanBlocks = new ArrayList<>();
	
	/**
	 * On every block break, each known corruption seedling whose own position is loaded with a
	 * 1-block margin is asked to drop corruption at the broken position; nothing happens while the
	 * level's m_5776_ is true.
	 */
	@SubscribeEvent
	public void onBreakBlock(BlockEvent.BreakEvent breakBlockEvent) {
		if (CorruptionSeedlingBlockEntity.allSeedlings != null) {
			Iterator<CorruptionSeedlingBlockEntity> it = CorruptionSeedlingBlockEntity.allSeedlings.iterator();
			// The index loop only bounds the count while the iterator supplies the elements; both
			// walk the same collection, so it must not change size while this runs.
			for (int i = 0; i < CorruptionSeedlingBlockEntity.allSeedlings.size(); i++) {
				CorruptionSeedlingBlockEntity seedling = it.next();
				
				if (breakBlockEvent.getLevel().isAreaLoaded(seedling.m_58899_(), 1)) {
					if (!breakBlockEvent.getLevel().m_5776_()) {
						seedling.removeCorruptionIfExists(breakBlockEvent.getPos(), false);
					}
				}
			}
		}
	}
	
	/**
	 * World folder of the running server, with forward slashes and a trailing slash, set in
	 * onServerStarting. It is null until then, and the server branch of getFolderPath then uses no
	 * root.
	 */
	public static String ServerLevelFolderName = null;
	
	/**
	 * Creates subDir and any missing parents. The return value is File.mkdirs's, so it is also
	 * false when the directory already exists, and callers here ignore it. An empty or null path
	 * returns false without touching the disk.
	 */
	public static boolean ensureDirectory(String subDir) {
		if (StringUtils.isEmpty(subDir)) {
			return false;
		}
		String dir = subDir;
		File f = new File(dir);
		return f.mkdirs();
	}
	
	/**
	 * Builds the folder for per-world files. On the client it is
	 * awakened_evil/singleplayer/<name>/, awakened_evil/multiplayer/<server name>/ or
	 * awakened_evil/multiplayer/offline/, relative to the working directory; on other dists it is
	 * ServerLevelFolderName + awakened_evil/. The folder is created on each call.
	 */
	public static String getFolderPath() {
		String root = "";
		String folderName = null;
		String prefix = "";
		if (FMLEnvironment.dist == Dist.CLIENT) {
			prefix = "multiplayer/";
			if (Minecraft.m_91087_().m_91091_()) {
				prefix = "singleplayer/";
				folderName = Minecraft.m_91087_().m_91092_().m_129910_().m_5462_();
				LOGGER.debug("currentServer name: " + folderName);
			}
			else if (Minecraft.m_91087_().m_91089_() != null) {
				folderName = Minecraft.m_91087_().m_91089_().f_105362_;
				// Each run of non-word characters becomes one underscore, so a name like My
				// Server! gives My_Server_. If nothing but underscores remains, the raw f_105363_
				// value is used instead.
				folderName = folderName.replaceAll("\\W+", "_").trim();
				if (StringUtils.isEmpty(folderName.replaceAll("_", ""))) {
					folderName = Minecraft.m_91087_().m_91089_().f_105363_;
				}
				LOGGER.debug("getServer name: " + folderName);
			}
			else {
				folderName = "offline";
			}
		} else {
			// On a non-client dist there is no sub-folder name and only the server's level folder
			// as root, so a level folder world/ yields world/awakened_evil/.
			folderName = "";
			if (ServerLevelFolderName != null) {
				root = ServerLevelFolderName;
			}
		}
		String path = root + "awakened_evil/" + prefix + folderName;
		
		// The trailing slash lets callers append a file name directly, as with chest_data.txt.
		if (!path.endsWith("/")) {
			path += "/";
		}
		ensureDirectory(path);
		return path;
	}
	
	/**
	 * getFolderPath never returns null, and its result already ends in a slash, so this returns
	 * that same path; each call also creates the folder again if needed.
	 */
	public static String getSubFolderPrepend() {
		String folderName = null;
		folderName = getFolderPath();
		
		String subFolder = "";
		if (folderName != null) {
			subFolder = folderName;
			if (!subFolder.endsWith("/")) {
				subFolder += "/";
			}
		}
		return subFolder;
	}
	
	/**
	 * Next chest ID to hand out. It starts at 1 and is replaced in onServerStarting by the value
	 * stored in chest_data.txt when that file exists and parses.
	 */
	private static long nextUniqueChestId = 1;
	
	/**
	 * Synchronized so concurrent callers never receive the same ID. The value after the returned
	 * one is written to chest_data.txt: with 42 stored, the call returns 42 and leaves 43 in the
	 * file, which onServerStarting reads back as the next ID.
	 */
	public static synchronized long getNextChestId() {
		long toReturn = nextUniqueChestId++;
		LOGGER.debug("Got new unique chest ID=" + toReturn);
		
		String subFolder = getSubFolderPrepend();
		
		File chestData = new File(subFolder + "chest_data.txt");
		
		try {
			FileWriter fw = new FileWriter(chestData);
			String toWrite = String.valueOf(nextUniqueChestId);
			fw.write(toWrite);
			fw.close();
		} catch (IOException e) {
			LOGGER.debug("Error writing to chest_data.txt");
		}
		
		return toReturn;
	}
	
	/**
	 * Runs before the server starts. It records the server's level folder, then restores
	 * nextUniqueChestId from chest_data.txt in the per-world folder that getSubFolderPrepend now
	 * resolves to.
	 */
	@SubscribeEvent
	public void onServerStarting(ServerAboutToStartEvent event) {
		LOGGER.info("server about to start");
		if (event != null && event.getServer() != null) {
			// Backslashes become forward slashes and a trailing slash is added, so the value can
			// be used directly as a prefix in getFolderPath.
			Path path = event.getServer().m_129843_(LevelResource.f_78182_);
			if (path != null) {
				ServerLevelFolderName = path.toString();
				if (!ServerLevelFolderName.isEmpty()) {
					ServerLevelFolderName = ServerLevelFolderName.replace('\\', '/');
					if (!ServerLevelFolderName.endsWith("/")) {
						ServerLevelFolderName += "/";
					}
				}
			}
		}
		
		String subFolder = getSubFolderPrepend();
		
		LOGGER.debug("use folder: " + subFolder);
		
		File chestData = new File(subFolder + "chest_data.txt");
		// Only the first line is read. A missing file leaves the counter unchanged, and an empty
		// file or a non-numeric line throws NumberFormatException, which is logged and also leaves
		// it unchanged.
		if (chestData.exists()) {
			try (FileReader fr = new FileReader(chestData);
				BufferedReader br = new BufferedReader(fr)) {
				String line = br.readLine();
				nextUniqueChestId = Long.valueOf(line);
			} catch (IOException | NumberFormatException e) {
				LOGGER.error("chest_data.txt not found", e);
			}
		}
	}
	
	/**
	 * Copies the tag of a matching ingredient onto the crafted stack, but only when the result is
	 * craftResult. Each matching slot overwrites the previous copy, so with two matches the later
	 * slot in grid order wins; with no match the result is untouched.
	 */
	private void copyItemTagsToCraftedItem(ItemStack crafted, Container craftingGrid, Item craftResult, Item matrixInput) {
		if (crafted.m_150930_(craftResult)) {
			for (int i = 0; i < craftingGrid.m_6643_(); i++) {
				ItemStack matrixItem = craftingGrid.m_8020_(i);
				if (matrixItem.m_150930_(matrixInput)) {
					CompoundTag itemTags = matrixItem.m_41783_();
					crafted.m_41751_(itemTags);
				}
			}
		}
	}
	
	/**
	 * Each climbing boot tier copies the tag from its own ingredient item, so a tag on that
	 * ingredient carries over into the crafted boots.
	 */
	@SubscribeEvent
	public void onItemCraft(PlayerEvent.ItemCraftedEvent event) {
		copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_IRON_CLIMBING_BOOTS.get(), Items.f_42471_);
		copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS.get(), Items.f_42475_);
		copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_NETHERITE_CLIMBING_BOOTS.get(), Items.f_42483_);
	}
	
	/**
	 * Wall-clock time in milliseconds of the last bandage interruption, shared by all entities.
	 */
	public static long bandageInterruptTimestamp = 0L;
	/**
	 * Saved data fetched in onServerStarted and kept so that onServerStopping can call m_77762_ on
	 * it.
	 */
	private AwakenedEvilSavedData loadedDimensionData;
	
	/**
	 * When an entity is hit while its m_21211_ stack is the improvised bandage and the source's
	 * m_7640_ is not null, the time is recorded and m_5810_ is called on the entity.
	 */
	@SubscribeEvent
	public void onLivingDamage(LivingDamageEvent event) {
		if (event.getEntity() != null && 
				event.getEntity().m_21211_() != null && 
				event.getEntity().m_21211_().m_150930_(AERegistry.ITEM_IMPROVISED_BANDAGE.get())) {
			if (event.getSource().m_7640_() != null) {
				bandageInterruptTimestamp = System.currentTimeMillis();
				//interrupt bandage
				event.getEntity().m_5810_();
			}	
		}
	}
	
	/**
	 * Fetches or builds the saved data named awakened_evil_data from the DimensionDataStorage of
	 * m_129783_, with create and load as the factory. When this reaches load, the static fairy
	 * maps are filled from the stored tag.
	 */
	@SubscribeEvent
	public void onServerStarted(ServerStartedEvent event) {
		DimensionDataStorage overworldDataStorage = event.getServer().m_129783_().m_8895_();
		LOGGER.debug("Loading dimension data storage...");
		loadedDimensionData = overworldDataStorage.m_164861_(
				new SavedData.Factory<>(this::create, 
						this::load, 
						DataFixTypes.LEVEL), "awakened_evil_data");
	}
	
	/**
	 * On login, m_20331_(false) is called unless a revive with ticks left is recorded for the
	 * player's UUID. A stored cooldown is sent to the player in a ClientboundFairyRevivePacket
	 * with entity id 0 and a zero position, only when the level's f_46443_ flag is false.
	 */
	@SubscribeEvent
	public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		LOGGER.debug("Player login: " + event.getEntity());
		FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
		Integer cooldown = bottledFairyCooldown.get(event.getEntity().m_20148_());
		if (fairyData == null || fairyData.ticks <= 0) {
			event.getEntity().m_20331_(false);
		}
		if (cooldown != null && !event.getEntity().m_9236_().f_46443_) {
			LOGGER.debug("Send fairy cooldown to player: " + cooldown);
			ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(0, 0.0, 0.0, 0.0, cooldown);
			ServerPlayer sp = (ServerPlayer)event.getEntity();
			AwakenedEvilNetwork.INSTANCE.send(revivePacket, PacketDistributor.PLAYER.with(sp));
		}
	}
	
	/**
	 * Record of one running revive, keyed by player UUID in fairyTicksRemaining. ticks counts down
	 * from FAIRY_REVIVE_TICKS, fairy caches the orbiting entity, and fairyLevelKey with fairyUuid
	 * let getFairy find it again when the cache is empty, as after load.
	 */
	public static class FairyData {
		int ticks;
		FairyEntity fairy;
		Vec3 initialPlayerPos;
		//level of the fairy, used to look it up when it is not cached
		ResourceKey fairyLevelKey;
		UUID fairyUuid;
	}
	
	//for storing remaining revive ticks after players died, is saved and loaded from disk
	public static Map<UUID, FairyData> fairyTicksRemaining = new ConcurrentHashMap<>();
	//cooldown before a bottled fairy can revive the player again
	public static Map<UUID, Integer> bottledFairyCooldown = new ConcurrentHashMap<>(); 
																												   
	public static final int FAIRY_REVIVE_TICKS = 20*6; //6 seconds
	public static final int FAIRY_REVIVE_COOLDOWN_MINUTES = 5; //players can only be revived again after this many minutes
	/**
	 * 5 minutes give 20 * 60 * 5 = 6000 ticks, the value stored in bottledFairyCooldown after each
	 * revive and counted down once per server tick while the player is online.
	 */
	public static final int FAIRY_REVIVE_COOLDOWN_TICKS = 20*60*FAIRY_REVIVE_COOLDOWN_MINUTES;
	
	/**
	 * Cancels a player's attack while their revive has ticks left or while they have a pending
	 * ascend destination.
	 */
	@SubscribeEvent
	public void onPlayerAttackEntity(AttackEntityEvent event) {
		FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
		if (fairyData != null && fairyData.ticks > 0) {
			if (event.isCancelable()) {
				event.setCanceled(true);
			}
		}
		
		BlockPos ascendDestination = playerAscendDestination.get(event.getEntity());
		if (ascendDestination != null) {
			if (event.isCancelable()) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * A block counts as open space for the ascend search when m_60795_ holds or it is
	 * Blocks.f_49990_ or f_49991_; the start search climbs through such blocks to reach a ceiling.
	 */
	private static boolean stillLookingForAscendStart(BlockState toCheck)
	{
		return toCheck.m_60795_() || toCheck.m_60713_(Blocks.f_49990_) || toCheck.m_60713_(Blocks.f_49991_);
	}
	
	/**
	 * The exit search stops as soon as it meets a block for which m_60795_ holds.
	 */
	private static boolean ascendShouldStopChecking(BlockState toCheck)
	{
		return toCheck.m_60795_();
	}
	
	/**
	 * An exit needs the spot and the block above it to pass m_247087_, and the block below to pass
	 * m_60783_ on its UP face, giving a two-block-high space with something under it.
	 */
	private static boolean isAscendExitValid(Level level, BlockPos pos, BlockState toCheck)
	{
		BlockPos abovePos = pos.m_7494_();
		BlockState aboveState = level.m_8055_(abovePos);
		
		BlockPos belowPos = pos.m_7495_();
		BlockState belowState = level.m_8055_(belowPos);
		
		return toCheck.m_247087_() && aboveState.m_247087_() && belowState.m_60783_(level, belowPos, Direction.UP);
	}
	
	/**
	 * With these limits the start search checks at most up to 12 blocks above the player's block
	 * and the exit search up to 32 blocks above the start block, since each loop stops once its
	 * counter exceeds the limit.
	 */
	public static int ASCEND_START_MAX = 10;
	public static int ASCEND_EXIT_MAX = 30;
	
	/**
	 * Walks upward from the block above startPos until a valid exit is found, a block satisfies
	 * ascendShouldStopChecking, or the counter passes ASCEND_EXIT_MAX. The last position reached
	 * is checked once more and returned only if valid, so null means no exit.
	 */
	public static BlockPos getAscendExitPosition(Level level, BlockPos startPos)
	{
		if (level == null || startPos == null) {
			return null;
		}
		BlockPos ascendExitBlockPos = null;
		int ascendExitCounter = 0;
		int ascendExitMax = ASCEND_EXIT_MAX;
		
		BlockPos abovePos = startPos.m_7494_();
		BlockState aboveState = level.m_8055_(abovePos);
		while (!isAscendExitValid(level, abovePos, aboveState)) {
			ascendExitCounter++;
			abovePos = abovePos.m_7494_();
			aboveState = level.m_8055_(abovePos);
			if (ascendShouldStopChecking(aboveState)) {
				break;
			}
			if (ascendExitCounter > ascendExitMax) {
				break;
			}
		}
		
		//TODO: No check for chunk vertical bounds
		if (isAscendExitValid(level, abovePos, aboveState)) {
			ascendExitBlockPos = abovePos;
		}
		
		return ascendExitBlockPos;
	}
	
	/**
	 * Finds the ceiling block the player would ascend through. The block right above the player
	 * must be open space; the search then climbs through open blocks until it reaches one that is
	 * not open and whose DOWN face passes m_60783_. If the first block above is not open, or the
	 * search runs past ASCEND_START_MAX, the result is null.
	 */
	public static BlockPos getAscendStartPosition(Player player)
	{
		if (player == null) {
			return null;
		}
		BlockPos playerPos = player.m_20183_();
		Level level = player.m_9236_();
		
		BlockPos ascendStartBlockPos = null;
		int ascendStartCounter = 0;
		int ascendStartMax = ASCEND_START_MAX;
		
		BlockPos abovePos = playerPos.m_7494_();
		BlockState aboveState = level.m_8055_(abovePos);
		
		if (stillLookingForAscendStart(aboveState)) {
			while (stillLookingForAscendStart(aboveState)) {
				ascendStartCounter++;
				abovePos = abovePos.m_7494_();
				aboveState = level.m_8055_(abovePos);
				
				if (ascendStartCounter > ascendStartMax) {
					break;
				}
			}
			
			//TODO: No check for chunk vertical bounds
			if (!stillLookingForAscendStart(aboveState) && aboveState.m_60783_(level, abovePos, Direction.DOWN)) {
				ascendStartBlockPos = abovePos;
			}	
		}
		return ascendStartBlockPos;
	}
	
	/**
	 * Runs for every living entity but acts only for players who have an ascend destination and
	 * are in playersAllowedAscend, setting f_19794_ every tick; onPlayerTick resets it once the
	 * destination is reached.
	 */
	@SubscribeEvent
	public void onPlayerTickEntity(LivingEvent.LivingTickEvent event) {
		if (event.getEntity() instanceof Player player) {
			BlockPos ascendDestination = playerAscendDestination.get(player);
			if (ascendDestination != null) {
				if (AwakenedEvil.playersAllowedAscend.contains(player)) {
					//disable player physics during the ascend animation
					player.f_19794_ = true;
				}
			}
		}
	}
	
	/**
	 * Euclidean distance from the player's position to the hook, or -1 when the player's
	 * GrappleInfo has no hook. The player must already have an entry in grappleInfoMap.
	 */
	public static float getDistanceToHook(Player player)
	{
		Vec3 playerPos = player.m_20182_();
		GrappleInfo grappleInfo = grappleInfoMap.get(player);
		Vec3 hookPos = grappleInfo.hookPos;
		
		if (hookPos != null) {
			double hookDist = playerPos.m_82554_(hookPos);
			return (float) hookDist;
		}
		else {
			return -1.0f;
		}
	}
	
	/**
	 * Per-player tether state. hookPos null means no hook; grappleTetherDistance is the current
	 * rope length, with -1 set after a launch is cancelled; grappleMaximumTetherDistance caps it;
	 * wantToBreakTetherOnNextTick defers a break to grappleLogic.
	 */
	public static class GrappleInfo {
		public Vec3 hookPos;
		public float grappleTetherDistance;
		public float grappleMaximumTetherDistance;
		public boolean wantToBreakTetherOnNextTick = false;
		public String hookDimension;
		
		@Override
		public String toString() {
			return "[GrappleInfo hookPos=" + hookPos + ", grappleTetherDistance=" + grappleTetherDistance + "]";
		}
	}
	
	/**
	 * Tethered means a hook position plus a positive rope length; a hook position with length 0 or
	 * -1 does not count.
	 */
	public static boolean playerIsTethered(Player player)
	{
		GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
		if (grappleInfo != null) {
			return (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance > 0.0f);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Releases the tether on the side it runs on. It resets hookPos and length, clears m_147244_
	 * and, unless m_5833_ holds, two ability flags, then calls m_6885_. When f_46443_ is set it
	 * also sends ServerboundBreakTetherPacket to the server; when it is not set, it clears the
	 * Launched tag on every grappling hook in the inventory.
	 */
	public static void breakTether(Player player, GrappleInfo grappleInfo)
	{
		AwakenedEvil.LOGGER.debug("breaking tether for player=" + player + " with info=" + grappleInfo);
		if (grappleInfo != null && grappleInfo.hookPos != null) {
			// f_19789_ is zeroed only when the hook is at or above the player's y.
			if (grappleInfo.hookPos.f_82480_ >= player.m_20182_().f_82480_) {
				AwakenedEvil.LOGGER.debug("set fall distance to 0");
				player.f_19789_ = 0.0F;
			}
			player.m_147244_(false);
			if (!player.m_5833_()) {
				player.m_150110_().f_35936_ = false;
				player.m_150110_().f_35935_ = false;
			}
			player.m_6885_();
			grappleInfo.hookPos = null;
			grappleInfo.grappleTetherDistance = 0;
			// fallingDeltaY is static and shared, so only the side where m_6109_ holds resets it.
			if (player.m_6109_()) {
				AwakenedEvil.fallingDeltaY = 0.0;
			}
			if (player.m_9236_().f_46443_) {
				AwakenedEvilNetwork.INSTANCE.send(new ServerboundBreakTetherPacket(), PacketDistributor.SERVER.noArg());
			}
		} else {
			AwakenedEvil.LOGGER.debug("Tried to break tether when it didn't exist!");
		}
		// This cleanup runs only while f_46443_ is false; stacks with no tag or no Launched key
		// are left alone.
		if (!player.m_9236_().f_46443_) {
			Inventory inventory = player.m_150109_();
			for (int i = 0; i < inventory.m_6643_(); i++) {
				ItemStack itemStack = inventory.m_8020_(i);
				if (itemStack.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get()) 
						&& itemStack.m_41783_() != null
						&& itemStack.m_41783_().m_128441_("Launched")) {
					itemStack.m_41783_().m_128379_("Launched", false);
				}
			}
		}
	}
	
	/**
	 * Static input flags read each tick by grappleLogic: grappleWantToJump climbs the rope or
	 * rappels up, and grappleWantToDescend rappels down, slides down the rope or lets out rope.
	 */
	public static boolean grappleWantToJump = false;
	public static boolean grappleWantToDescend = false;
	/**
	 * Keyed by Player and emptied in onServerStopping.
	 */
	public static Map<Player, GrappleInfo> grappleInfoMap = new HashMap<Player, GrappleInfo>();
	public static float defaultMaximumTetherDistance = 30.0f;
	
	/**
	 * Ascend request flags that onPlayerTick resets once the player reaches the destination.
	 */
	public static boolean clientWantsToAscend = false;
	public static boolean clientHasValidAscendTarget = false;
	public static BlockPos clientAscendExitTarget = null;
	/**
	 * An ascend proceeds only for players in playersAllowedAscend who also have an entry in
	 * playerAscendDestination; both entries are removed on arrival.
	 */
	public static Set<Player> playersAllowedAscend = new HashSet<>();
	public static Map<Player, BlockPos> playerAscendDestination = new HashMap<>();
	public static Map<Player, Integer> playerTicksSpendAscending = new HashMap<>();
	/**
	 * Incremented once per player START tick, so with several players it advances several times
	 * per game tick.
	 */
	public static int currentTick = 0;
	//controls how close to bottom of rope before player can climb
	public static float DIST_BELOW_ROPE_TO_CLIMB = 2.0f;
	
	/**
	 * Velocity each projectile had when the Ender Hourglass first slowed it; every tick the
	 * projectile is set to a tenth of this value rather than of its current velocity, so the
	 * slowdown does not compound.
	 */
	Map<Entity, Vec3> initialDelta = new ConcurrentHashMap<>();
	/**
	 * Projectiles currently slowed; when the hourglass is off, their velocity is doubled once and
	 * the set is emptied.
	 */
	Set<Entity> scaledProjectiles = ConcurrentHashMap.newKeySet();
	/**
	 * Entities already slowed in the current tick, so a mob near several players is slowed only
	 * once.
	 */
	Set<Entity> scaledEntitiesThisTick = ConcurrentHashMap.newKeySet();
	/**
	 * Movement input captured for rappelling; grappleLogic scales these static values down in
	 * place on each tick they are nonzero.
	 */
	public static float clientCapturedForwardImpulse;
	public static float clientCapturedLeftImpulse;
			
	/**
	 * Returns 0 for entity types in tag f_273841_ or when m_5842_ holds. Otherwise (distance - 3 -
	 * f) * mult goes through Mth.m_14167_, where f is the amplifier + 1 of the entity's
	 * MobEffects.f_19603_ effect, or 0 without it. Distance 10, amplifier 1 (f = 2) and mult 1
	 * give 5.
	 */
	protected int calculateFallDamage(LivingEntity e, float distance, float mult) {
		if (e.m_6095_().m_204039_(EntityTypeTags.f_273841_)) {
		   return 0;
		}
		else if (e.m_5842_()) {
		   return 0;
		}
		else {
		   MobEffectInstance mobeffectinstance = e.m_21124_(MobEffects.f_19603_);
		   float f = mobeffectinstance == null ? 0.0F : (float)(mobeffectinstance.m_19564_() + 1);
		   return Mth.m_14167_((distance - 3.0F - f) * mult);
		}
	}
	
	/**
	 * For a tethered player, when f_46443_ and m_5842_ are both false, calculateFallDamage with
	 * multiplier 1 is dealt through m_6469_ with m_268989_ as source and sound f_12323_ is played;
	 * a fall of 8 blocks deals 5.
	 */
	@SubscribeEvent
	public void onFlyingPlayerFall(PlayerFlyableFallEvent flyableFallEvent)
	{
		Player player = flyableFallEvent.getEntity();
		GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
		float multiplier = 1.0F;
		if (grappleInfo != null && playerIsTethered(player)) {
			if (!player.m_9236_().f_46443_ && !player.m_5842_()) {
				AwakenedEvil.LOGGER.debug("Tethered player fell with fallDistance=" + flyableFallEvent.getDistance() + " and multiplifer=" + multiplier);
				int i = calculateFallDamage(player, flyableFallEvent.getDistance(), multiplier);
				AwakenedEvil.LOGGER.debug("calculated fall damage=" + i);
				if (i > 0) {
					player.m_216990_(SoundEvents.f_12323_);
					player.m_6469_(player.m_9236_().m_269111_().m_268989_(), (float)i);
				}
			}
		}
	}
	
	/**
	 * Cancels a launched hook recorded on itemStack. The tag must hold LaunchedEntityId and
	 * LaunchedTimestamp, at least 500 ms must have passed since launch unless m_5833_ holds, and
	 * the entity with that id must be a LaunchedGrapplingHook. The hook is then marked didHit,
	 * Launched is cleared and null is returned; otherwise the current hookPos comes back, or null
	 * without GrappleInfo, so a cancel 300 ms after launch does nothing.
	 */
	public Vec3 cancelLaunchedGrapplingHook(Player player, Level level, ItemStack itemStack) {
		Vec3 newHookPos = null;
		AwakenedEvil.LOGGER.debug("Cancel launch");
		GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
		if (grappleInfo != null) {
			newHookPos = grappleInfo.hookPos;
		}
		if ((itemStack.m_41783_() != null) && (itemStack.m_41783_().m_128441_("LaunchedEntityId") 
				&& itemStack.m_41783_().m_128441_("LaunchedTimestamp"))) {
			int launchedEntityId = itemStack.m_41783_().m_128451_("LaunchedEntityId");
			long launchedTimestamp = itemStack.m_41783_().m_128454_("LaunchedTimestamp");
			boolean isLaunched = itemStack.m_41783_().m_128471_("Launched");
			long currentTimestamp = System.currentTimeMillis();
			long timestampDiff = currentTimestamp - launchedTimestamp;
			
			AwakenedEvil.LOGGER.debug("Got tags, LaunchedEntityId=" + launchedEntityId + ", "
					+ "LaunchedTimestamp=" + launchedTimestamp 
					+ ", timestampDiff=" + timestampDiff
					+ ", launched=" + isLaunched);

			if (timestampDiff >= 500 || player.m_5833_() ) {
				Entity e = level.m_6815_(launchedEntityId);
				AwakenedEvil.LOGGER.debug("Got entity=" + e);
				if (e instanceof LaunchedGrapplingHook launched) {
					if (grappleInfo != null) {
						newHookPos = grappleInfo.hookPos;
					}
					AwakenedEvil.LOGGER.debug("Discard entity");
					launched.didHit = true;
					newHookPos = null;
					if (!level.f_46443_) {
						// lifeSpan 100 is set only while f_46443_ is false; both branches clear
						// Launched.
						launched.lifeSpan = 100;
						itemStack.m_41783_().m_128379_("Launched", false);
						isLaunched = itemStack.m_41783_().m_128471_("Launched");
						AwakenedEvil.LOGGER.debug("Set launched=" + isLaunched);
					} else {
						itemStack.m_41783_().m_128379_("Launched", false);
					}
				}
			}
		}
		return newHookPos;
	}
	
	/**
	 * Ticks left in a jump on the tether. While positive, grappleLogic sets the rope length to the
	 * live distance and skips writing velocity and position.
	 */
	public static int jumpTetherTicks = -1;
	/**
	 * Time in milliseconds of the last pull-back.
	 */
	public long previousExceedMsgTimestamp = -1;
	/**
	 * Squared horizontal speed from the previous swing tick, used as the impact speed when the
	 * player hits something.
	 */
	public float capturedHorizontalSpeedLastTick = 0.0f;
	/**
	 * Vertical velocity kept from when the player went above the hook. It adds extra swing force
	 * and decays by 0.96 per tick until it is within 0.015 of zero or the player lands.
	 */
	public static double fallingDeltaY = 0.0;
	public static boolean previouslyOnGround = true;
	
	/**
	 * isSwinging suppresses the pull-back while the local player swings; lastSwingTimestamp limits
	 * how often a swing start can reset the rope length, at most once per second.
	 */
	public static boolean isSwinging = false;
	public static long lastSwingTimestamp = 0L;
	
	/**
	 * Per-tick tether physics for one player, run in the START phase on each side. A deferred
	 * break is applied first, then a hook whose length is not yet positive may be cancelled. With
	 * an active tether the player is then either released on overstretch, pulled back to rope
	 * length, or given a swing or rappel velocity, followed by rope climb, descent and wall-drop
	 * adjustments. Every 10 ticks the rope length is also sent with ServerboundTetherLengthPacket.
	 */
	private void grappleLogic(TickEvent.PlayerTickEvent event, GrappleInfo grappleInfo)
	{
		// A break requested earlier is carried out at the start of this tick and the request
		// cleared, before any physics uses the hook.
		if (grappleInfo.wantToBreakTetherOnNextTick) {
			breakTether(event.player, grappleInfo);
			grappleInfo.wantToBreakTetherOnNextTick = false;
		}
		
		// A hook position with a rope length of 0 or less can be cancelled when m_20161_ or
		// m_5833_ holds. The main hand is tried first and the off hand only when the main hand
		// holds no grappling hook; a null result also sets the length to -1.
		if (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance <= 0.0f) {
			if (event.player.m_20161_() || event.player.m_5833_()) {
				ItemStack mainHand = event.player.m_21120_(InteractionHand.MAIN_HAND);
				ItemStack offHand = event.player.m_21120_(InteractionHand.OFF_HAND);
				if (mainHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get())) {
					AwakenedEvil.LOGGER.debug("Cancel launched hook");
					grappleInfo.hookPos = 
							cancelLaunchedGrapplingHook(event.player, event.player.m_9236_(), mainHand);
					if (grappleInfo.hookPos == null) {
						grappleInfo.grappleTetherDistance = -1;
					}
				} else if (offHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get())) {
					AwakenedEvil.LOGGER.debug("Cancel launched hook");
					grappleInfo.hookPos = 
							cancelLaunchedGrapplingHook(event.player, event.player.m_9236_(), offHand);
					if (grappleInfo.hookPos == null) {
						grappleInfo.grappleTetherDistance = -1;
					}
				}
			}
		}
		
		
		// The tether counts as active only with a hook and a rope longer than 0.1 blocks.
		if (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance > 0.1f) {
			
			Player player = event.player;
			
			// These ability flags and the m_6885_ and m_6858_(false) calls are reapplied every
			// tick while tethered; breakTether undoes the flags.
			player.m_150110_().f_35936_ = true;
			player.m_150110_().f_35935_ = false;
			player.m_6885_();
			player.m_6858_(false);
			
			// Tuning values for this tick: 0.15 lift on collision, 0.0625 rappel step, 0.12 rope
			// climb speed, and a rappel speed limit of 0.1, also kept squared as 0.01.
			float COLLISION_Y_BOOST_VALUE = 0.15f;
			float RAPPEL_Y_BOOST_VALUE = 0.0625f;
			float ROPE_CLIMB_SPEED = 0.12f;
			//speed limit to prevent any rope fall damage
			float SPEED_LIMIT_TO_REMOVE_FALL_DAMAGE = -0.4f; 
			float SPEED_LIMIT_FOR_RAPPEL = 0.1f;
			float SPEED_LIMIT_FOR_RAPPEL_SQR = SPEED_LIMIT_FOR_RAPPEL*SPEED_LIMIT_FOR_RAPPEL; //squared for faster calculation
			boolean enableRopeClimb = true; //debug for climbing rope
			boolean enableRopeDescend = true; //debug for descending rope
			//player must look at some surface in order to hold jump to auto rappel down rope
			boolean enableRappel = true; 
			
			if (player.m_20161_() || player.m_5833_() || event.player.m_5842_()) {
				AwakenedEvil.LOGGER.debug("stepping carefully");
				//release the tether when sneaking, spectating or underwater
				AwakenedEvil.breakTether(player, grappleInfo);
				return;
			}
			
			Vec3 currentDelta = player.m_20184_();
			
			
			// While vertical velocity is -0.4 or more, that is, falling no faster than 0.4 blocks
			// per tick, f_19789_ is zeroed each tick.
			if (currentDelta.f_82480_ >= SPEED_LIMIT_TO_REMOVE_FALL_DAMAGE) {
				player.f_19789_ = 0;
			}
			
			// angleToHook is 0 with the hook straight above, 90 at equal height and over 90 below.
			// For a hook 4 blocks up and 3 across, atan2(4, 3) is 53.13 degrees, so the angle is
			// 36.87.
			double diffY = grappleInfo.hookPos.f_82480_ - player.m_20182_().f_82480_;
			double diffX = grappleInfo.hookPos.f_82479_ - player.m_20182_().f_82479_;
			double diffZ = grappleInfo.hookPos.f_82481_ - player.m_20182_().f_82481_;
			double diffXSqr = (diffX*diffX);
			double diffZSqr = (diffZ*diffZ);
			double straightLineDistance = Math.sqrt(diffXSqr + diffZSqr);
			double angleToHook = (90 - Math.toDegrees(Math.atan2(diffY, straightLineDistance)));
			
			double m = 0.90;
			// g is the negated ENTITY_GRAVITY attribute value, so a positive gravity gives a
			// negative g, used both as a pull and later as a plain downward velocity.
			double go = -player.m_21051_(ForgeMod.ENTITY_GRAVITY.get()).m_22135_();
			double g = go;
			
			double existingDeltaFallForce = 0.0;
			// Leftover fall speed adds to the swing only when it exceeds one tick of gravity:
			// fallingDeltaY -0.5 with g -0.08 leaves -0.42, which is then scaled by sin(angle) *
			// 0.23.
			if (fallingDeltaY < 0.0) {
				double fallingDeltaYTemp = fallingDeltaY + (Math.abs(g));
				if (fallingDeltaYTemp < 0.0) {
					double scalingFactor = 0.23;
					existingDeltaFallForce = Math.sin(Math.toRadians(angleToHook)) * fallingDeltaYTemp * scalingFactor;
					AwakenedEvil.LOGGER.debug("fallingDeltaYTemp = " + fallingDeltaYTemp + " for existingDeltaFallForce=" + existingDeltaFallForce);
				}
			}
			
			// inlineForce is 0.9 * g * sin(angle) plus that extra; with g -0.08 at 36.87 degrees
			// and no extra it is 0.9 * -0.08 * 0.6 = -0.0432.
			double inlineForce = m * g * Math.sin(Math.toRadians(angleToHook)) + existingDeltaFallForce;
			// The stored fall speed decays only on the side where m_6109_ holds: it is cleared
			// when m_20096_ holds, otherwise multiplied by 0.96 and zeroed once within 0.015.
			if (AwakenedEvil.fallingDeltaY != 0.0 && player.m_6109_()) {
				if (player.m_20096_()) {
					AwakenedEvil.fallingDeltaY = 0.0;
				}
				else {
					AwakenedEvil.fallingDeltaY *= 0.96;
					if (Math.abs(AwakenedEvil.fallingDeltaY) <= 0.015) {
						AwakenedEvil.fallingDeltaY = 0.0;
					}
				}
			}
			
			// straightLineForce is cos(angle) times inlineForce; -0.0432 at 36.87 degrees gives
			// about -0.0346.
			double straightLineForce = Math.cos(Math.toRadians(angleToHook)) * inlineForce;
			double gravityForce = Math.sin(Math.toRadians(angleToHook)) * inlineForce 
					+ (AwakenedEvil.grappleWantToDescend ? g : 0.0);
			gravityForce = (AwakenedEvil.grappleWantToDescend ? g : g);
			
			player.m_147244_(false);
			float dist = AwakenedEvil.getDistanceToHook(player);
			
			// During a tether jump, each tick counts down jumpTetherTicks and sets the rope length
			// to the current distance, so the rope follows the player instead of pulling back.
			if (AwakenedEvil.jumpTetherTicks > 0) {
				AwakenedEvil.jumpTetherTicks--;
				if (AwakenedEvil.jumpTetherTicks <= 0) {
				}
				float prevDist = grappleInfo.grappleTetherDistance;
				grappleInfo.grappleTetherDistance = dist;
				AwakenedEvil.LOGGER.debug("adjusted tether distance from " + prevDist + " to " + grappleInfo.grappleTetherDistance);
			}
			
			// The rope never exceeds its maximum; the descend branch below can lengthen it by 0.1
			// per tick, and this clamp trims any overshoot on the next tick.
			if (grappleInfo.grappleTetherDistance > grappleInfo.grappleMaximumTetherDistance) {
				grappleInfo.grappleTetherDistance = grappleInfo.grappleMaximumTetherDistance;
			}
			
			if (AwakenedEvil.grappleWantToJump && 
					(diffY > AwakenedEvil.DIST_BELOW_ROPE_TO_CLIMB) &&
					player.m_20096_()) {
				if (event.side.isClient()) {
					AwakenedEvil.LOGGER.debug("Local player is jumping while tethered");
				}
			}
			
			// Overstretch: at five times the rope length or more, for example 30 blocks on a
			// 6-block rope, or whenever m_5833_ holds, the tether breaks with a chat message.
			// While f_46443_ is false and the length is 0 or less, the break is skipped.
			if (dist >= grappleInfo.grappleTetherDistance * 5 || player.m_5833_()) {
				boolean skipBreak = false;
				if (!player.m_9236_().f_46443_ && 
						grappleInfo.grappleTetherDistance <= 0.0) {
					skipBreak = true;
				}
				
				if (!skipBreak) {
					AwakenedEvil.breakTether(player, grappleInfo);
					player.m_213846_(Component.m_237113_("The tether broke!"));
					AwakenedEvil.LOGGER.debug("dist=" + dist + ", grappleInfo.grappleTetherDistance*5=" + (grappleInfo.grappleTetherDistance*5));
				}
				else {
					AwakenedEvil.LOGGER.info("Skipping server break due to grappleTetherDistance = 0");
				}
			} else {
				float distanceBeyondTetherBeforePullback = 0.05f;
				boolean didRappelThisTick = false;
				// Pull-back: when not swinging, and either the player is more than 0.05 beyond the
				// rope with no tether jump running or m_5833_ holds, the player is moved straight
				// back to rope distance from the hook.
				if (!AwakenedEvil.isSwinging
						&& (dist > grappleInfo.grappleTetherDistance + distanceBeyondTetherBeforePullback
						&& AwakenedEvil.jumpTetherTicks <= 0 
						|| player.m_5833_())) {
					float newGrappleDistance = grappleInfo.grappleTetherDistance*1.0f;
					// tetherVec points from the hook toward the player with the rope's length, so
					// hook plus tetherVec is the nearest point at rope distance, and m_6478_ moves
					// the player by the gap; a player 7 blocks out on a 6-block rope is moved 1
					// block toward the hook.
					Vec3 tetherVec = player.m_20182_().m_82546_(grappleInfo.hookPos).m_82541_()
							.m_82490_(newGrappleDistance);
					Vec3 resultantPos = grappleInfo.hookPos.m_82549_(tetherVec);
					Vec3 vecToResultantPos = resultantPos.m_82546_(player.m_20182_());
					player.m_6478_(MoverType.SELF, vecToResultantPos);
					AwakenedEvil.LOGGER.debug("player distance = " 
							+ dist + " adjust distance to: " + newGrappleDistance);
					
					float collisionYBoost = 0.0f;
					// If any of f_19862_, f_185931_, f_19863_ or f_201939_ is set during the
					// pull-back, the player is lifted 0.15 blocks and vertical velocity is zeroed.
					if (player.f_19862_ || player.f_185931_ 
							|| player.f_19863_ || player.f_201939_) {
						AwakenedEvil.LOGGER.debug("horizontal collision");
						collisionYBoost = COLLISION_Y_BOOST_VALUE;
					}
					if (collisionYBoost > 0.0f) {
						AwakenedEvil.LOGGER.debug("add yBoost = " + collisionYBoost);
						Vec3 newPos = player.m_20182_().m_82549_(new Vec3(0.0f, collisionYBoost, 0.0f));
						player.m_20334_(currentDelta.f_82479_, 0.0f, currentDelta.f_82481_);
						player.m_146884_(newPos);
					}
					player.m_6858_(false);
					
					long currentTimestamp = System.currentTimeMillis();
					long timestampDiff = currentTimestamp - previousExceedMsgTimestamp;
					if (timestampDiff >= 1000 && !AwakenedEvil.grappleWantToDescend) {
					}
					previousExceedMsgTimestamp = currentTimestamp;
				} else if (!player.m_20096_()) {
					// yawTo is the horizontal direction to the hook, and adding 180 reverses it.
					// Because straightLineForce is negative while the hook is above the player,
					// deltaX and deltaZ end up pointing toward the hook, swinging the player under
					// it.
					double yawTo = Math.toDegrees(Math.atan2(diffZ, diffX));
					double deltaX = Math.cos(Math.toRadians(yawTo + 180)) * straightLineForce;
					double deltaZ = Math.sin(Math.toRadians(yawTo + 180)) * straightLineForce;
					
					double deltaY = gravityForce;

					boolean manualAdjust = false;
					// A horizontal pull under 0.018 on either axis sets manualAdjust, so the
					// position is also set directly at the end of this branch.
					if (Math.abs(deltaX) < 0.018) {
						AwakenedEvil.LOGGER.debug("adjusted deltaX to " + deltaX);
						manualAdjust = true;
					}
					if (Math.abs(deltaZ) < 0.018) {
						manualAdjust = true;
					}
					
					AwakenedEvil.LOGGER.debug("angleToHook=" + angleToHook
							+ ", straightLineForce=" + straightLineForce
							+ ", yawTo=" + yawTo
							+ ", deltaX=" + deltaX + ", deltaZ=" + deltaZ);
					AwakenedEvil.LOGGER.debug("dist=" + dist + ", straight, "
							+ "grappleInfo.grappleTetherDistance=" + grappleInfo.grappleTetherDistance);
					
					// Squared horizontal speed, stored as capturedHorizontalSpeedLastTick for the
					// next tick on the side where m_6109_ holds.
					float horizontalSpeedThisTick = (float)(currentDelta.f_82479_*currentDelta.f_82479_ 
							+ currentDelta.f_82481_*currentDelta.f_82481_);
					
					float collisionYBoost = 0.0f;
					if (player.f_19862_ || player.f_185931_ 
							|| player.f_19863_ || player.f_201939_) {
						// Uses last tick's squared speed; at 0.3 or more, about 0.55 blocks per
						// tick, and only when f_46443_ and m_6109_ hold, ServerboundHurtMePacket
						// carries it to the server.
						double hitWallSpeedSqr = capturedHorizontalSpeedLastTick;
						if (hitWallSpeedSqr >= 0.3 && player.m_9236_().f_46443_ 
								&& player.m_6109_()) {
							AwakenedEvilNetwork.INSTANCE.send(new ServerboundHurtMePacket(hitWallSpeedSqr), PacketDistributor.SERVER.noArg());
							AwakenedEvil.LOGGER.debug("hurt me");
						}
						
						
						AwakenedEvil.LOGGER.debug("horizontal collision with hitWallSpeedSqr=" + hitWallSpeedSqr);
						collisionYBoost = COLLISION_Y_BOOST_VALUE;
					}
					
					if (player.m_6109_()) {
						capturedHorizontalSpeedLastTick = horizontalSpeedThisTick;
					}
					
					AwakenedEvil.LOGGER.debug("discard friction");
					// m_147244_ is turned on for the swing; the top of this method and the START
					// phase of onPlayerTick turn it off again each tick.
					player.m_147244_(true);
					
					Vec3 currentPlayerPos = player.m_20182_();
					double newFriction = 0.998;
					// The next position is projected from current velocity with 0.998 friction
					// plus the pull, and its horizontal distance to the hook decides the height
					// the rope allows there.
					double newDeltaX = currentDelta.f_82479_*newFriction + deltaX;
					double newDeltaZ = currentDelta.f_82481_*newFriction + deltaZ;
					double projectedPosX = currentPlayerPos.f_82479_ + newDeltaX;
					double projectedPosZ = currentPlayerPos.f_82481_ + newDeltaZ;
					double newDiffX = projectedPosX -  grappleInfo.hookPos.f_82479_;
					double newDiffZ = projectedPosZ -  grappleInfo.hookPos.f_82481_;
					double newDiffXSqr = (newDiffX*newDiffX);
					double newDiffZSqr = (newDiffZ*newDiffZ);
					double newStraightLineDist = Math.sqrt(newDiffXSqr + newDiffZSqr);
					double newStraightLineDistSqr = newStraightLineDist * newStraightLineDist;
					
					// Being at or above the hook, or in a tether jump, switches off the rope
					// shaping below and keeps the current velocity.
					boolean playerIsAboveHookPosOrJumping = (currentPlayerPos.f_82480_ >= grappleInfo.hookPos.f_82480_
							|| AwakenedEvil.jumpTetherTicks > 0);
					// A swing starts on the side where m_6109_ and f_46443_ hold, and the rope
					// length is reset to the current distance at most once per 1000 ms.
					if (player.m_6109_() && player.m_9236_().f_46443_ 
							&& !playerIsAboveHookPosOrJumping) {
						long currentTimestamp = System.currentTimeMillis();
						long timestampDiff = currentTimestamp - AwakenedEvil.lastSwingTimestamp;
						if (!AwakenedEvil.isSwinging && (timestampDiff >= 1000)) {
							float prevDist = grappleInfo.grappleTetherDistance;
							grappleInfo.grappleTetherDistance = dist;
							AwakenedEvil.LOGGER.debug("adjusted tether distance from " + prevDist + " to " + grappleInfo.grappleTetherDistance + " due to swing start");
							AwakenedEvil.lastSwingTimestamp = currentTimestamp;
						}
						AwakenedEvil.isSwinging = true;
					}
					
					// yDiff is how far below the hook the rope lets the player hang at the
					// projected horizontal distance, sqrt(L^2 - h^2): with L 5 and h 3 it is 4.
					// When h reaches L there is no such height and yDiff stays 0.
					double tetherDistForCalculation = grappleInfo.grappleTetherDistance;
					double grappleTetherDistanceSqr = tetherDistForCalculation * tetherDistForCalculation;
					double yDiff = 0.0;
					if (grappleTetherDistanceSqr > newStraightLineDistSqr) {
						AwakenedEvil.LOGGER.debug("calc, dist=" + dist + " vs GDT=" + grappleInfo.grappleTetherDistance);
						yDiff = Math.sqrt(grappleTetherDistanceSqr - newStraightLineDistSqr);
						AwakenedEvil.LOGGER.debug("sqrt calc yDiff=" + yDiff + " from GTD^2=" + grappleInfo.grappleTetherDistance + " minus NSLD^2=" + newStraightLineDist);
					}
					
					// newDeltaY moves the player from the current depth below the hook to yDiff:
					// at 4.5 below with yDiff 4 it is +0.5, lifting the player onto the rope's
					// arc.
					double newDeltaY = Math.abs(diffY) - yDiff + collisionYBoost;
					// A collision replaces the swing with a straight 0.15 upward move and no
					// horizontal motion.
					if (collisionYBoost > 0.0) {
						deltaX = 0.0;
						deltaZ = 0.0;
						newDeltaX = 0.0;
						newDeltaZ = 0.0;
						
						collisionYBoost = COLLISION_Y_BOOST_VALUE;
						newDeltaY = collisionYBoost;
						
						AwakenedEvil.LOGGER.debug("ascending due to collision");
					}
					else {
						AwakenedEvil.LOGGER.debug("collisionYBoost=" + collisionYBoost);
					}
					
					//set delta movement to vertical when player at top
					AwakenedEvil.LOGGER.debug("calculated yDiff=" + yDiff + ", vs diffY=" + diffY + ", newDeltaY=" + newDeltaY + " from " + newStraightLineDistSqr);
					
					double projectedPosY = currentPlayerPos.f_82480_ + newDeltaY;
					
					// Above the hook, during a tether jump, or when the move would carry the
					// player to hook height, the computed motion is dropped and current velocity
					// kept. The local side also ends the swing and stores the vertical speed in
					// fallingDeltaY for later swings.
					if (playerIsAboveHookPosOrJumping || projectedPosY >= grappleInfo.hookPos.f_82480_) {
						if (player.m_6109_() && player.m_9236_().f_46443_) {
							AwakenedEvil.isSwinging = false;
						}
						newDeltaX = currentDelta.f_82479_;
						newDeltaZ = currentDelta.f_82481_;
						newDeltaY = currentDelta.f_82480_;
						AwakenedEvil.LOGGER.debug("above hook pos or jumping");
						
						manualAdjust = false;
						
						if (player.m_6109_() && player.m_9236_().f_46443_) {
							AwakenedEvil.fallingDeltaY = currentDelta.f_82480_;
						}
					}
					
					// Rappel: below hook height + 1.8, with no tether jump and a speed of at most
					// 0.1, the player can cling to a block in view and move along it or up and
					// down the rope.
					if (enableRappel) {
						float rappelAboveHookValue = 1.8f;
						if (currentPlayerPos.f_82480_ < grappleInfo.hookPos.f_82480_ + rappelAboveHookValue
								&& AwakenedEvil.jumpTetherTicks <= 0 
								&& currentDelta.m_82556_() <= SPEED_LIMIT_FOR_RAPPEL_SQR) {
							AwakenedEvil.LOGGER.debug("did rappel with speed=" + currentDelta.m_82553_() + " vs " + SPEED_LIMIT_FOR_RAPPEL);
							BlockPos blockPos = player.m_20183_();
							Vec3 playerViewVector = player.m_20252_(1.0f);
		
							Vec3 horizontalViewVector = new Vec3(playerViewVector.f_82479_, 0.0f, playerViewVector.f_82481_)
									.m_82541_();
							
							Vec3 lookFromFeetHorizonal = player.m_20182_().m_82549_(horizontalViewVector);
							Vec3 lookFromFeetViewVector = player.m_20182_().m_82549_(playerViewVector);
							
							// Two probe blocks: one a block ahead of the feet horizontally, one a
							// full view vector from the feet, so a block is still found while
							// looking up or down.
							BlockPos forwardBlockPos = new BlockPos((int)Math.floor(lookFromFeetHorizonal.f_82479_), (int)Math.floor(lookFromFeetHorizonal.f_82480_), (int)Math.floor(lookFromFeetHorizonal.f_82481_));
							BlockPos forwardBlockPos2 = new BlockPos((int)Math.floor(lookFromFeetViewVector.f_82479_), (int)Math.floor(lookFromFeetViewVector.f_82480_), (int)Math.floor(lookFromFeetViewVector.f_82481_));
							
							BlockState blockState = player.m_9236_().m_8055_(blockPos);
							BlockState forwardBlockState = player.m_9236_().m_8055_(forwardBlockPos); 
							BlockState forwardBlockState2 = player.m_9236_().m_8055_(forwardBlockPos2);
		
							// A probe counts when m_60783_ passes for the face
							// m_6350_().m_122424_(), or when it is in tag f_13035_.
							boolean validState = forwardBlockState.m_60783_(player.m_9236_(), forwardBlockPos, player.m_6350_().m_122424_());
							boolean validState2 = forwardBlockState2.m_60783_(player.m_9236_(), forwardBlockPos2, player.m_6350_().m_122424_());	
							
							validState = validState || forwardBlockState.m_204336_(BlockTags.f_13035_);
							validState2 = validState2 || forwardBlockState2.m_204336_(BlockTags.f_13035_);
		
							boolean allowState2Rappel = true;
							
							AwakenedEvil.LOGGER.debug("blockState=" + blockState
									+ ", forwardBlockState=" + forwardBlockState
									+ " for blockPos=" + forwardBlockPos
									+ " and viewVec=" + horizontalViewVector);
							//test if sturdy on side facing viewVector?
							if (validState || (allowState2Rappel && validState2)) {
								// Horizontal swing motion is cancelled while clinging; only the
								// captured impulses can move the player sideways.
								deltaX = 0.0;
								deltaZ = 0.0;
								newDeltaX = 0.0;
								newDeltaZ = 0.0;
								
								//allow player to move forward/backward/left/right while rappelling
								AwakenedEvil.LOGGER.debug("yRot was " + player.m_146908_());
								// The forward impulse is cut to 10 percent in place and turned
								// into a world vector from yaw, x = -sin(yaw) * f and z = cos(yaw)
								// * f. An impulse of 1 gives 0.1 this tick and 0.01 the next
								// unless refreshed.
								if (clientCapturedForwardImpulse != 0.0) {
									AwakenedEvil.LOGGER.debug("forward impulse was " + clientCapturedForwardImpulse);
									
									clientCapturedForwardImpulse *= 0.10;
									
									float zDiff = (float)Math.cos(Math.toRadians(player.m_146908_())) * clientCapturedForwardImpulse;
									float xDiff = -(float)Math.sin(Math.toRadians(player.m_146908_())) * clientCapturedForwardImpulse;
									newDeltaX = xDiff;
									newDeltaZ = zDiff; 
								}
								// The left impulse is cut to 7 percent and, being assigned after
								// the forward one, replaces rather than adds to the forward motion
								// when both are set.
								if (clientCapturedLeftImpulse != 0.0) {
									AwakenedEvil.LOGGER.debug("left impulse was " + clientCapturedLeftImpulse);
									
									clientCapturedLeftImpulse *= 0.07;
									
									float xDiff = (float)Math.cos(Math.toRadians(player.m_146908_())) * clientCapturedLeftImpulse;
									float zDiff = (float)Math.sin(Math.toRadians(player.m_146908_())) * clientCapturedLeftImpulse;
									newDeltaX = xDiff;
									newDeltaZ = zDiff;
								}
								
								// didRappelThisTick keeps the rope climb and descend logic below
								// from also acting this tick.
								if (AwakenedEvil.grappleWantToJump || AwakenedEvil.grappleWantToDescend) {
									didRappelThisTick = true;
								}
								// Moving up or down while clinging goes 0.0625 per tick with the
								// rope length following the current distance; yDiff takes the same
								// value, which keeps the gravity fallback below from replacing it.
								if (AwakenedEvil.grappleWantToJump) {
									AwakenedEvil.LOGGER.debug("rappel climb");
									collisionYBoost = RAPPEL_Y_BOOST_VALUE; 
									newDeltaY = collisionYBoost; 
									yDiff = newDeltaY;
									
									grappleInfo.grappleTetherDistance = dist;
								}
								else if (AwakenedEvil.grappleWantToDescend) {
									collisionYBoost = -RAPPEL_Y_BOOST_VALUE; 
									newDeltaY = collisionYBoost; 
									yDiff = newDeltaY;
									
									grappleInfo.grappleTetherDistance = dist;
								}
								
								AwakenedEvil.LOGGER.debug("sturdy face");
							}
						}
					}
					
					// Without rope shaping or rappel, the vertical velocity falls back to plain
					// gravity g.
					if (yDiff == 0.0) {
						newDeltaY = g;
					}
					
					Vec3 projectedPos = new Vec3(projectedPosX, projectedPosY, projectedPosZ);
					double projectedDist = projectedPos.m_82554_(grappleInfo.hookPos);
					if (projectedDist > grappleInfo.grappleTetherDistance) {
						AwakenedEvil.LOGGER.debug("player would exceed tether distance: " 
								+ (currentPlayerPos.f_82480_ + currentDelta.f_82480_)
								+ ", grappleInfo.grappleTetherDistance=" + grappleInfo.grappleTetherDistance 
								+ " for projectedDistance=" + projectedDist);
					}
					
					Vec3 newDeltaMovement = new Vec3(newDeltaX, newDeltaY, newDeltaZ);
					AwakenedEvil.LOGGER.debug("final movement vector=" + newDeltaMovement);
					// During a tether jump, the velocity and position are left as the jump set
					// them.
					if (AwakenedEvil.jumpTetherTicks <= 0) {
						player.m_20256_(newDeltaMovement);
					}
					
					// With a tiny horizontal pull, the position is set directly to the current one
					// plus deltaX and deltaZ, raised by any collision boost.
					if (manualAdjust) {
						AwakenedEvil.LOGGER.debug("manualAdjust was true, set yPos to " + (currentPlayerPos.f_82480_ + collisionYBoost));
						if (AwakenedEvil.jumpTetherTicks <= 0) {
							player.m_6034_(currentPlayerPos.f_82479_ + deltaX, currentPlayerPos.f_82480_ + collisionYBoost, currentPlayerPos.f_82481_ + deltaZ);
						}
					}
				}
				else if (player.m_6109_() && player.m_9236_().f_46443_) {
					// When m_20096_ holds, the swing flag is cleared on the side where m_6109_ and
					// f_46443_ hold.
					AwakenedEvil.isSwinging = false;
				}
				if (player.m_6109_() && player.m_9236_().f_46443_) {
					AwakenedEvil.previouslyOnGround = player.m_20096_();
				}
				// Velocity is re-read after the branches above, so the climb, descend and wall
				// adjustments build on what was just set.
				currentDelta = player.m_20184_();
				boolean shouldBeFalling = true;
				double deltaY = currentDelta.f_82480_;
				if (dist >= grappleInfo.grappleTetherDistance) {
				}
				
				// Within 1 block horizontally of the hook, a player below it and more than 90
				// percent of the rope away gets deltaY 0, so they hang instead of dropping.
				if (straightLineDistance < 1.0) {
					boolean playerIsBelowHook = (player.m_20182_().f_82480_ < grappleInfo.hookPos.f_82480_);
					if (playerIsBelowHook 
							&& dist > grappleInfo.grappleTetherDistance*0.9) {
						//prevent falling if player is below but not at hook
						deltaY = 0;
						shouldBeFalling = false;
						AwakenedEvil.LOGGER.debug("prevent playing falling");
					}
				}
				
				if (!didRappelThisTick) {
					float STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE = 8;
					float FORCE_REQUIRED_TO_CLIMB_ROPE = 0.031f * 1;
					
					// Rope climb: jump held, more than DIST_BELOW_ROPE_TO_CLIMB (2) blocks below
					// the hook, within 8 blocks horizontally, a sideways pull of at most 0.031 and
					// an angle of 45 or less move the player up 0.12 per tick and shorten the rope
					// to the current distance. The 36.87-degree example above has a pull of 0.0346
					// and cannot climb.
					if (enableRopeClimb && AwakenedEvil.grappleWantToJump && (diffY > AwakenedEvil.DIST_BELOW_ROPE_TO_CLIMB)) {
						if (straightLineDistance <= STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE  
								&& (Math.abs(straightLineForce) <= FORCE_REQUIRED_TO_CLIMB_ROPE)
								&& angleToHook <= 45) {
							deltaY = ROPE_CLIMB_SPEED;
							grappleInfo.grappleTetherDistance = dist;
						}
						else {
							AwakenedEvil.LOGGER.debug("wanted to jump but straightLineDistance=" + straightLineDistance + " and straightLineForce=" + Math.abs(straightLineForce));
						}
					}
					
					// Rope descent under the same conditions drops 0.24 per tick; otherwise the
					// rope is lengthened by 0.1 per tick while it is below the maximum.
					if (enableRopeDescend && AwakenedEvil.grappleWantToDescend && grappleInfo.grappleTetherDistance < grappleInfo.grappleMaximumTetherDistance) {
						if (straightLineDistance <= STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE  
								&& (Math.abs(straightLineForce) <= FORCE_REQUIRED_TO_CLIMB_ROPE)
								&& angleToHook <= 45) {
							deltaY = -0.24;
							grappleInfo.grappleTetherDistance = dist;
						}
						else {
							grappleInfo.grappleTetherDistance += 0.1;
						}
					}
				}
				
				// The wall drop set in onEntityDamage is added and halved each tick until below
				// 0.05: -0.5, -0.25, -0.125 and -0.0625, adding -0.9375 in total over four ticks.
				if (Math.abs(AwakenedEvil.temporaryDeltaYFromWall) >= 0.05f) {
					deltaY += AwakenedEvil.temporaryDeltaYFromWall;
					AwakenedEvil.temporaryDeltaYFromWall *= 0.5f;
				}
				
				// The final velocity keeps this tick's horizontal components and is not written
				// during a tether jump.
				if (AwakenedEvil.jumpTetherTicks <= 0) {
					player.m_20256_(new Vec3(currentDelta.f_82479_, deltaY, currentDelta.f_82481_));
				}
			}
		}
		
		// Every 10 ticks of f_19797_, while a hook is set and f_46443_ holds, the rope length and
		// cap are sent to the server.
		if (event.player.m_9236_().f_46443_ && (event.player.f_19797_ % 10 == 0) && grappleInfo.hookPos != null) {
			AwakenedEvilNetwork.INSTANCE.send(new ServerboundTetherLengthPacket(grappleInfo.grappleTetherDistance, grappleInfo.grappleMaximumTetherDistance), PacketDistributor.SERVER.noArg());
		}
	}
	
	/**
	 * Per-player tick handler. START work runs in this order: step reset, hourglass countdown,
	 * entity slowing, ascend movement, grapple physics, then client-only illumination and block
	 * sense. END only clears or restores the hourglass bookkeeping.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.START) {
			currentTick++;
			// Climbing boots taken off and then dropped or stored elsewhere are no longer ticked,
			// so the step they raised is lowered here once none are worn.
			if (event.player.m_274421_() == 1.99f && !(event.player.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof SpikedClimbingBootsItem)) {
				event.player.m_274367_(0.6f);
			}
		}
		
		// The hourglass runs while it has an owner and ticks left; only its owner's START ticks
		// count it down, and once either condition fails it is disabled on the next player tick.
		if (event.phase == TickEvent.Phase.START) {
			if (EnderHourglassItem.hourglassPlayer != null && EnderHourglassItem.remainingTicks > 0) {
				if (event.player == EnderHourglassItem.hourglassPlayer) {
					if (!EnderHourglassItem.enderHourglassEnabled) {
						AwakenedEvil.LOGGER.debug("Ender Hourglass started");
					}
					EnderHourglassItem.enderHourglassEnabled = true;
					EnderHourglassItem.remainingTicks--;
				}
			}
			else {
				if (EnderHourglassItem.enderHourglassEnabled) {
					AwakenedEvil.LOGGER.debug("Ender Hourglass ended");
				}
				EnderHourglassItem.enderHourglassEnabled = false;
			}
		}
			
		if (EnderHourglassItem.enderHourglassEnabled) {
			if (event.phase == TickEvent.Phase.START) {
				// Every non-player entity in the player's box widened by m_82400_(300) is slowed,
				// once per tick through scaledEntitiesThisTick.
				List<Entity> nearbyEntities = 
						event.player.m_9236_().m_6249_(
								(Entity)null, event.player.m_20191_().m_82400_(300), x -> !(x instanceof Player));
				for (Entity entity : nearbyEntities) {
					if (!scaledEntitiesThisTick.contains(entity)) {
						scaledEntitiesThisTick.add(entity);
						
						Vec3 delta = entity.m_20184_();
						// A projectile's first seen velocity is remembered and it is set to a
						// tenth of that every tick, so one first seen at 3.0 per tick moves at
						// 0.3.
						if (entity instanceof Projectile proj) {
							if (!scaledProjectiles.contains(entity)) {
								scaledProjectiles.add(entity);
								initialDelta.put(entity, new Vec3(delta.f_82479_, delta.f_82480_, delta.f_82481_));
							}
							delta = initialDelta.get(entity).m_82490_(0.10);
						}
						if (entity instanceof LivingEntity living) {
							// Living entities get MobEffects.f_19597_ for 2 ticks at amplifier 2,
							// refreshed every tick; downward velocity is halved, and horizontal
							// velocity is scaled by 0.5 when m_7292_ returns false and by 0.7 when
							// it returns true.
							boolean didAddEffect = living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
							
							double dx = delta.f_82479_;
							double dz = delta.f_82481_;
							double dy = delta.f_82480_;
							
							if (dy < 0.0) { 
								//smaller factor for falling mobs
								dy = 0.5*dy;
							}
									
							//slow movement on X/Z for all living mobs
							if (!didAddEffect) {
								dx *= 0.50;
								dz *= 0.50;
							} else { 
								dx *= 0.70; 
								dz *= 0.70;
							}
							
							entity.m_20256_(new Vec3(dx, dy, dz));
						}
						else {
							//Slow down non-player projectiles
							entity.m_20256_(delta);
						}
						
					}
				}
			}
			else if (event.phase == TickEvent.Phase.END && event.side.isClient()) {
				// The client has one player, so its set empties at END. The server's empties at
				// the start of each server tick, so an entity near several players is scaled once.
				scaledEntitiesThisTick.clear();
			}
		}
		else {
			// With the hourglass off, each tracked projectile's current velocity is doubled once
			// and tracking ends; this runs in both phases, but the set is empty after the first
			// pass.
			for (Entity entity : scaledProjectiles) {
				if (entity instanceof Projectile) {
					Vec3 delta = entity.m_20184_();
					delta = delta.m_82490_(2.00);
					entity.m_20256_(delta);
				}
			}
			scaledProjectiles.clear();
		}
		
		// Ascend movement: each tick, velocity is set to reach the destination's block centre on X
		// and Z in one step when the player is in a different column, and to rise by 0.25.
		if (event.phase == TickEvent.Phase.START) {
			Player player = event.player;
			BlockPos ascendDestination = playerAscendDestination.get(player);
			
			if (ascendDestination != null) {
				if (AwakenedEvil.playersAllowedAscend.contains(player)) {
					BlockPos playerPos = player.m_20183_();
					// Arrival is any block position at or above the destination's height, even in
					// another column.
					boolean reachedDestination = playerPos.equals(ascendDestination) || (playerPos.m_123342_() >= ascendDestination.m_123342_());
					if (!reachedDestination) {
						Vec3 loc = player.m_20182_();
						double targetX = loc.f_82479_;
						double targetY = loc.f_82480_;
						double targetZ = loc.f_82481_;
						// X and Z are corrected only when the truncated coordinate differs from
						// the destination's, so a player already in the right column keeps their
						// offset.
						if ((int)loc.f_82479_ != ascendDestination.m_123341_()) {
							targetX = ascendDestination.m_123341_() + 0.5;
						}
						if ((int)loc.f_82481_ != ascendDestination.m_123343_()) {
							targetZ = ascendDestination.m_123343_() + 0.5;
						}
						
						targetY += 0.25;
						
						double deltaX = targetX - loc.f_82479_;
						double deltaY = targetY - loc.f_82480_;
						double deltaZ = targetZ - loc.f_82481_;
						
						player.m_20256_(new Vec3(deltaX, deltaY, deltaZ));
					}
					else {
						// Arrival clears the player's ascend entries and the three request flags,
						// resets f_19794_ and calls m_6210_.
						playerAscendDestination.remove(player);
						AwakenedEvil.playersAllowedAscend.remove(player);
						clientWantsToAscend = false;
						clientAscendExitTarget = null;
						clientHasValidAscendTarget = false;
						
						player.f_19794_ = false;
						player.m_6210_();
            
						AwakenedEvil.LOGGER.debug("reached ascend destination");
					}
				}
			}
		}
		
		// Grapple physics runs only for players with a GrappleInfo entry, after m_147244_ is
		// turned off for every player each START tick.
		if (event.phase == TickEvent.Phase.START) {
			event.player.m_147244_(false);
			GrappleInfo grappleInfo = grappleInfoMap.get(event.player);
			if (grappleInfo != null) {
				grappleLogic(event, grappleInfo);
			}
		}
		
		
		// Illumination runs on the client only, so the light blocks are set in that client's own
		// level.
		if (event.phase == TickEvent.Phase.START && event.side.isClient()) {
			Player player = event.player;
			IlluminationData data = illuminatedPlayer.get(player);
			if (data != null) {
				data.tickCount++;
				data.ensureListSize();
				
				// The block above the head is lit when m_247087_ holds for it, unless it is
				// already a light.
				BlockPos abovePos = player.m_20183_().m_7494_();
				BlockState aboveState = player.m_9236_().m_8055_(abovePos);
				if (!aboveState.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
					data.illuminateOneBlock(player, DIRECTLY_ABOVE_IDX, abovePos, aboveState, blockState -> blockState.m_247087_());
				}
				
				int displacement = 1;
				int forwardIndexStart = DIRECTLY_ABOVE_IDX + 1;
				int forwardIndexEnd = forwardIndexStart + ILLUMINATE_FORWARD_BLOCK_COUNT - 1;
				
				for (int i = forwardIndexStart; i <= forwardIndexEnd; i++) {
					// Only even slot numbers light anything: with a count of 4, slots 1 and 3 are
					// skipped and slots 2 and 4 place lights 2 and 4 blocks along the view vector
					// from m_146892_, replacing only m_60795_ blocks or Blocks.f_49990_.
					if ((i % ILLUMINATE_FORWARD_SKIP_MODULO) != 0) {
						displacement++;
						continue;
					}
					Vec3 viewVector = player.m_20252_(1.0f);
					Vec3 targetVec = player.m_146892_().m_82549_(viewVector.m_82490_(i));
					BlockPos aboveForwardPos = new BlockPos(
							(int)Math.floor(targetVec.f_82479_), 
							(int)Math.floor(targetVec.f_82480_), 
							(int)Math.floor(targetVec.f_82481_));
					BlockState aboveForwardState = player.m_9236_().m_8055_(aboveForwardPos);
					
					if (!aboveForwardState.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
						data.illuminateOneBlock(player, i, aboveForwardPos, aboveForwardState, blockState -> blockState.m_60795_() || blockState.m_60713_(Blocks.f_49990_));
					}
					
					displacement++;
				}
		
				
				// On expiry, or when shouldRemove is set, the entry is removed and every slot with
				// a saved state has that state written back.
				if (data.tickCount >= ILLUMINATE_EXPIRE_TICKS || data.shouldRemove) {
					IlluminationData removed = illuminatedPlayer.remove(player);
					
					if (removed.blockPos != null && removed.blockPos.size() > 0) {
						for (int i = 0; i < removed.blockPos.size(); i++) {
							if (removed.blockPos.get(i) != null && removed.oldBlockState.get(i) != null) {
								player.m_9236_().m_7731_(removed.blockPos.get(i), 
									removed.oldBlockState.get(i), 
									0);
							}
						}
					}
				}
			}
			
			IlluminationData blockSenseData = blockSensingPlayer.get(player);
			// Block sense runs only when the player is Minecraft.m_91087_().f_91074_.
			if (blockSenseData != null && player == Minecraft.m_91087_().f_91074_) {
				// blocksenseLastDistancePct is reset every tick and set again only when a pulse
				// fires, so readers see a nonzero value only on pulse ticks.
				blocksenseLastDistancePct = 0.0;
				blockSenseData.tickCount++;
				blockSenseData.ensureListSize();
				
				clientsideScanForBlock(player);
				
				if (blockSenseData.tickCount >= ILLUMINATE_EXPIRE_TICKS || blockSenseData.shouldRemove) {
					IlluminationData removedBlockSense = blockSensingPlayer.remove(player);
					//no restore necessary for this ClientSide only effect
				}
			}
		}
	}
	
	/**
	 * Scan radius of 20 blocks; the scan covers a 41-block cube, 68,921 positions per tick, each
	 * compared against every entry of blocksenseScanBlocks.
	 */
	private int BLOCKSENSE_RADIUS = 20; 
	private int BLOCKSENSE_MIN_PARTICLE_COUNT = 4;
	private int BLOCKSENSE_ADD_PARTICLE_COUNT = 16;
	/**
	 * MAX_DIST equals the radius, so matches in the cube's corners, up to about 34.6 blocks away,
	 * give a negative distance percentage.
	 */
	private double MAX_DIST = BLOCKSENSE_RADIUS; 
	private double MAX_DIST_SQR = MAX_DIST*MAX_DIST; 
	public static String clientBlocksenseItemText = "";
	public static double blocksenseLastDistancePct = 0.0;
	
	/**
	 * Finds the nearest listed block around the player's block and, when the pulse countdown
	 * reaches 0, sets the next countdown from its distance, from about 80 ticks far away down to 1
	 * tick when close. No match resets the countdown to 0, so a pulse fires on the first tick a
	 * match appears.
	 */
	private void clientsideScanForBlock(Player player)
	{
		if (blocksenseScanBlocks == null) {
			return;
		}
		
		IlluminationData blockSenseData = blockSensingPlayer.get(player);
		if (blockSenseData == null) {
			return;
		}
		
		Double lowestDistSqr = null;
		BlockPos foundPos = null;
		
		BlockPos pos = player.m_20183_();
		// Nearness uses squared distance from the player's block position, and only a strictly
		// smaller distance replaces a match, so the first match found wins ties.
		for (int x = pos.m_123341_() - BLOCKSENSE_RADIUS; x <= pos.m_123341_() + BLOCKSENSE_RADIUS; x++) {
			for (int y = pos.m_123342_() - BLOCKSENSE_RADIUS; y <= pos.m_123342_() + BLOCKSENSE_RADIUS; y++) {
				for (int z =  pos.m_123343_() - BLOCKSENSE_RADIUS; z <= pos.m_123343_() + BLOCKSENSE_RADIUS; z++) {
					BlockPos current = new BlockPos(x,y,z);
					BlockState state = player.m_9236_().m_8055_(current);
					
					for (Block scanBlock : blocksenseScanBlocks) {
						if (state.m_60713_(scanBlock)) {
							double distSqr = pos.m_123331_(current);
							if (lowestDistSqr == null || distSqr < lowestDistSqr) {
								lowestDistSqr = distSqr;
								foundPos = current;
							}
						}
					}
				}
			}
		}
		
		if (foundPos != null) {
			blockSenseData.blocksenseTicksRemaining--;
			if (blockSenseData.blocksenseTicksRemaining <= 0) {
				int tickForNextEvent = 80;
				int particles = BLOCKSENSE_MIN_PARTICLE_COUNT;
				// dist is measured to the block centre minus 1. For dist 11 the percentage is 1 -
				// 11/20 = 0.45, the countdown is 80 - 36 = 44 ticks and particles 4 + 7.2 = 11
				// after the int truncation of the compound assignments. A match 30 away gives -0.5
				// and a 120-tick wait.
				double dist = player.m_20182_().m_82554_(new Vec3(foundPos.m_123341_() + 0.5, foundPos.m_123342_() + 0.5, foundPos.m_123343_() + 0.5)) - 1.0;
				
				double distancePercent = 1.0 - (dist/MAX_DIST); 
				blocksenseLastDistancePct = distancePercent;
				tickForNextEvent -= tickForNextEvent * distancePercent;
				particles += BLOCKSENSE_ADD_PARTICLE_COUNT * distancePercent;
				
				// A match within about 1 block gives a percentage above 1 and a negative count,
				// which is clamped to 1 tick.
				if (tickForNextEvent <= 0) {
					tickForNextEvent = 1;
				}
				blockSenseData.blocksenseTicksRemaining = tickForNextEvent;
				
				boolean useParticles = false;
				if (useParticles) {
					for (int i = 0; i < particles; i++) {
						double randMin = -0.3;
						double randMax = 0.3;
						double randDiff = (randMax - randMin);
						
						double randX = (Math.random() * randDiff) + randMin;
						double randY = (Math.random() * randDiff) + randMin;
						double randZ = (Math.random() * randDiff) + randMin;
						
						Vec3 view = player.m_146892_().m_82549_(
								player.m_20252_(1.0f).m_82490_(0.8));
						//bump up view so particles are easier to see
						view = view.m_82549_(new Vec3(0.0, 0.4, 0.0));
						player.m_9236_().m_7106_(ParticleTypes.f_175830_, 
								view.f_82479_, 
								view.f_82480_, 
								view.f_82481_, 
								randX, randY, randZ);
					}
				}
			}
		}
		else {
			blockSenseData.blocksenseTicksRemaining = 0;
		}
	}
	
	/**
	 * Cancels every cancellable player interaction while that player's revive has ticks left.
	 */
	@SubscribeEvent
	public void onInteract(PlayerInteractEvent event) {
		FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
		if (fairyData != null && fairyData.ticks > 0) {
			//cancel all interactions while being revived
			if (event.isCancelable()) {
				event.setCanceled(true);
			}
		}
	}
	
	/**
	 * Jumps are cancelled for a player whose revive has ticks left.
	 */
	@SubscribeEvent
	public void onJump(LivingEvent.LivingJumpEvent event) {
		if (event.getEntity() instanceof Player) {
			Player p = (Player)event.getEntity();
			FairyData fairyData = fairyTicksRemaining.get(p.m_20148_());
			if (fairyData != null && fairyData.ticks > 0) {
				//no jumping while being revived
				if (event.isCancelable()) {
					event.setCanceled(true);
				}
			}
		}
	}

	//for managing the player wall animation falling
	static float temporaryDeltaYFromWall = 0.0f;
	
	//prevent rapid consecutive wall sticking
	long lastFlyIntoWallDamageTimestamp = 0L;
	/**
	 * Window of 5000 ms after a recorded m_269515_ hit during which further such hits to a
	 * tethered player are cancelled; the timestamp is one per instance, shared by all players.
	 */
	long timeDiffRequiredForFlyIntoWallDamage = 5000;
	
	/**
	 * Handles tether damage first, then the fairy revive. A tethered player's damage from
	 * m_269318_ is always cancelled. Damage from m_269515_ lands once, starts the 5000 ms window
	 * and a -0.5 wall drop, and later hits inside the window are cancelled, so hits at 0 s, 2 s
	 * and 6 s see the first and third land and the second cancelled.
	 */
	@SubscribeEvent
	public void onEntityDamage(LivingDamageEvent event) 
	{
		if (event.getEntity() instanceof Player) {
			Player p = (Player)event.getEntity();
			
			GrappleInfo grappleInfo = grappleInfoMap.get(p);
			
			boolean inWallDamage = event.getSource() == p.m_9236_().m_269111_().m_269318_()
					&& grappleInfo != null && grappleInfo.grappleTetherDistance > 0 && grappleInfo.hookPos != null;
			
			long currentTimestamp = System.currentTimeMillis();
			long timeDiff = currentTimestamp - this.lastFlyIntoWallDamageTimestamp;
			
			boolean flyIntoWallSource = event.getSource() == p.m_9236_().m_269111_().m_269515_();
			boolean stationaryFlyIntoWallDamage = (flyIntoWallSource
					&& grappleInfo != null && grappleInfo.grappleTetherDistance > 0 
					&& grappleInfo.hookPos != null 
					&& timeDiff <= this.timeDiffRequiredForFlyIntoWallDamage);
			
			// Cancellation returns at once, so a cancelled hit never reaches the revive check.
			if (inWallDamage || stationaryFlyIntoWallDamage) {
				if (event.isCancelable()) {
					if (flyIntoWallSource) {
						//Use only for when player is wall sticking but still falling but also taking wall damage
						if (Math.abs(AwakenedEvil.temporaryDeltaYFromWall) < 0.05f) {
							AwakenedEvil.temporaryDeltaYFromWall = -0.5f; 
						}
					}
					LOGGER.debug("cancel inWall damage");
					event.setCanceled(true);
					return;
				}
			}
			else if (flyIntoWallSource) {
				// Outside the window, or without a tether, the wall drop starts only if none is
				// running, and the hit's time opens a new window.
				if (Math.abs(AwakenedEvil.temporaryDeltaYFromWall) < 0.05f) {
					AwakenedEvil.temporaryDeltaYFromWall = -0.5f; 
				}
				this.lastFlyIntoWallDamageTimestamp = currentTimestamp;
			}
			
			// Revive check: only damage outside tag f_268738_ that would bring m_21223_ to 0 or
			// below triggers it. Health 4 and damage 6 give -2 and start a revive if a bottled
			// fairy is carried and no cooldown is running.
			if (p.m_21223_() > 0) 
			{
				DamageSource source = event.getSource();
				float amount = event.getAmount();
				if (!source.m_269533_(DamageTypeTags.f_268738_)) 
				{
	    		float healthAfterDamage = p.m_21223_() - amount;
	    		
	    		if (healthAfterDamage <= 0.0) {
	    			if (p.m_150109_() != null) {
	    				
	    				// A cooldown above 0 blocks the revive, and the player takes the hit.
	    				Integer cooldown = bottledFairyCooldown.get(p.m_20148_());
	    				if (cooldown != null && cooldown > 0) {
	    					//no revive while fairy on cooldown
	    					if (cooldown != null) {
	    						AwakenedEvil.LOGGER.debug("Player " + p + " died while fairy was on cooldown: " + cooldown);
	    					}
	    				}
	    				else {
			    			// Inventory slots are searched in order and the first bottled fairy
			    			// found is used; only one item from that stack is consumed.
			    			for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
			    				ItemStack itemStack = p.m_150109_().m_8020_(i);
			    				if (itemStack != null) {
			    					if (itemStack.m_150930_(AERegistry.ITEM_BOTTLED_FAIRY.get())) {
			    						itemStack.m_41774_(1);
			    						p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.0f);
			    			    		
			    						// Setting the amount to 0 removes this hit's damage; the
			    						// calls that follow start the revive state.
			    						event.setAmount(0.0f);
			    						
			    						//make player invulnerable while being revived
			    						p.m_20331_(true);
			    						
			    						p.m_21219_();
			    						p.m_146917_(0);
			    						p.m_20095_();
			    						p.m_20256_(Vec3.f_82478_);
			    						
			    						Vec3 pos = p.m_20182_();
			    						// The packet sends the player's client the player's entity
			    						// id, position and the 6000-tick cooldown.
			    						ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(p.m_19879_(), pos.f_82479_, pos.f_82480_, pos.f_82481_, FAIRY_REVIVE_COOLDOWN_TICKS);
			    			      ServerPlayer sp = (ServerPlayer)p;
			    			      AwakenedEvilNetwork.INSTANCE.send(revivePacket, PacketDistributor.PLAYER.with(sp));
			    						
			    						// Health is set to 0.5 with m_21153_, and effects f_19605_
			    						// at amplifier 2 and f_19597_ at amplifier 100 last the
			    						// 120 revive ticks.
			    						p.m_21153_(0.5f);
			    						
			    						p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, FAIRY_REVIVE_TICKS, 2));
			    						p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FAIRY_REVIVE_TICKS, 100));
			    						
			    		    		// The fairy is spawned 0.15 above the player with
			    		    		// m_21557_(true) and m_20331_(true); onServerTick then moves
			    		    		// it every tick.
			    		    		FairyEntity fairy = AERegistry.ENTITY_FAIRY.get().m_20615_(p.m_9236_());
			    		    		fairy.m_21557_(true);
			    		    		fairy.m_20331_(true);
			    		    		fairy.m_20343_(p.m_20185_(), p.m_20186_() + 0.15, p.m_20189_());
			    		    		
			    		    		p.m_9236_().m_7967_(fairy);
			    		    		
			    		    		// Recording the revive and the cooldown in the static maps
			    		    		// hands control to onServerTick, which counts both down; the
			    		    		// return skips the rest of the inventory.
			    		    		FairyData fairyData = new FairyData();
			    		    		fairyData.ticks = FAIRY_REVIVE_TICKS;
			    		    		fairyData.fairy = fairy;
			    		    		fairyData.initialPlayerPos = pos;
			    		    		
			    		    		fairyTicksRemaining.put(p.m_20148_(), fairyData);
			    		    		bottledFairyCooldown.put(p.m_20148_(), FAIRY_REVIVE_COOLDOWN_TICKS);
			    		    		
			    		    		AwakenedEvil.LOGGER.debug("fairy put: " + p);
	    				
			    						return;
			    					}
			    				}
			    			}
	    				}
	    			}
	    		}
				}
			}
		}
	}
	
	/**
	 * Returns the cached fairy, or looks it up by fairyLevelKey and fairyUuid in the current
	 * server's level and caches the result; it returns null when the data or the level is missing.
	 * The cast requires that UUID to belong to a FairyEntity.
	 */
	public FairyEntity getFairy(FairyData fairyData)
	{
		if (fairyData == null) {
			return null;
		}
		if (fairyData.fairy != null) {
			return fairyData.fairy;
		}
		ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(fairyData.fairyLevelKey);
		
		if (level == null) {
			return null;
		}
		fairyData.fairy = (FairyEntity)level.m_8791_(fairyData.fairyUuid);
		return fairyData.fairy;
	}
	
	/**
	 * Server tick: START empties the hourglass set for the new tick, and END runs revives,
	 * cooldowns and shield-bash expiry in that order.
	 */
	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.START) {
			scaledEntitiesThisTick.clear();
		}
		if (event.phase == TickEvent.Phase.END) {
			List<UUID> toRemove = new ArrayList<>();
			// Finished revives are collected in toRemove and removed from the map after the loop.
			for (Map.Entry<UUID, FairyData> fairyTicks : AwakenedEvil.fairyTicksRemaining.entrySet()) {
				UUID uuid = fairyTicks.getKey();
				Player p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
        
				FairyData fairyData = fairyTicks.getValue();
				FairyEntity fairy = getFairy(fairyData);
        
				// An offline player's revive is paused: the fairy gets m_6842_(true) and the
				// countdown does not advance until the player is back.
				if (p == null) {
					if (fairy != null) {
						fairy.m_6842_(true);
					}
					continue;
				}
				if (fairy != null) {
					fairy.m_6842_(false);
				}
				
				int ticks = fairyData.ticks;
				
				if (fairy == null) {
					continue;
				}
				
				// ticksRemaining grows from 0 at the start of a revive to 120 at its end.
				int ticksRemaining = AwakenedEvil.FAIRY_REVIVE_TICKS - ticks;
				
				double radiusStart = 0.55;
				double radiusInc = 0.0049;
				double angleStart = 0.0;
				double angleInc = 18;
				
				p.m_146917_(0);
				p.m_20095_();
				
				// Every effect except the two given at revive is removed; they are collected first
				// so the effect collection is not changed while it is iterated.
				List<MobEffect> effectsToRemove = new ArrayList<>();
				for (MobEffectInstance effectInst : p.m_21220_()) {
					if (effectInst.m_19544_() != MobEffects.f_19605_ && effectInst.m_19544_() != MobEffects.f_19597_) {
						effectsToRemove.add(effectInst.m_19544_());
					}
				}
				for (MobEffect effect : effectsToRemove) {
					p.m_21195_(effect);
				}
				
				// The fairy orbits the player at 18 degrees per tick with a radius growing 0.0049
				// per tick: 0.55 at the start and 1.138 after 120 ticks, when the angle, 2160 mod
				// 360, is 0 again.
				double computedRadius = radiusStart + radiusInc*ticksRemaining;
				double computedAngle = (angleStart + angleInc * ticksRemaining) % 360.0;
				
				//keep player in the initial position
				p.m_146884_(fairyData.initialPlayerPos);
				
				// The fairy's y also climbs 0.018 per tick, about 2.2 blocks over a whole revive.
				double fX = p.m_20185_() + Math.cos(computedAngle * Math.PI / 180.0) * computedRadius;
				double fY = fairy.m_20186_() + 0.018;
				double fZ = p.m_20189_() + Math.sin(computedAngle * Math.PI / 180.0) * computedRadius;
				fairy.m_6034_(fX, fY, fZ);
				if (fairy.m_9236_() instanceof ServerLevel) {
					
					ServerLevel sLevel = (ServerLevel)fairy.m_9236_();
					sLevel.m_8767_(ParticleTypes.f_123776_, fX, fY, fZ, 1, 0.0, 0.0, 0.0, 0);
					
					p.m_9236_().m_5594_(null, fairy.m_20183_(), SoundEvents.f_144054_, SoundSource.PLAYERS, 100.0f, 1.0f);
				}
				
				// While the player is online a revive lasts 121 server ticks: ticks goes from 120
				// down to 0, and the tick that sees 0 queues the removal.
				if (ticks <= 0) {
					toRemove.add(uuid);
				}
				else {
					fairyData.ticks--;
				}
			}
			
			// On removal the player gets m_20331_(false) if online, the fairy is discarded and the
			// entry is dropped.
			if (!toRemove.isEmpty()) {
				for (UUID uuid : toRemove) {
					Player p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
					if (p != null) {
						p.m_20331_(false);
					}
					FairyData fairyData = fairyTicksRemaining.get(uuid);
					FairyEntity fairy = getFairy(fairyData);
					if (fairy != null) {
						fairy.m_142687_(Entity.RemovalReason.DISCARDED);
					}
					fairyTicksRemaining.remove(uuid);
				}
			}
			toRemove.clear();
			
			// Cooldowns count down only while the player is online; ConcurrentHashMap lets put
			// replace values while its entries are being iterated.
			for (Map.Entry<UUID, Integer> fairyCd : bottledFairyCooldown.entrySet()) {
				UUID uuid = fairyCd.getKey();
				Integer cooldown = fairyCd.getValue();
				Player p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
				if (p == null) {
					continue;
				}
				// A stored cooldown of 0 is removed on the next tick, so a 6000-tick cooldown
				// takes 6000 decrements plus one removal tick.
				if (cooldown <= 0) {
					AwakenedEvil.LOGGER.debug("Bottled fairy cooldown expired for player: " + p);
					toRemove.add(uuid);
				}
				else {
					cooldown--;
					// The remaining cooldown is resent each time it reaches a multiple of 590:
					// 5900, 5310 and so on down to 590 and 0.
					if ((cooldown % 590 == 0) && !p.m_9236_().f_46443_) {
						ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(0, 0.0, 0.0, 0.0, cooldown);
		      	ServerPlayer sp = (ServerPlayer)p;
		      	AwakenedEvilNetwork.INSTANCE.send(revivePacket, PacketDistributor.PLAYER.with(sp));
					}
					bottledFairyCooldown.put(uuid, cooldown);
				}
			}
			
			if (!toRemove.isEmpty()) {
				for (UUID uuid : toRemove) {
					bottledFairyCooldown.remove(uuid);
				}
			}
			
			// Shield-bash stuns expire after BASH_STUN_DURATION seconds of wall-clock time, 1000
			// ms with the value 1.0 below. Expiry calls m_21557_(false) on mobs and resets
			// attribute f_22281_ to the saved base value; removal waits until after the index loop
			// so no entry is skipped.
			List<ServerboundShieldBashPacket.BashedTargetInfo> bashedToRemove = new ArrayList<>();
			long currentTimestamp = System.currentTimeMillis();
			for (int i = 0; i < ServerboundShieldBashPacket.bashed.size(); i++) {
				ServerboundShieldBashPacket.BashedTargetInfo bashed = ServerboundShieldBashPacket.bashed.get(i);
				long timestampDiff = currentTimestamp - bashed.timestamp;
				if (timestampDiff >= AwakenedEvil.BASH_STUN_DURATION*1000) {
					AwakenedEvil.LOGGER.debug("Bash expiring for entity: " + bashed.entity);
					if (bashed.entity instanceof Mob mob) {
						mob.m_21557_(false);
					}
					if (bashed.entity instanceof LivingEntity living) {
						AttributeInstance dmgAttrib = living.m_21051_(Attributes.f_22281_);
						if (dmgAttrib != null) {
							dmgAttrib.m_22100_(bashed.baseAttackDamage);
						}
					}
					bashedToRemove.add(bashed);
				}
			}
			
			for (ServerboundShieldBashPacket.BashedTargetInfo bashed : bashedToRemove) {
				ServerboundShieldBashPacket.bashed.remove(bashed);
			}
		}
	}
	
	/**
	 * Stun length in seconds read by onServerTick for bash expiry.
	 */
	public static float BASH_STUN_DURATION = 1.0f;
	public static boolean didBashStun = false;
	public static float BASH_COOLDOWN_SEC = 10.0f;
	public static float BASH_ACTIVE_TIME_SEC = 0.4f; 
	public static long lastBashTimestamp = 0L;
	
	/**
	 * On stop, m_77762_ is called on the loaded saved data, then the static seedling, vessel,
	 * multiblock and grapple collections are emptied so they do not carry over to the next world
	 * loaded in the same process.
	 */
	@SubscribeEvent
	public void onServerStopping(ServerStoppingEvent event)
	{
		LOGGER.debug("Server stopping");
		
		if (this.loadedDimensionData != null) {
			this.loadedDimensionData.m_77762_();
		}
		
		LOGGER.debug("server stopping");
		CorruptionSeedlingBlockEntity.allSeedlings.clear();
		VesselOfCorruptionBlockEntity.allVessels.clear();
		MultiblockBlockEntity.multiblocksForParentPos.clear();
		
		AwakenedEvil.grappleInfoMap.clear();
	}
	
	/**
	 * Turns a shape a quarter turn about the vertical axis inside the unit block: each box maps
	 * (x, z) to (1 - z, x), so x 0..0.25, z 0..1 becomes x 0..1, z 0..0.25, and four calls give
	 * back the original boxes. The boxes are joined with Shapes.m_83110_; an input with no boxes
	 * returns Shapes.m_83144_().
	 */
	public static VoxelShape RotateVoxelShapeClockwise(VoxelShape in)
	{
		List<VoxelShape> generatedShapes = new ArrayList<>();
		in.m_83286_(new Shapes.DoubleLineConsumer()
		{
		    public void m_83161_(double x0, double y0, double z0, double x1, double y1, double z1)
		    {
		       double xMin = x0;
		       double yMin = y0;
		       double zMin = z0;
		       double xMax = x1;
		       double yMax = y1;
		       double zMax = z1;
		       VoxelShape shape = Shapes.m_83048_(1.0 - zMax, yMin, xMin, 1.0 - zMin, yMax, xMax);
		       generatedShapes.add(shape);
		    }
		});
		if (generatedShapes.size() == 0) {
			return Shapes.m_83144_();
		}
		
		VoxelShape out = generatedShapes.get(0);
		for (int i = 1; i < generatedShapes.size(); i++) {
			VoxelShape shape = generatedShapes.get(i);
			out = Shapes.m_83110_(out, shape);
		}
		out.m_83296_();
		return out;
	}
	
	/**
	 * Same procedure about the X axis: y becomes 1 - z and z becomes y, so a bottom slab spanning
	 * y 0..0.5 over the full x and z turns into a box spanning y 0..1, z 0..0.5.
	 */
	public static VoxelShape RotateVoxelShapeXAxis(VoxelShape in)
	{
		List<VoxelShape> generatedShapes = new ArrayList<>();
		in.m_83286_(new Shapes.DoubleLineConsumer()
		{
		    public void m_83161_(double x0, double y0, double z0, double x1, double y1, double z1)
		    {
		       double xMin = x0;
		       double yMin = y0;
		       double zMin = z0;
		       double xMax = x1;
		       double yMax = y1;
		       double zMax = z1;
		       VoxelShape shape = Shapes.m_83048_(xMin, 1.0 - zMax, yMin, xMax, 1.0 - zMin, yMax);
		       generatedShapes.add(shape);
		    }
		});
		if (generatedShapes.size() == 0) {
			return Shapes.m_83144_();
		}
		
		VoxelShape out = generatedShapes.get(0);
		for (int i = 1; i < generatedShapes.size(); i++) {
			VoxelShape shape = generatedShapes.get(i);
			out = Shapes.m_83110_(out, shape);
		}
		out.m_83296_();
		return out;
	}
	
	/**
	 * The revive and cooldown maps are static, so they are emptied after the server stops; the
	 * next world fills them again from its own saved data in onServerStarted.
	 */
	@SubscribeEvent
	public void onServerStopped(ServerStoppedEvent event)
	{
		LOGGER.debug("Server stopped");
		fairyTicksRemaining.clear();
		bottledFairyCooldown.clear();
	}
	
	/**
	 * Registered on the mod bus through its annotation, without any call from the constructor.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class RegistryEvents {
		/**
		 * Gives each listed entity type the attribute set built from its createAttributes
		 * supplier; a new living entity type needs its own line here alongside the others.
		 */
		@SubscribeEvent
		public static void setAttributes(EntityAttributeCreationEvent e)
		{
			e.put(AERegistry.ENTITY_STALKER.get(), StalkerEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_INFERNAL_SPIRIT.get(), InfernalSpiritEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_WATER_SPIRIT.get(), WaterSpiritEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_EARTH_SPIRIT.get(), EarthSpiritEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_OAK_ENT.get(), OakEntEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_AIR_SPIRIT.get(), AirSpiritEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_MANTICORE.get(), ManticoreEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_FAIRY.get(), FairyEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_SANDWORM.get(), SandwormEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_MUMMY.get(), MummyEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_SANDWORM_SEGMENT.get(), SandwormSegment.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_ENDER_DEMON.get(), EnderDemonEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_IMP.get(), ImpEntity.createAttributes().m_22265_());
			e.put(AERegistry.ENTITY_CHERUB.get(), CherubEntity.createAttributes().m_22265_());
		}
	}
}
