/*
 * Wires up the mod and holds most of its shared runtime state: the constructor attaches the
 * deferred registers and listeners to the event buses and registers 21 network messages, and the
 * @SubscribeEvent methods on the single instance drive each feature. The bottled-fairy revive runs
 * from onEntityDamage into the static fairyTicksRemaining and bottledFairyCooldown maps, which
 * onServerTick counts down, load restores and onServerStopped clears. Grappling-hook tethers live
 * in grappleInfoMap and are advanced once per player tick by grappleLogic. The same tick handler
 * also drives the Ender Hourglass slowdown, ascending to a stored destination and temporary light
 * blocks. A chest id counter is kept in chest_data.txt under the folder getFolderPath builds.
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
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetContentPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundBigContainerSetSlotPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestAddFiltersPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestOpenPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundConfirmGlyphAscendPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptGroundPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptionUpdatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundElementalForgeActiveStatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundFairyRevivePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundGlyphIlluminatePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundTriggerPurifierBlock;
import com.landabex.awakened_evil.packet.clientbound.ServerboundBreakTetherPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestDeleteSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSaveSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestScrollbarPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSortMethodPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphAscendPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundGlyphIlluminatePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHurtMePacket;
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
import net.minecraft.world.Container;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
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
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CreativeModeTabEvent;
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

@Mod(AwakenedEvil.MODID)
public class AwakenedEvil 
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "awakened_evil";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Each DeferredRegister only collects entries under the MODID namespace; they reach the game
     * registries only after the constructor calls register with the mod event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    /**
     * The literal namespace here is the same string as MODID, so sounds share the mod's namespace.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "awakened_evil");
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /**
     * Stays null until addCreativeTab runs, and addItemsToCreativeTab checks for that before
     * comparing tabs.
     */
    public static CreativeModeTab creativeTab;
    
    /**
     * Declared as Object and only assigned inside the client-only runnable below, so it stays null
     * on a dedicated server.
     */
    private static Object client = null;
    
    /**
     * The order matters: GeckoLib is initialized first, the client object is created next, then
     * listeners and registers are attached to the buses, and last the network messages receive
     * their ids.
     */
    public AwakenedEvil() 
    {
        GeckoLib.initialize();
        // DistExecutor.runWhenOn calls the supplier only on the client distribution, so
        // AwakenedEvilClient is never instantiated on a dedicated server.
        DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
            @Override
            public void run() {
                client = new AwakenedEvilClient();
            }
        });
        
        // Reading AERegistry.ENTITY_STALKER forces the AERegistry class to initialize here, before
        // the deferred registers below are attached to the mod bus.
        LOGGER.debug(AERegistry.ENTITY_STALKER.toString());
        // These three listeners go on the mod bus, not the game bus, because setup and the
        // creative tab events are delivered there.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::addCreativeTab);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::addItemsToCreativeTab);
        
        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);
        
        // Register the Deferred Registers to the mod event bus
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BLOCK_ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        MENU_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        
        // Each registration takes msgId++, so ids follow the order of the calls:
        // ClientboundFairyRevivePacket gets 0, ClientboundTriggerPurifierBlock gets 3 and
        // ServerboundBreakTetherPacket, the twenty-first, gets 20. Inserting, removing or
        // reordering a line shifts the id of every later message.
        int msgId = 0;
        // Each call passes the message class, its m_5779_ method reference, a constructor
        // reference and its handle method, always in the same positions.
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundFairyRevivePacket.class, ClientboundFairyRevivePacket::m_5779_, ClientboundFairyRevivePacket::new, ClientboundFairyRevivePacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundCorruptionUpdatePacket.class, ClientboundCorruptionUpdatePacket::m_5779_, ClientboundCorruptionUpdatePacket::new, ClientboundCorruptionUpdatePacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundCorruptGroundPacket.class, ClientboundCorruptGroundPacket::m_5779_, ClientboundCorruptGroundPacket::new, ClientboundCorruptGroundPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundTriggerPurifierBlock.class, ClientboundTriggerPurifierBlock::m_5779_, ClientboundTriggerPurifierBlock::new, ClientboundTriggerPurifierBlock::handle);
        
        // The chest and container messages take ids 4 to 12.
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundChestSortMethodPacket.class, ServerboundChestSortMethodPacket::m_5779_, ServerboundChestSortMethodPacket::new, ServerboundChestSortMethodPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundChestSearchTextPacket.class, ServerboundChestSearchTextPacket::m_5779_, ServerboundChestSearchTextPacket::new, ServerboundChestSearchTextPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundChestOpenPacket.class, ClientboundChestOpenPacket::m_5779_, ClientboundChestOpenPacket::new, ClientboundChestOpenPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundChestScrollbarPacket.class, ServerboundChestScrollbarPacket::m_5779_, ServerboundChestScrollbarPacket::new, ServerboundChestScrollbarPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundBigContainerSetContentPacket.class, ClientboundBigContainerSetContentPacket::m_5779_, ClientboundBigContainerSetContentPacket::new, ClientboundBigContainerSetContentPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundBigContainerSetSlotPacket.class, ClientboundBigContainerSetSlotPacket::m_5779_, ClientboundBigContainerSetSlotPacket::new, ClientboundBigContainerSetSlotPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundChestAddFiltersPacket.class, ClientboundChestAddFiltersPacket::m_5779_, ClientboundChestAddFiltersPacket::new, ClientboundChestAddFiltersPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundChestSaveSearchPacket.class, ServerboundChestSaveSearchPacket::m_5779_, ServerboundChestSaveSearchPacket::new, ServerboundChestSaveSearchPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundChestDeleteSearchPacket.class, ServerboundChestDeleteSearchPacket::m_5779_, ServerboundChestDeleteSearchPacket::new, ServerboundChestDeleteSearchPacket::handle);
        
        // The glyph and elemental forge messages take ids 13 to 17.
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundGlyphAscendPacket.class, ServerboundGlyphAscendPacket::m_5779_, ServerboundGlyphAscendPacket::new, ServerboundGlyphAscendPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundConfirmGlyphAscendPacket.class, ClientboundConfirmGlyphAscendPacket::m_5779_, ClientboundConfirmGlyphAscendPacket::new, ClientboundConfirmGlyphAscendPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundElementalForgeActiveStatePacket.class, ClientboundElementalForgeActiveStatePacket::m_5779_, ClientboundElementalForgeActiveStatePacket::new, ClientboundElementalForgeActiveStatePacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundGlyphIlluminatePacket.class, ServerboundGlyphIlluminatePacket::m_5779_, ServerboundGlyphIlluminatePacket::new, ServerboundGlyphIlluminatePacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ClientboundGlyphIlluminatePacket.class, ClientboundGlyphIlluminatePacket::m_5779_, ClientboundGlyphIlluminatePacket::new, ClientboundGlyphIlluminatePacket::handle);
        
        // The tether messages take ids 18 to 20; grappleLogic sends ServerboundTetherLengthPacket
        // every 10 ticks and ServerboundHurtMePacket on a hard wall hit, and breakTether sends
        // ServerboundBreakTetherPacket.
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundTetherLengthPacket.class, ServerboundTetherLengthPacket::m_5779_, ServerboundTetherLengthPacket::new, ServerboundTetherLengthPacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundHurtMePacket.class, ServerboundHurtMePacket::m_5779_, ServerboundHurtMePacket::new, ServerboundHurtMePacket::handle);
        AwakenedEvilNetwork.INSTANCE.registerMessage(msgId++, ServerboundBreakTetherPacket.class, ServerboundBreakTetherPacket::m_5779_, ServerboundBreakTetherPacket::new, ServerboundBreakTetherPacket::handle);
    }
    
    /**
     * Registers the tab under awakened_evil:awakened_evil_creative and keeps the returned tab in
     * creativeTab, so addItemsToCreativeTab can tell its own BuildContents event apart from other
     * tabs. The builder is given a supplier of a bottled-fairy stack and a text component reading
     * Awakened Evil.
     */
    private void addCreativeTab(CreativeModeTabEvent.Register event) {
        creativeTab = event.registerCreativeModeTab(new ResourceLocation(MODID, "awakened_evil_creative"), (builder) -> builder
                .m_257737_(() -> new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get()))
                .m_257941_(Component.m_237113_("Awakened Evil"))
                .m_257652_()
                );
    }
    
    /**
     * Fills the tab by reflection instead of a hand-kept list: every declared field of AERegistry
     * whose declared type is exactly RegistryObject is read statically, and it is accepted only
     * when its resolved value is an Item. Blocks, entity types and sounds declared in AERegistry
     * are therefore skipped, and a new item field is picked up without editing this method.
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    private void addItemsToCreativeTab(CreativeModeTabEvent.BuildContents event) {
        // BuildContents fires once per tab, so both checks are needed to act only on this mod's
        // tab and only after it exists.
        if (creativeTab != null) {
            if (event.getTab() == creativeTab) {
                Field[] allFields = AERegistry.class.getDeclaredFields();
                for (Field f : allFields) {
                    if (f.getType() == RegistryObject.class) {
                        try {
                            RegistryObject value = (RegistryObject) f.get(null);
                            if (value != null && value.get() instanceof Item) {
                                LOGGER.debug("Value is: " + value.get());
                                event.accept(value);
                            }
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            LOGGER.error("Error registering items with creative tab", e);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the ticker cast to the caller's type only when inputType is the very same object as
     * expectedType, otherwise null, which tells the game the block has no ticker. The unchecked
     * cast holds because identical type objects mean A and E are the same block entity type.
     */
    @SuppressWarnings("unchecked")
    public static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> inputType, BlockEntityType<E> expectedType, BlockEntityTicker<? super E> tickerInterface) {
        return inputType == expectedType ? (BlockEntityTicker<A>) tickerInterface : null;
    }
    
    /**
     * Passed as the second function to m_164861_ in onServerStarted, and also called by load to
     * get the object it returns.
     */
    public AwakenedEvilSavedData create() {
        LOGGER.debug("Create new...");
        return new AwakenedEvilSavedData();
    }
    
    /**
     * Reads the FairyData list and puts the restored values into the static maps
     * fairyTicksRemaining and bottledFairyCooldown; the object returned is a fresh one from
     * create. A revive that was running when the world was saved therefore resumes with its
     * remaining ticks once onServerTick sees the player online.
     */
    public AwakenedEvilSavedData load(CompoundTag tag) {
        AwakenedEvilSavedData data = this.create();
        
        LOGGER.debug("Load existing...");
        
        // 10 is the compound tag type id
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
            // A FairyData entry is built only when a fairy entity UUID was stored. Its fairy
            // reference stays null here, and getFairy later resolves it from fairyLevelKey and
            // fairyUuid.
            if (fairyUuId != null) {
                FairyData fairyData = new FairyData();
                // The stored FairyLevel string becomes the ResourceLocation of a level key, which
                // getFairy uses to find the level that holds the fairy.
                ResourceKey<Level> levelKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(fairyLevel));
                if (levelKey != null) {
                    LOGGER.debug("levelKey = " + levelKey);
                    LOGGER.debug("Fairy UUID: " + fairyUuId);
                    fairyData.fairyUuid = fairyUuId;
                    if (fairyData.fairyUuid != null) {
                        LOGGER.debug("got fairy");
                        fairyData.fairyLevelKey = levelKey;
                        fairyData.initialPlayerPos = new Vec3(x, y, z);
                        // Restoring ticks lets onServerTick continue the countdown from where it
                        // stopped instead of restarting at FAIRY_REVIVE_TICKS.
                        fairyData.ticks = remainingFairyReviveTicks;
                        fairyTicksRemaining.put(uuid, fairyData);
                    }
                }
            }
            // The cooldown is stored for every element, including those whose fairy part was
            // skipped above.
            bottledFairyCooldown.put(uuid, fairyReviveCooldown);
        }
        
        return data;
    }
    
    /**
     * Allows a spawn only when the difficulty is not PEACEFUL, the sky light level at the position
     * is at least 10 and Mob.m_217057_ agrees, checked in that order with short-circuiting. A
     * position with sky light 9 fails and 10 passes. setup uses it for the air spirit, earth
     * spirit, oak ent and sandworm.
     */
    public static boolean checkOpenSkySpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_46791_() != Difficulty.PEACEFUL && level.m_45517_(LightLayer.SKY, pos) >= 10 && Mob.m_217057_(entityType, level, spawnType, pos, random);
    }
    
    /**
     * The sky-light test is the reverse of checkOpenSkySpawnRules: sky light 9 passes and 10
     * fails, after which difficulty and Monster.m_219013_ must also agree. setup uses it for the
     * manticore and the stalker.
     */
    public static boolean checkLowSkyLightMonsterSpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_45517_(LightLayer.SKY, pos) < 10 && level.m_46791_() != Difficulty.PEACEFUL && Monster.m_219013_(entityType, level, spawnType, pos, random);
    }
    
    /**
     * Looks only at the block under the position, which must be in tag BlockTags.f_184228_, and at
     * m_45524_ with 0, which must exceed 8, so 9 passes and 8 fails. Difficulty is not checked,
     * and every attempt is logged at debug level. setup uses it for the cherub.
     */
    public static boolean checkPeacefulMobSpawnRules(EntityType<? extends Entity> entity, LevelAccessor level, MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
        BlockState belowState = level.m_8055_(blockPos.m_7495_());
        boolean animalSpawnable = belowState.m_204336_(BlockTags.f_184228_);
        boolean brightEnough = level.m_45524_(blockPos, 0) > 8;
        LOGGER.debug("try to spawn peaceful mob at pos=" + blockPos + ": as=" + animalSpawnable + ", be=" + brightEnough + ", belowState=" + belowState);
        return animalSpawnable && brightEnough;
    }
    
    /**
     * Returns true for any arguments.
     */
    public static boolean alwaysSpawnRule(EntityType<? extends Entity> entity, LevelAccessor level, MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
        return true;
    }
    
    /**
     * Every placement is wrapped in enqueueWork so it runs later on the main thread instead of on
     * the parallel setup thread, and the .get() on each registry object happens inside the lambda,
     * after registration has filled it. Ground mobs use ON_GROUND, while the water spirit,
     * infernal spirit and fairy use NO_RESTRICTIONS with their own checkSpawnRules. The mummy,
     * ender demon and imp use Monster::m_219013_ directly.
     */
    private void setup(final FMLCommonSetupEvent event)
    {
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_AIR_SPIRIT.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_EARTH_SPIRIT.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
        
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_MANTICORE.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkLowSkyLightMonsterSpawnRules));
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_MUMMY.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
        
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_OAK_ENT.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_WATER_SPIRIT.get(), SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, WaterSpiritEntity::checkSpawnRules));
        
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_INFERNAL_SPIRIT.get(), SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, InfernalSpiritEntity::checkSpawnRules));
        
        event.enqueueWork(()->SpawnPlacements.m_21754_(AERegistry.ENTITY_STALKER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkLowSkyLightMonsterSpawnRules));
        
        event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_SANDWORM.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkOpenSkySpawnRules));
        
        event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_FAIRY.get(), SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, FairyEntity::checkSpawnRules));
        
        event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_ENDER_DEMON.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
        
        event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_IMP.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_));
        
        event.enqueueWork(() -> SpawnPlacements.m_21754_(AERegistry.ENTITY_CHERUB.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, AwakenedEvil::checkPeacefulMobSpawnRules));
        
    }
    
    /**
     * Lives on the mod bus through its annotation and supplies an attribute set for 14 entity
     * types, including the separate sandworm segment type. A new entity type that extends
     * LivingEntity needs its own put here, built from its createAttributes result the same way.
     */
    @Mod.EventBusSubscriber(bus=Mod.EventBusSubscriber.Bus.MOD)
    public static class RegistryEvents {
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
    
    /**
     * Per-player record of blocks temporarily replaced by BLOCK_ILLUMINATE, used only in the
     * client branch of onPlayerTick. oldBlockState and blockPos are parallel lists indexed by
     * slot: slot DIRECTLY_ABOVE_IDX for the block above the player and slots 1 to
     * ILLUMINATE_FORWARD_BLOCK_COUNT for points ahead. A slot holds a position and its old state
     * together, or nulls in both.
     */
    public static class IlluminationData {
        public IlluminationData(ItemStack illuminant) {
            this.illuminant = illuminant;
        }
        /**
         * With ILLUMINATE_DIRECTLY_ABOVE true and 4 forward blocks, count is 5, so both lists are
         * padded with nulls up to size 5. The lists only ever grow, and the padding lets
         * illuminateOneBlock call set on indices 0 to 4 without an IndexOutOfBoundsException.
         */
        public void ensureListSize() {
            int count = 0;
            if (ILLUMINATE_DIRECTLY_ABOVE) {
                count++;
            }
            count += ILLUMINATE_FORWARD_BLOCK_COUNT;
            
            while (blockPos.size() <  count) {
                blockPos.add(null);
            }
            while (oldBlockState.size() < count) {
                oldBlockState.add(null);
            }
        }
        /**
         * First puts back the block this slot replaced last time, but only if the light block is
         * still at that position, so a block placed there since is not overwritten. The restore
         * must come before the slot is reassigned, or the old state would be lost. If the new
         * block passes blockReplaceCriteria its position and state are recorded and it is swapped
         * for a light block; otherwise the slot is emptied.
         */
        public void illuminateOneBlock(Player player, int index, BlockPos targetPos, BlockState blockState, Predicate<BlockState> blockReplaceCriteria) {
            if (blockPos.get(index) != null && oldBlockState.get(index) != null) {
                BlockState toRepair = player.f_19853_.m_8055_(blockPos.get(index));
                if (toRepair.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
                    player.f_19853_.m_7731_(blockPos.get(index), oldBlockState.get(index), 0);
                }
            }
            if (blockReplaceCriteria.test(blockState)) {
                blockPos.set(index, targetPos);
                oldBlockState.set(index, blockState);                                    
                boolean isWaterlogged = false;
                // The light block is marked waterlogged only when the replaced state's fluid
                // matches one of the two Fluids constants and the state has no value for the
                // BlockStateProperties property tested.
                if ( (blockState.m_60819_() != null) 
                    && (blockState.m_60819_().m_192917_(net.minecraft.world.level.material.Fluids.f_76193_) || blockState.m_60819_().m_192917_(net.minecraft.world.level.material.Fluids.f_76192_))
                    && blockState.m_61145_(BlockStateProperties.f_61362_).isEmpty()) {
                    isWaterlogged = true;
                }
                player.f_19853_.m_7731_(blockPos.get(index), AERegistry.BLOCK_ILLUMINATE.get().m_49966_().m_61124_(IlluminateBlock.WATERLOGGED, isWaterlogged), 0);
            } else {
                blockPos.set(index, null);
                oldBlockState.set(index, null);
            }
        }
        
        /**
         * Entries are null for empty slots, so readers must check both lists at the same index
         * before restoring.
         */
        public List<BlockState> oldBlockState = new ArrayList<>();
        public List<BlockPos> blockPos = new ArrayList<>();
        /**
         * Incremented once per client START tick and compared with ILLUMINATE_EXPIRE_TICKS to end
         * the effect.
         */
        public int tickCount = 0;
        public ItemStack illuminant;
        /**
         * Setting it makes the next client tick restore every slot and drop this record.
         */
        public boolean shouldRemove = false;
    }
    
    /**
     * 20*60*10 gives 12000 ticks of tickCount before the light blocks are restored.
     */
    public static final int ILLUMINATE_EXPIRE_TICKS = 20*60*10;
    public static final boolean ILLUMINATE_DIRECTLY_ABOVE = true;
    public static final int ILLUMINATE_FORWARD_BLOCK_COUNT = 4;
    /**
     * Only forward indices i with i % 2 == 0 are lit, so of indices 1 to 4 only 2 and 4 get light
     * blocks and slots 1 and 3 stay null.
     */
    public static final int ILLUMINATE_FORWARD_SKIP_MODULO = 2;
    
    /**
     * Slot 0 is reserved for the block above the player because ILLUMINATE_DIRECTLY_ABOVE adds one
     * to the list size.
     */
    public static final int DIRECTLY_ABOVE_IDX = 0;
    
    /**
     * Keyed by Player object and read and changed only in the client branch of onPlayerTick.
     */
    public static Map<Player, IlluminationData> illuminatedPlayer = new HashMap<>();
    
    /**
     * Tells each tracked seedling that a block broke, but only when the area within 1 block of
     * that seedling is loaded in the event's level and that level's m_5776_ is false. The seedling
     * itself decides whether the broken position carried corruption; the false argument is passed
     * through as is.
     */
    @SubscribeEvent
    public void onBreakBlock(BlockEvent.BreakEvent breakBlockEvent) {
        if (CorruptionSeedlingBlockEntity.allSeedlings != null) {
            Iterator<CorruptionSeedlingBlockEntity> it = CorruptionSeedlingBlockEntity.allSeedlings.iterator();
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
     * Set by onServerStarting to the server's level path with forward slashes and a trailing
     * slash, and used by getFolderPath as the root outside the client distribution. It stays null
     * until then, in which case the root is empty.
     */
    public static String ServerLevelFolderName = null;
    
    /**
     * Returns false for a null or empty path. Otherwise it returns the result of File.mkdirs,
     * which is also false when the directory already exists, so false does not by itself mean the
     * directory is missing.
     */
    public static boolean ensureDirectory(String subDir) {
        boolean success = true;
        if (StringUtils.isEmpty(subDir)) {
            success = false;
            return success;
        }
        
        String dir = subDir;
        File f = new File(dir);
        success = f.mkdirs();
        
        return success;
    }
    
    /**
     * Builds root + awakened_evil/ + prefix + folderName, ending with a slash, and makes sure the
     * directory exists. On the client distribution the root is empty, so the path is relative to
     * the working directory and the integrated server's folder is not used. Elsewhere the prefix
     * and folder name are empty and the root is ServerLevelFolderName, so a level path of world/
     * gives world/awakened_evil/.
     */
    public static String getFolderPath() {
        String root = "";
        String folderName = null;
        String prefix = "";
        if (FMLEnvironment.dist == Dist.CLIENT) {
            prefix = "multiplayer/";
            // Three client cases: when m_91091_() is true the prefix is singleplayer/ and the name
            // comes from m_5462_(); when m_91089_() is non-null its f_105362_ is used under
            // multiplayer/; otherwise the folder is multiplayer/offline.
            if (Minecraft.m_91087_().m_91091_()) {
                prefix = "singleplayer/";
                folderName = Minecraft.m_91087_().m_91092_().m_129910_().m_5462_();
                LOGGER.debug("currentServer name: " + folderName);
            } else if (Minecraft.m_91087_().m_91089_() != null) {
                folderName = Minecraft.m_91087_().m_91089_().f_105362_;
                // Each run of non-word characters becomes one underscore, so My Server! becomes
                // My_Server_. If nothing but underscores is left, as for a name made only of
                // symbols, f_105363_ is used unchanged instead.
                folderName = folderName.replaceAll("\\W+", "_").trim();
                if (StringUtils.isEmpty(folderName.replaceAll("_", ""))) {
                    folderName = Minecraft.m_91087_().m_91089_().f_105363_;
                }
                LOGGER.debug("getServer name: " + folderName);
            } else {
                folderName = "offline";
            }
        } else {
            folderName = "";
            if (ServerLevelFolderName != null) {
                root = ServerLevelFolderName;
            }
        }
        String path = root + MODID + "/" + prefix + folderName;
        if (!path.endsWith("/")) {
            path += "/";
        }
        // Called on every lookup, so the directory is created before any file inside it is
        // written; the result is ignored.
        ensureDirectory(path);
        return path;
    }
    
    /**
     * getFolderPath always returns a string ending in a slash, so in practice this returns the
     * same path; the checks only matter for a null or slash-less value.
     */
    public static String getSubFolderPrepend() {
        String folderName = null;
        folderName = getFolderPath();
        String subFolder = "";
        if (folderName != null) {
            subFolder = folderName;
            if (!subFolder.endsWith("/")) {
                subFolder = subFolder + "/";
            }
        }
        return subFolder;
    }
    
    /**
     * Holds the next id to hand out, not the last one given. It starts at 1 and onServerStarting
     * reloads it from chest_data.txt, so ids continue across restarts.
     */
    private static long nextUniqueChestId = 1;
    /**
     * synchronized so concurrent callers each get a distinct id. It returns the current value,
     * increments it and overwrites chest_data.txt with the new value: with 7 stored it returns 7
     * and the file then holds 8. A write failure is only logged, and the id is still returned.
     */
    public static synchronized long getNextChestId() {
        long toReturn = nextUniqueChestId++;
        LOGGER.debug("Got new unique chest ID=" + toReturn);
        File chestData = new File(getSubFolderPrepend() + "chest_data.txt");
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
     * Runs on ServerAboutToStartEvent so that ServerLevelFolderName is set before
     * getSubFolderPrepend is used to find chest_data.txt; on the dedicated server the folder
     * depends on it. Backslashes are turned into forward slashes and a trailing slash is added, so
     * the string can be joined with the other path pieces.
     */
    @SubscribeEvent
    public void onServerStarting(ServerAboutToStartEvent event) {
        LOGGER.info("server about to start");
        
        if (event != null && event.getServer() != null) {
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
        // With no file, nextUniqueChestId keeps its current value. An empty file makes readLine
        // return null and Long.valueOf throw NumberFormatException, which is caught and logged,
        // again leaving the counter unchanged.
        if (chestData.exists()) {
            try (FileReader fr = new FileReader(chestData);
                 BufferedReader br = new BufferedReader(fr)) {
                String line = br.readLine();
                nextUniqueChestId = Long.valueOf(line);
            }
            catch (IOException | NumberFormatException e) {
                LOGGER.error("chest_data.txt not found", e);
            }
        }
    }
    
    /**
     * Acts only when the crafted stack is craftResult. It scans every slot of the grid and gives
     * the crafted stack the tag of each slot holding matrixInput, so with several matching slots
     * the last one wins. Whatever m_41783_ returns, null included, is passed on.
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
     * Each spiked boot result takes its tag from the Items constant paired with it. The three
     * calls are independent, and only the one matching the crafted item changes anything.
     */
    @SubscribeEvent
    public void onItemCraft(PlayerEvent.ItemCraftedEvent event) {
        copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_IRON_CLIMBING_BOOTS.get(), Items.f_42471_);
        copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS.get(), Items.f_42475_);
        copyItemTagsToCraftedItem(event.getCrafting(), event.getInventory(), AERegistry.ITEM_SPIKED_NETHERITE_CLIMBING_BOOTS.get(), Items.f_42483_);
    }
    
    /**
     * Wall-clock milliseconds of the last bandage interruption, written by onLivingDamage. It is
     * static, so one value is shared by every entity.
     */
    public static long bandageInterruptTimestamp = 0;
    /**
     * Set in onServerStarted and used by onServerStopping.
     */
    private AwakenedEvilSavedData loadedDimensionData;
    
    /**
     * When the damaged entity's m_21211_ stack is the improvised bandage and the source's m_7640_
     * is non-null, it records the time in bandageInterruptTimestamp and calls m_5810_ on the
     * entity. onEntityDamage subscribes to the same event on this instance.
     */
    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() != null && event.getEntity().m_21211_() != null) {
            if (event.getEntity().m_21211_().m_150930_(AERegistry.ITEM_IMPROVISED_BANDAGE.get())) {
                if (event.getSource().m_7640_() != null) {
                    bandageInterruptTimestamp = System.currentTimeMillis();
                    event.getEntity().m_5810_();
                }
            }
        }
    }
    
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // store a reference to our dimension data so it can be saved
        // when we stop the server
        DimensionDataStorage overworldDataStorage = event.getServer().m_129783_().m_8895_();
        
        LOGGER.debug("Loading dimension data storage...");
        // m_164861_ receives this::load, this::create and the key awakened_evil_data, and the
        // object it returns is kept so onServerStopping can act on it.
        loadedDimensionData = overworldDataStorage.m_164861_(this::load, this::create, MODID + "_data");
    }
    
    /**
     * Keeps a returning player consistent with the revive state: with no pending revive, or none
     * with ticks left, it calls m_20331_(false) to undo the m_20331_(true) from onEntityDamage. If
     * a cooldown entry exists and the level's f_46443_ is false, the remaining cooldown is sent in
     * a ClientboundFairyRevivePacket with a zero entity id and zero coordinates, the same shape
     * onServerTick uses for its periodic updates.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        LOGGER.debug("Player login: " + event.getEntity());
        FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
        Integer cooldown = bottledFairyCooldown.get(event.getEntity().m_20148_());
        if (fairyData == null || fairyData.ticks <= 0) {
            event.getEntity().m_20331_(false);
        }
        if (cooldown != null && !event.getEntity().f_19853_.f_46443_) {
            LOGGER.debug("Send fairy cooldown to player: " + cooldown);
            ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(0, 0, 0, 0, cooldown);
            ServerPlayer sp = (ServerPlayer) event.getEntity();
            AwakenedEvilNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), revivePacket);
        }
    }
    
    /**
     * State of one running revive. ticks counts down from FAIRY_REVIVE_TICKS; fairy holds the
     * entity, or null after load until getFairy resolves it from fairyLevelKey and fairyUuid,
     * which only load sets; initialPlayerPos is where onServerTick holds the player on every tick.
     */
    public static class FairyData {
        int ticks;
        FairyEntity fairy;
        Vec3 initialPlayerPos;
        ResourceKey fairyLevelKey;
        UUID fairyUuid;
    }
    
    /**
     * Keyed by player UUID. While an entry has ticks above 0, attacks, interactions and jumps by
     * that player are cancelled.
     */
    public static Map<UUID, FairyData> fairyTicksRemaining = new ConcurrentHashMap<>();
    /**
     * Player UUID to remaining cooldown ticks. onServerTick counts it down only while the player
     * is online, and a positive value stops onEntityDamage from using a bottled fairy.
     */
    public static Map<UUID, Integer> bottledFairyCooldown = new ConcurrentHashMap<>();
    
    public static final int FAIRY_REVIVE_TICKS = 120;
    public static final int FAIRY_REVIVE_COOLDOWN_MINUTES = 5;
    /**
     * 20*60*5 gives 6000 ticks.
     */
    public static final int FAIRY_REVIVE_COOLDOWN_TICKS = 20*60*FAIRY_REVIVE_COOLDOWN_MINUTES;
    
    /**
     * Cancels the attack while the player's revive still has ticks left, and also whenever an
     * ascend destination is stored for the player.
     */
    @SubscribeEvent
    public void onPlayerAttackEntity(AttackEntityEvent event) {
        FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
        if (fairyData != null) {
            if (fairyData.ticks > 0) {
                if (event.isCancelable()) {
                    event.setCanceled(true);
                }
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
     * True when the state passes m_60795_ or is one of the two Blocks constants listed;
     * getAscendStartPosition keeps moving up through such states.
     */
    private static boolean stillLookingForAscendStart(BlockState toCheck) {
        boolean still = toCheck.m_60795_() || toCheck.m_60713_(Blocks.f_49990_) || toCheck.m_60713_(Blocks.f_49991_);
        return still;
    }
    /**
     * getAscendExitPosition stops searching when it reaches a state for which m_60795_ is true.
     */
    private static boolean ascendShouldStopChecking(BlockState toCheck) {
        return toCheck.m_60795_();
    }
    /**
     * A position is a valid exit when both it and the block above pass m_247087_ and the block
     * below has m_60783_ true for its upward face.
     */
    private static boolean isAscendExitValid(Level level, BlockPos pos, BlockState toCheck) {
        BlockPos abovePos = pos.m_7494_();
        BlockState aboveState = level.m_8055_(abovePos);
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        return toCheck.m_247087_() && aboveState.m_247087_() && belowState.m_60783_(level, belowPos, Direction.UP);
    }
    
    /**
     * These are public static and not final, so they can be changed at runtime and affect later
     * searches.
     */
    public static int ASCEND_START_MAX = 10;
    public static int ASCEND_EXIT_MAX = 30;
    
    /**
     * Walks up from the block above startPos until it finds a valid exit, reaches a state where
     * ascendShouldStopChecking is true, or has moved more than ASCEND_EXIT_MAX times; the final
     * check decides the result, so a stop position can still be returned if it is valid. With
     * startPos at y 70 the checks cover y 71 to 102. The result is null for null arguments or when
     * no exit is found.
     */
    public static BlockPos getAscendExitPosition(Level level, BlockPos startPos) {
        if (level != null && startPos != null) {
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
            if (isAscendExitValid(level, abovePos, aboveState)) {
                ascendExitBlockPos = abovePos;                            
            }
            return ascendExitBlockPos;
        }
        return null;
    }
    
    /**
     * Returns null at once if the block above the player's position does not pass
     * stillLookingForAscendStart. Otherwise it climbs through matching blocks, giving up after
     * more than ASCEND_START_MAX steps, and returns the first block that does not match and has
     * m_60783_ true for its downward face. A player at y 64 gets blocks from y 65 to 76 checked.
     */
    public static BlockPos getAscendStartPosition(Player player) {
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
            if (stillLookingForAscendStart(aboveState)) {
                do {
                    if (!stillLookingForAscendStart(aboveState)) {
                        break;
                    }
                    ascendStartCounter++;
                    abovePos = abovePos.m_7494_();
                    aboveState = level.m_8055_(abovePos);
                    
                    if (ascendStartCounter > ascendStartMax) {
                        break;
                    }
                }
                while (stillLookingForAscendStart(aboveState));
            }
            if (!stillLookingForAscendStart(aboveState) && aboveState.m_60783_(level, abovePos, Direction.DOWN)) {
                ascendStartBlockPos = abovePos;
            }
        }
        
        return ascendStartBlockPos;
    }
    
    /**
     * While a player has a destination and is in playersAllowedAscend, f_19794_ is set to true on
     * every living tick; onPlayerTick sets it back to false on arrival.
     */
    @SubscribeEvent
    public void onPlayerTickEntity(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            
            BlockPos ascendDestination = playerAscendDestination.get(player);
            if (ascendDestination != null) {
                if (playersAllowedAscend.contains(player)) {                    
                    player.f_19794_ = true;
                }
            }
        }
    }
    
    /**
     * Gives the straight-line distance from the player to the hook, or -1 when hookPos is null.
     * The player must already have a grappleInfoMap entry; grappleLogic, the caller here, is only
     * run for players that have one.
     */
    public static float getDistanceToHook(Player player) {
        Vec3 playerPos = player.m_20182_();
        GrappleInfo grappleInfo = grappleInfoMap.get(player);
        Vec3 hookPos = grappleInfo.hookPos;
        if (hookPos != null) {
            double hookDist = playerPos.m_82554_(hookPos);
            return (float) hookDist;
        }
        return -1.0f;
    }
    
    
    /**
     * Per-player tether state. hookPos is null while no hook is set; a grappleTetherDistance above
     * 0 means attached, 0 follows breakTether and -1 follows cancelling a flying hook.
     * grappleMaximumTetherDistance caps the length each tick, and wantToBreakTetherOnNextTick is
     * consumed at the start of the next grappleLogic call.
     */
    public static class GrappleInfo {
        public Vec3 hookPos;
        public float grappleTetherDistance;
        public float grappleMaximumTetherDistance;
        public boolean wantToBreakTetherOnNextTick = false;
        
        @Override
        public String toString() {
            return "[GrappleInfo hookPos=" + hookPos + ", grappleTetherDistance=" + grappleTetherDistance + "]";
        }
    }
    
    /**
     * A hook that is set but still has a length of 0 or less, as while it is in flight, does not
     * count as tethered.
     */
    public static boolean playerIsTethered(Player player) {
        GrappleInfo grappleInfo = grappleInfoMap.get(player);
        if (grappleInfo != null) {
            return (grappleInfo.hookPos != null) && (grappleInfo.grappleTetherDistance > 0);
        }
        return false;
    }
    
    /**
     * Resets the player after a tether ends: f_19789_ is zeroed only when the hook is at or above
     * the player's height, the m_150110_ flags set by grappleLogic are cleared unless m_5833_ is
     * true, and hookPos and the length are reset. When the level's f_46443_ is true the break is
     * also sent as ServerboundBreakTetherPacket; otherwise every grappling hook stack in the
     * inventory with a Launched key gets it set to false. The inventory part runs even when
     * grappleInfo was null.
     */
    public static void breakTether(Player player, GrappleInfo grappleInfo) {
        LOGGER.debug("breaking tether for player=" + player + " with info=" + grappleInfo);
        if (grappleInfo != null && grappleInfo.hookPos != null) {
            if (grappleInfo.hookPos.f_82480_ >= player.m_20182_().f_82480_) {
                LOGGER.debug("set fall distance to 0");
                player.f_19789_ = 0;
            }
            player.m_147244_(false);
            if (!player.m_5833_()) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
            }
            player.m_6885_();
            grappleInfo.hookPos = null;
            grappleInfo.grappleTetherDistance = 0;
            if (player.m_6109_()) {
                fallingDeltaY = 0;
            }
            
            if (player.f_19853_.f_46443_) {
                AwakenedEvilNetwork.INSTANCE.sendToServer(new ServerboundBreakTetherPacket());
            }
        } else {
            LOGGER.error("Tried to break tether when it didn't exist!");
        }
        
        if (!player.f_19853_.f_46443_) {
            Inventory inventory = player.m_150109_();
            for (int i = 0; i < inventory.m_6643_(); i++) {
                ItemStack itemStack = inventory.m_8020_(i);
                if (itemStack.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get())) {
                    if (itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_("Launched")) {
                        itemStack.m_41783_().m_128379_("Launched", false);
                    }
                }
            }
        }
    }
    
    /**
     * grappleWantToJump and grappleWantToDescend are read by grappleLogic as the climb, rappel and
     * descend inputs; being static, one value is shared by every player in the process.
     */
    public static boolean grappleWantToJump = false;
    public static boolean grappleWantToDescend = false;
    /**
     * Keyed by Player object; onPlayerTick runs grappleLogic only for players with an entry, and
     * onServerStopping empties it.
     */
    public static Map<Player, GrappleInfo> grappleInfoMap = new HashMap<>();
    public static float defaultMaximumTetherDistance = 30;
    public static boolean clientWantsToAscend = false;
    public static boolean clientHasValidAscendTarget = false;
    public static BlockPos clientAscendExitTarget = null;
    /**
     * A player ascends only while present in both playersAllowedAscend and
     * playerAscendDestination; arrival removes both entries and resets the client ascend fields
     * above.
     */
    public static Set<Player> playersAllowedAscend = new HashSet<>();
    public static Map<Player, BlockPos> playerAscendDestination = new HashMap<>();
    public static Map<Player, Integer> playerTicksSpendAscending = new HashMap<>();
    /**
     * Advanced on each player's START phase, so it counts player ticks rather than server ticks.
     */
    public static int currentTick = 0;
    
    /**
     * Rope climbing and rappel checks need the hook more than 2 blocks above the player's
     * position.
     */
    public static float DIST_BELOW_ROPE_TO_CLIMB = 2f;
    
    /**
     * Keeps the velocity a projectile had when the hourglass first slowed it, so each tick sets
     * 10% of that saved value instead of shrinking the current velocity again.
     */
    Map<Entity, Vec3> initialDelta = new ConcurrentHashMap<>();
    /**
     * Projectiles currently slowed by the hourglass; onPlayerTick speeds them back up and empties
     * the set once the hourglass is off.
     */
    Set<Entity> scaledProjectiles = ConcurrentHashMap.newKeySet();
    /**
     * This stops an entity from being slowed twice in one tick when several players tick. It is
     * cleared at the start of each server tick, and at END on the client.
     */
    Set<Entity> scaledEntitiesThisTick = ConcurrentHashMap.newKeySet();
    
    /**
     * Returns 0 when the entity type is in tag f_273841_ or m_5842_ is true. Otherwise it gives
     * Mth.m_14167_ of (distance - 3 - f) * mult, where f is the f_19603_ effect amplifier plus
     * one, or 0 without that effect. A 10-block fall with no effect and mult 1 starts from 7.0,
     * and with amplifier 1 from 5.0.
     */
    protected int calculateFallDamage(LivingEntity entity, float distance, float mult) {
        if (!entity.m_6095_().m_204039_(EntityTypeTags.f_273841_) && !entity.m_5842_()) {
            MobEffectInstance mobeffectinstance = entity.m_21124_(MobEffects.f_19603_);
            float f = mobeffectinstance == null ? 0.0f : mobeffectinstance.m_19564_() + 1;
            return Mth.m_14167_((distance - 3.0f - f) * mult);
        }
        return 0;
    }
    
    /**
     * grappleLogic sets the m_150110_ flags while tethered, so falls arrive as this event. For
     * tethered players, when the level's f_46443_ is false and m_5842_ is false, damage is
     * computed with calculateFallDamage at multiplier 1 and applied with a sound only if positive.
     */
    @SubscribeEvent
    public void onFlyingPlayerFall(PlayerFlyableFallEvent flyableFallEvent) {
        Player player = flyableFallEvent.getEntity();
        GrappleInfo grappleInfo = grappleInfoMap.get(player);
        float multiplier = 1.0f;
        if (grappleInfo != null && playerIsTethered(player) && !player.f_19853_.f_46443_ && !player.m_5842_()) {
            LOGGER.debug("Tethered player fell with fallDistance=" + flyableFallEvent.getDistance() + " and multiplifer=" + multiplier);
            int i = calculateFallDamage(player, flyableFallEvent.getDistance(), multiplier);
            LOGGER.debug("calculated fall damage=" + i);
            if (i > 0) {
                player.m_216990_(SoundEvents.f_12323_);
                player.m_6469_(player.f_19853_.m_269111_().m_268989_(), i);
            }
        }
    }
    
    /**
     * Returns the hook position the caller should keep: the current one unless the stack's
     * LaunchedEntityId and LaunchedTimestamp tags show a hook launched at least 500 ms ago, or
     * m_5833_ is true, and that id still resolves to a LaunchedGrapplingHook. A hook launched 300
     * ms earlier is kept; at 600 ms it is marked hit, null is returned, and when f_46443_ is false
     * its lifeSpan is set to 100 and Launched is cleared.
     */
    public Vec3 cancelLaunchedGrapplingHook(Player player, Level level, ItemStack itemStack) {
        LOGGER.debug("Cancel launch");
        Vec3 newHookPos = null;
        GrappleInfo grappleInfo = grappleInfoMap.get(player);
        if (grappleInfo != null) {
            newHookPos = grappleInfo.hookPos;
        }
        if (itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_("LaunchedEntityId") && itemStack.m_41783_().m_128441_("LaunchedTimestamp")) {
            int launchedEntityId = itemStack.m_41783_().m_128451_("LaunchedEntityId");
            long launchedTimestamp = itemStack.m_41783_().m_128454_("LaunchedTimestamp");
            long currentTimestamp = System.currentTimeMillis();
            long timestampDiff = currentTimestamp - launchedTimestamp;
            LOGGER.debug("Got tags, LaunchedEntityId=" + launchedEntityId + ", LaunchedTimestamp=" + launchedTimestamp + ", timestampDiff=" + timestampDiff);
            // only cancel a hook that has been in flight for at least half a second
            if (timestampDiff >= 500L || player.m_5833_()) {
                Entity e = level.m_6815_(launchedEntityId);
                LOGGER.debug("Got entity=" + e);
                if (e instanceof LaunchedGrapplingHook launched) {
                    if (grappleInfo != null) {
                        newHookPos = grappleInfo.hookPos;
                    }
                    LOGGER.debug("Discard entity");
                    launched.didHit = true;
                    newHookPos = null;
                    if (!level.f_46443_) {
                        launched.lifeSpan = 100;
                        itemStack.m_41783_().m_128379_("Launched", false);
                    }
                }
            }
        }
        return newHookPos;
    }
    
    /**
     * While above 0, grappleLogic counts it down, resets the tether length to the current distance
     * every tick and skips pullback and velocity writes; it starts at -1.
     */
    public static int jumpTetherTicks = -1;
    /**
     * The exceeded-length message is sent only when at least a second has passed since the last
     * pullback, and the timestamp is updated on every pullback, so during a steady pullback the
     * message appears only on the first tick after a one-second gap.
     */
    public long previousExceedMsgTimestamp = -1L;
    /**
     * Squared horizontal speed stored on the previous tick, used to judge how hard the player hit
     * a wall.
     */
    public float capturedHorizontalSpeedLastTick = 0.0f;
    /**
     * Vertical velocity captured while the player is above the hook; grappleLogic decays it each
     * tick and uses it to add extra swing force once the player drops below.
     */
    public static double fallingDeltaY = 0.0;
    public static boolean previouslyOnGround = true;
    /**
     * While true, pullback onto the tether sphere is skipped so the swing motion is not pulled
     * back.
     */
    public static boolean isSwinging = false;
    /**
     * Limits re-measuring the tether length at swing start to once per second.
     */
    public static long lastSwingTimestamp = 0L;
    
    /**
     * Runs once per player START tick for players with a grappleInfoMap entry. In order, it
     * applies a deferred break, cancels a hook still in flight, runs the tether physics when the
     * length exceeds 0.1, and every 10 ticks sends the lengths to the server. The physics part
     * first breaks the tether if the player is too far, then either pulls them back onto the
     * tether sphere or, while airborne, computes the swing or rappel motion, and finally lets a
     * climb or descent override the vertical speed.
     */
    private void grappleLogic(TickEvent.PlayerTickEvent event, GrappleInfo grappleInfo) {
        if (grappleInfo.wantToBreakTetherOnNextTick) {
            breakTether(event.player, grappleInfo);
            grappleInfo.wantToBreakTetherOnNextTick = false;
        }
        
        // hook is still in flight and the player wants to pull it back
        if (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance <= 0.0f && (event.player.m_20161_() || event.player.m_5833_())) {
            ItemStack mainHand = event.player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offHand = event.player.m_21120_(InteractionHand.OFF_HAND);
            if (mainHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get())) {
                LOGGER.debug("Cancel launched hook");
                grappleInfo.hookPos = cancelLaunchedGrapplingHook(event.player, event.player.f_19853_, mainHand);
                // A null result means the flying hook was cancelled; -1 leaves the length at 0 or
                // below, so the physics block and playerIsTethered both ignore the player. The
                // main hand is checked before the off hand.
                if (grappleInfo.hookPos == null) {
                    grappleInfo.grappleTetherDistance = -1.0f;
                }
            } else if (offHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get())) {
                LOGGER.debug("Cancel launched hook");
                grappleInfo.hookPos = cancelLaunchedGrapplingHook(event.player, event.player.f_19853_, offHand);
                if (grappleInfo.hookPos == null) {
                    grappleInfo.grappleTetherDistance = -1.0f;
                }
            }
        }
        
        // Requiring more than 0.1 keeps a near-zero length from driving the physics.
        if (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance > 0.1f) {
            Player player = event.player;
            // These flags and the m_6885_ call are undone by breakTether.
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
            player.m_6858_(false);
            
            // Tuning values per tick: 0.15 lift when touching a wall, 0.0625 for rappel up or
            // down, 0.12 upward climb speed, -0.4 as the slowest fall that still zeroes f_19789_,
            // and 0.1 as the top speed at which rappelling is allowed, compared squared as 0.01.
            float COLLISION_Y_BOOST_VALUE = 0.15f;
            float RAPPEL_Y_BOOST_VALUE = 0.0625f;
            float ROPE_CLIMB_SPEED = 0.12f;
            float SPEED_LIMIT_TO_REMOVE_FALL_DAMAGE = -0.4f;
            float SPEED_LIMIT_FOR_RAPPEL = 0.1f;
            float SPEED_LIMIT_FOR_RAPPEL_SQR = SPEED_LIMIT_FOR_RAPPEL * SPEED_LIMIT_FOR_RAPPEL;
            boolean enableRopeClimb = true;
            boolean enableRopeDescend = true;
            boolean enableRappel = true;
            
            // Any of these ends the tether and skips the rest of the tick, including the periodic
            // length update.
            if (player.m_20161_() || player.m_5833_() || event.player.m_5842_()) {
                LOGGER.debug("stepping carefully");
                breakTether(player, grappleInfo);
                return;
            }
            
            Vec3 currentDelta = player.m_20184_();
            // A vertical speed of -0.3 keeps f_19789_ at 0 each tick, while -0.5 lets it build up.
            if (currentDelta.f_82480_ >= SPEED_LIMIT_TO_REMOVE_FALL_DAMAGE) {
                player.f_19789_ = 0.0f;
            }
            
            double diffY = grappleInfo.hookPos.f_82480_ - player.m_20182_().f_82480_;
            double diffX = grappleInfo.hookPos.f_82479_ - player.m_20182_().f_82479_;
            double diffZ = grappleInfo.hookPos.f_82481_ - player.m_20182_().f_82481_;
            double diffXSqr = diffX * diffX;
            double diffZSqr = diffZ * diffZ;
            double straightLineDistance = Math.sqrt(diffXSqr + diffZSqr);
            // angle of the rope measured from straight down
            double angleToHook = 90.0 - Math.toDegrees(Math.atan2(diffY, straightLineDistance));
            double m = 0.9;
            // g is the negated gravity attribute value, so with the attribute at 0.08 it is -0.08
            // per tick.
            double playerGravity = -player.m_21051_(ForgeMod.ENTITY_GRAVITY.get()).m_22135_();
            double g = playerGravity;
            double existingDeltaFallForce = 0.0;
            // Speed left over from a fall adds to the swing: fallingDeltaY -0.5 with g -0.08
            // leaves -0.42, and at 45 degrees that adds 0.7071 * -0.42 * 0.23, about -0.068.
            if (fallingDeltaY < 0.0) {
                double fallingDeltaYTemp = fallingDeltaY + Math.abs(g);
                if (fallingDeltaYTemp < 0.0) {
                    double scalingFactor = 0.23;
                    existingDeltaFallForce = Math.sin(Math.toRadians(angleToHook)) * fallingDeltaYTemp * scalingFactor;
                    LOGGER.debug("fallingDeltaYTemp = " + fallingDeltaYTemp + " for existingDeltaFallForce=" + existingDeltaFallForce);
                }
            }
            // At 45 degrees with g -0.08 and no stored fall this is 0.9 * -0.08 * 0.7071, about
            // -0.051.
            double inlineForce = m * g * Math.sin(Math.toRadians(angleToHook)) + existingDeltaFallForce;
            // Stored fall speed fades by 4% a tick and snaps to 0 at 0.015 or on the ground; from
            // -0.5 that takes about 86 ticks.
            if (fallingDeltaY != 0.0 && player.m_6109_()) {
                if (player.m_20096_()) {
                    fallingDeltaY = 0.0;
                } else {
                    fallingDeltaY *= 0.96;
                    if (Math.abs(fallingDeltaY) <= 0.015) {
                        fallingDeltaY = 0.0;
                    }
                }
            }
            // The horizontal share of the rope force, about -0.036 at 45 degrees; being negative,
            // it later pushes the player toward the point under the hook.
            double straightLineForce = Math.cos(Math.toRadians(angleToHook)) * inlineForce;
            double gravityForce = Math.sin(Math.toRadians(angleToHook)) * inlineForce + (grappleWantToDescend ? g : 0.0);
            gravityForce = grappleWantToDescend ? g : g;
            player.m_147244_(false);
            float dist = getDistanceToHook(player);
            
            // While jump ticks run, the length follows the current distance every tick, so a jump
            // lengthens the rope instead of being pulled back.
            if (jumpTetherTicks > 0) {
                jumpTetherTicks--;
                if (jumpTetherTicks <= 0) {
                }
                float prevDist = grappleInfo.grappleTetherDistance;
                grappleInfo.grappleTetherDistance = dist;
                LOGGER.debug("adjusted tether distance from " + prevDist + " to " + grappleInfo.grappleTetherDistance);
            }
            
            // Keeps the working length within the maximum, which the slow rope pay-out below can
            // go past by up to 0.1.
            if (grappleInfo.grappleTetherDistance > grappleInfo.grappleMaximumTetherDistance) {
                grappleInfo.grappleTetherDistance = grappleInfo.grappleMaximumTetherDistance;
            }
            
            if (grappleWantToJump && diffY > DIST_BELOW_ROPE_TO_CLIMB && player.m_20096_() && event.side.isClient()) {
                LOGGER.debug("Local player is jumping while tethered");
            }
            
            // The tether snaps once the player is 5 times its length away: with a length of 4 that
            // happens at a distance of 20.
            if (dist >= grappleInfo.grappleTetherDistance * 5.0f || player.m_5833_()) {
                boolean skipBreak = false;
                if (!player.f_19853_.f_46443_ && grappleInfo.grappleTetherDistance <= 0.0f) {
                    skipBreak = true;
                }
                if (!skipBreak) {
                    breakTether(player, grappleInfo);
                    player.m_213846_(Component.m_237113_("The tether broke!"));
                    LOGGER.debug("dist=" + dist + ", grappleInfo.grappleTetherDistance*5=" + grappleInfo.grappleTetherDistance * 5.0f);
                } else {
                    LOGGER.info("Skipping server break due to grappleTetherDistance = 0");
                }
                return;
            }
            
            float distanceBeyondTetherBeforePullback = 0.05f;
            boolean didRappelThisTick = false;
            // Pullback runs when the player is more than 0.05 beyond the length, for example at
            // 6.06 with a length of 6 but not at 6.04, and only when not swinging and no jump
            // ticks remain.
            if (!isSwinging && (dist > grappleInfo.grappleTetherDistance + distanceBeyondTetherBeforePullback && jumpTetherTicks <= 0 || player.m_5833_())) {
                // pull the player back onto the sphere around the hook
                float newGrappleDistance = grappleInfo.grappleTetherDistance * 1.0f;
                // Hook (0,10,0), player (0,3,0) and length 6 give a tether vector (0,-6,0), a
                // target (0,4,0) and a move of (0,1,0).
                Vec3 tetherVec = player.m_20182_().m_82546_(grappleInfo.hookPos).m_82541_().m_82490_(newGrappleDistance);
                Vec3 resultantPos = grappleInfo.hookPos.m_82549_(tetherVec);
                Vec3 vecToResultantPos = resultantPos.m_82546_(player.m_20182_());
                player.m_6478_(MoverType.SELF, vecToResultantPos);
                LOGGER.debug("player distance = " + dist + " adjust distance to: " + newGrappleDistance);
                float collisionYBoost = 0.0f;
                // When any of the four collision flags is set, the player is lifted 0.15 and keeps
                // horizontal velocity with the vertical part zeroed.
                if (player.f_19862_ || player.f_185931_ || player.f_19863_ || player.f_201939_) {
                    LOGGER.debug("horizontal collision");
                    collisionYBoost = COLLISION_Y_BOOST_VALUE;
                }
                if (collisionYBoost > 0.0f) {
                    LOGGER.debug("add yBoost = " + collisionYBoost);
                    Vec3 newPos = player.m_20182_().m_82549_(new Vec3(0.0, collisionYBoost, 0.0));
                    player.m_20334_(currentDelta.f_82479_, 0.0, currentDelta.f_82481_);
                    player.m_146884_(newPos);
                }
                player.m_6858_(false);
                long currentTimestamp = System.currentTimeMillis();
                long timestampDiff = currentTimestamp - previousExceedMsgTimestamp;
                if (timestampDiff >= 1000L && !grappleWantToDescend) {
                    player.m_213846_(Component.m_237113_("Exceeded tether length: " + grappleInfo.grappleTetherDistance));
                }
                previousExceedMsgTimestamp = currentTimestamp;
            } else if (!player.m_20096_()) {
                double yawTo = Math.toDegrees(Math.atan2(diffZ, diffX));
                // yawTo points from the player toward the hook, and adding 180 flips it, which
                // cancels the negative force: with the hook along +X, cos 180 * -0.036 gives
                // +0.036 toward the hook.
                double deltaX = Math.cos(Math.toRadians(yawTo + 180.0)) * straightLineForce;
                double deltaZ = Math.sin(Math.toRadians(yawTo + 180.0)) * straightLineForce;
                double deltaY = gravityForce;
                boolean manualAdjust = false;
                // When either horizontal push is under 0.018, as when hanging nearly straight
                // below, the position is later also set directly with m_6034_.
                if (Math.abs(deltaX) < 0.018) {
                    LOGGER.debug("adjusted deltaX to " + deltaX);
                    manualAdjust = true;
                }
                if (Math.abs(deltaZ) < 0.018) {
                    manualAdjust = true;
                }
                LOGGER.debug("angleToHook=" + angleToHook + ", straightLineForce=" + straightLineForce + ", yawTo=" + yawTo + ", deltaX=" + deltaX + ", deltaZ=" + deltaZ);
                LOGGER.debug("dist=" + dist + ", straight, grappleInfo.grappleTetherDistance=" + grappleInfo.grappleTetherDistance);
                // Squared horizontal speed, with no square root taken.
                float horizontalSpeedThisTick = (float) (currentDelta.f_82479_ * currentDelta.f_82479_ + currentDelta.f_82481_ * currentDelta.f_82481_);
                float collisionYBoost = 0.0f;
                if (player.f_19862_ || player.f_185931_ || player.f_19863_ || player.f_201939_) {
                    // Impact is judged by the speed stored on the previous tick. A squared speed
                    // of at least 0.3, about 0.55 blocks per tick, sends ServerboundHurtMePacket
                    // with that value when f_46443_ and m_6109_ are true.
                    double hitWallSpeedSqr = capturedHorizontalSpeedLastTick;
                    if (hitWallSpeedSqr >= 0.3 && player.f_19853_.f_46443_ && player.m_6109_()) {
                        AwakenedEvilNetwork.INSTANCE.sendToServer(new ServerboundHurtMePacket(hitWallSpeedSqr));
                        LOGGER.debug("hurt me");
                    }
                    LOGGER.debug("horizontal collision with hitWallSpeedSqr=" + hitWallSpeedSqr);
                    collisionYBoost = COLLISION_Y_BOOST_VALUE;
                }
                if (player.m_6109_()) {
                    capturedHorizontalSpeedLastTick = horizontalSpeedThisTick;
                }
                LOGGER.debug("discard friction");
                player.m_147244_(true);
                Vec3 currentPlayerPos = player.m_20182_();
                // 99.8% of the old horizontal speed is kept before the swing push is added, so 0.2
                // becomes 0.1996 plus deltaX.
                double newFriction = 0.998;
                double newDeltaX = currentDelta.f_82479_ * newFriction + deltaX;
                double newDeltaZ = currentDelta.f_82481_ * newFriction + deltaZ;
                double projectedPosX = currentPlayerPos.f_82479_ + newDeltaX;
                double projectedPosZ = currentPlayerPos.f_82481_ + newDeltaZ;
                double newDiffX = projectedPosX - grappleInfo.hookPos.f_82479_;
                double newDiffZ = projectedPosZ - grappleInfo.hookPos.f_82481_;
                double newDiffXSqr = newDiffX * newDiffX;
                double newDiffZSqr = newDiffZ * newDiffZ;
                double newStraightLineDist = Math.sqrt(newDiffXSqr + newDiffZSqr);
                double newStraightLineDistSqr = newStraightLineDist * newStraightLineDist;
                // Above the hook, or during a jump, the rope does not constrain the player and
                // their own velocity is kept further down.
                boolean playerIsAboveHookPosOrJumping = currentPlayerPos.f_82480_ >= grappleInfo.hookPos.f_82480_ || jumpTetherTicks > 0;
                // At the start of a swing below the hook, the length is reset to the current
                // distance at most once a second, and isSwinging then blocks pullback.
                if (player.m_6109_() && player.f_19853_.f_46443_ && !playerIsAboveHookPosOrJumping) {
                    long currentTimestamp = System.currentTimeMillis();
                    long timestampDiff = currentTimestamp - lastSwingTimestamp;
                    if (!isSwinging && timestampDiff >= 1000L) {
                        float prevDist = grappleInfo.grappleTetherDistance;
                        grappleInfo.grappleTetherDistance = dist;
                        LOGGER.debug("adjusted tether distance from " + prevDist + " to " + grappleInfo.grappleTetherDistance + " due to swing start");
                        lastSwingTimestamp = currentTimestamp;
                    }
                    isSwinging = true;
                }
                double tetherDistForCalculation = grappleInfo.grappleTetherDistance;
                double grappleTetherDistanceSqr = tetherDistForCalculation * tetherDistForCalculation;
                double yDiff = 0.0;
                // Finds the depth below the hook at which the projected horizontal offset lies on
                // the tether sphere: length 5 and offset 3 give 4, so a player 4.5 below the hook
                // gets a move of 0.5 upward. With the offset at or beyond the length, yDiff stays
                // 0 and plain gravity applies further down.
                if (grappleTetherDistanceSqr > newStraightLineDistSqr) {
                    LOGGER.debug("calc, dist=" + dist + " vs GDT=" + grappleInfo.grappleTetherDistance);
                    yDiff = Math.sqrt(grappleTetherDistanceSqr - newStraightLineDistSqr);
                    LOGGER.debug("sqrt calc yDiff=" + yDiff + " from GTD^2=" + grappleInfo.grappleTetherDistance + " minus NSLD^2=" + newStraightLineDist);
                }
                double newDeltaY = Math.abs(diffY) - yDiff + collisionYBoost;
                // Against a wall, horizontal motion is dropped and the player only rises 0.15.
                if (collisionYBoost > 0.0) {
                    deltaX = 0.0;
                    deltaZ = 0.0;
                    newDeltaX = 0.0;
                    newDeltaZ = 0.0;
                    collisionYBoost = COLLISION_Y_BOOST_VALUE;
                    newDeltaY = collisionYBoost;
                    LOGGER.debug("ascending due to collision");
                } else {
                    LOGGER.debug("collisionYBoost=" + collisionYBoost);
                }
                LOGGER.debug("calculated yDiff=" + yDiff + ", vs diffY=" + diffY + ", newDeltaY=" + newDeltaY + " from " + newStraightLineDistSqr);
                double projectedPosY = currentPlayerPos.f_82480_ + newDeltaY;
                // At or above the hook height, the player's own velocity is kept, the swing ends
                // and the vertical speed is stored in fallingDeltaY for the extra force used after
                // dropping below.
                if (playerIsAboveHookPosOrJumping || projectedPosY >= grappleInfo.hookPos.f_82480_) {
                    if (player.m_6109_() && player.f_19853_.f_46443_) {
                        isSwinging = false;
                    }
                    newDeltaX = currentDelta.f_82479_;
                    newDeltaZ = currentDelta.f_82481_;
                    newDeltaY = currentDelta.f_82480_;
                    LOGGER.debug("above hook pos or jumping");
                    manualAdjust = false;
                    if (player.m_6109_() && player.f_19853_.f_46443_) {
                        fallingDeltaY = currentDelta.f_82480_;
                    }
                }
                if (enableRappel) {
                    float rappelAboveHookValue = 1.8f;
                    // Rappelling needs the player below the hook height plus 1.8, no jump ticks,
                    // and a squared speed of at most 0.01, so a velocity of (0.05,0,0.05) with
                    // squared speed 0.005 qualifies.
                    if (currentPlayerPos.f_82480_ < grappleInfo.hookPos.f_82480_ + rappelAboveHookValue && jumpTetherTicks <= 0 && currentDelta.m_82556_() <= SPEED_LIMIT_FOR_RAPPEL_SQR) {
                        LOGGER.debug("did rappel with speed=" + currentDelta.m_82553_() + " vs " + SPEED_LIMIT_FOR_RAPPEL);
                        BlockPos blockPos = player.m_20183_();
                        Vec3 playerViewVector = player.m_20252_(1.0f);
                        // Two blocks are tested: one a single step ahead of the feet along the
                        // horizontal view direction, and one along the full view vector from the
                        // feet. Either counts when it passes m_60783_ for the face from
                        // m_6350_().m_122424_() or is in tag BlockTags.f_13035_.
                        Vec3 horizontalViewVector = new Vec3(playerViewVector.f_82479_, 0.0, playerViewVector.f_82481_).m_82541_();
                        Vec3 lookFromFeetHorizonal = player.m_20182_().m_82549_(horizontalViewVector);
                        Vec3 lookFromFeetViewVector = player.m_20182_().m_82549_(playerViewVector);
                        BlockPos forwardBlockPos = new BlockPos((int) Math.floor(lookFromFeetHorizonal.f_82479_), (int) Math.floor(lookFromFeetHorizonal.f_82480_), (int) Math.floor(lookFromFeetHorizonal.f_82481_));
                        BlockPos forwardBlockPos2 = new BlockPos((int) Math.floor(lookFromFeetViewVector.f_82479_), (int) Math.floor(lookFromFeetViewVector.f_82480_), (int) Math.floor(lookFromFeetViewVector.f_82481_));
                        BlockState blockState = player.f_19853_.m_8055_(blockPos);
                        BlockState forwardBlockState = player.f_19853_.m_8055_(forwardBlockPos);
                        BlockState forwardBlockState2 = player.f_19853_.m_8055_(forwardBlockPos2);
                        boolean validState = forwardBlockState.m_60783_(player.f_19853_, forwardBlockPos, player.m_6350_().m_122424_()) || forwardBlockState.m_204336_(BlockTags.f_13035_);
                        boolean validState2 = forwardBlockState2.m_60783_(player.f_19853_, forwardBlockPos2, player.m_6350_().m_122424_()) || forwardBlockState2.m_204336_(BlockTags.f_13035_);
                        boolean allowState2Rappel = true;
                        LOGGER.debug("blockState=" + blockState + ", forwardBlockState=" + forwardBlockState + " for blockPos=" + forwardBlockPos + " and viewVec=" + horizontalViewVector);
                        if (validState || allowState2Rappel && validState2) {
                            deltaX = 0.0;
                            deltaZ = 0.0;
                            newDeltaX = 0.0;
                            newDeltaZ = 0.0;
                            LOGGER.debug("yRot was " + player.m_146908_());
                            // The stored impulse is scaled in place, so it drops to a tenth each
                            // tick without new input, from 1.0 to 0.1 to 0.01. At a yaw of 0 an
                            // impulse of 1 gives z 0.1 and x 0. A nonzero left impulse, scaled by
                            // 0.07, replaces the forward result.
                            if (clientCapturedForwardImpulse != 0.0) {
                                LOGGER.debug("forward impulse was " + clientCapturedForwardImpulse);
                                clientCapturedForwardImpulse = (float) (clientCapturedForwardImpulse * 0.1);
                                float zDiff = (float) Math.cos(Math.toRadians(player.m_146908_())) * clientCapturedForwardImpulse;
                                float xDiff = -(float) Math.sin(Math.toRadians(player.m_146908_())) * clientCapturedForwardImpulse;
                                newDeltaX = xDiff;
                                newDeltaZ = zDiff;
                            }
                            if (clientCapturedLeftImpulse != 0.0) {
                                LOGGER.debug("left impulse was " + clientCapturedLeftImpulse);
                                clientCapturedLeftImpulse = (float) (clientCapturedLeftImpulse * 0.07);
                                float xDiff = (float) Math.cos(Math.toRadians(player.m_146908_())) * clientCapturedLeftImpulse;
                                float zDiff = (float) Math.sin(Math.toRadians(player.m_146908_())) * clientCapturedLeftImpulse;
                                newDeltaX = xDiff;
                                newDeltaZ = zDiff;
                            }
                            // Marking the rappel keeps the rope climb and descend block below from
                            // also changing the vertical speed this tick.
                            if (grappleWantToJump || grappleWantToDescend) {
                                didRappelThisTick = true;
                            }
                            // Rappel moves 0.0625 up or down per tick and resets the length to the
                            // current distance so pullback does not undo it.
                            if (grappleWantToJump) {
                                LOGGER.debug("rappel climb");
                                collisionYBoost = RAPPEL_Y_BOOST_VALUE;
                                newDeltaY = collisionYBoost;
                                yDiff = newDeltaY;
                                grappleInfo.grappleTetherDistance = dist;
                            } else if (grappleWantToDescend) {
                                collisionYBoost = -RAPPEL_Y_BOOST_VALUE;
                                newDeltaY = collisionYBoost;
                                yDiff = newDeltaY;
                                grappleInfo.grappleTetherDistance = dist;
                            }
                            LOGGER.debug("sturdy face");
                        }
                    }
                }
                // With no sphere depth found and no rappel, the vertical speed becomes g, a plain
                // gravity step.
                if (yDiff == 0.0) {
                    newDeltaY = g;
                }
                Vec3 projectedPos = new Vec3(projectedPosX, projectedPosY, projectedPosZ);
                double projectedDist = projectedPos.m_82554_(grappleInfo.hookPos);
                if (projectedDist > grappleInfo.grappleTetherDistance) {
                    LOGGER.debug("player would exceed tether distance: " + (currentPlayerPos.f_82480_ + currentDelta.f_82480_) + ", grappleInfo.grappleTetherDistance=" + grappleInfo.grappleTetherDistance + " for projectedDistance=" + projectedDist);
                }
                Vec3 newDeltaMovement = new Vec3(newDeltaX, newDeltaY, newDeltaZ);
                LOGGER.debug("final movement vector=" + newDeltaMovement);
                // During jump ticks no velocity or position is written, so the jump is left
                // unchanged.
                if (jumpTetherTicks <= 0) {
                    player.m_20256_(newDeltaMovement);
                }
                if (manualAdjust) {
                    LOGGER.debug("manualAdjust was true, set yPos to " + (currentPlayerPos.f_82480_ + collisionYBoost));
                    if (jumpTetherTicks <= 0) {
                        player.m_6034_(currentPlayerPos.f_82479_ + deltaX, currentPlayerPos.f_82480_ + collisionYBoost, currentPlayerPos.f_82481_ + deltaZ);
                    }
                }
            } else if (player.m_6109_() && player.f_19853_.f_46443_) {
                isSwinging = false;
            }
            
            if (player.m_6109_() && player.f_19853_.f_46443_) {
                previouslyOnGround = player.m_20096_();
            }
            
            // Re-read because the branches above may have replaced the velocity.
            currentDelta = player.m_20184_();
            boolean shouldBeFalling = true;
            double deltaY = currentDelta.f_82480_;
            if (dist >= grappleInfo.grappleTetherDistance) {
            }
            // Hanging nearly straight below the hook, under it and beyond 90% of the length, the
            // player's vertical speed is held at 0: with length 5, a distance of 4.6 holds and 4.4
            // does not.
            if (straightLineDistance < 1.0) {
                boolean playerIsBelowHook = player.m_20182_().f_82480_ < grappleInfo.hookPos.f_82480_;
                if (playerIsBelowHook && dist > grappleInfo.grappleTetherDistance * 0.9) {
                    deltaY = 0.0;
                    shouldBeFalling = false;
                    LOGGER.debug("prevent playing falling");
                }
            }
            
            // Climbing needs the hook more than 2 blocks up, at most 3 blocks of horizontal offset
            // and a horizontal force of at most 0.014. With g -0.08 and no stored fall the force
            // is 0.036 * sin(2 * angle), so the rope must be within about 11 degrees of vertical.
            if (!didRappelThisTick) {
                float STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE = 3.0f;
                float FORCE_REQUIRED_TO_CLIMB_ROPE = 0.014f;
                if (enableRopeClimb && grappleWantToJump && diffY > DIST_BELOW_ROPE_TO_CLIMB) {
                    if (straightLineDistance <= STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE && Math.abs(straightLineForce) <= FORCE_REQUIRED_TO_CLIMB_ROPE) {
                        deltaY = ROPE_CLIMB_SPEED;
                        grappleInfo.grappleTetherDistance = dist;
                    } else {
                        LOGGER.debug("wanted to jump but straightLineDistance=" + straightLineDistance + " and straightLineForce=" + Math.abs(straightLineForce));
                    }
                }
                // Descending near the vertical drops at 0.24 per tick; otherwise the rope pays out
                // 0.1 per tick, so a length of 29.95 with a maximum of 30 becomes 30.05 and is
                // clamped back to 30 on the next tick.
                if (enableRopeDescend && grappleWantToDescend && grappleInfo.grappleTetherDistance < grappleInfo.grappleMaximumTetherDistance) {
                    if (straightLineDistance <= STRAIGHT_LINE_DIST_REQUIRED_TO_CLIMB_ROPE && Math.abs(straightLineForce) <= FORCE_REQUIRED_TO_CLIMB_ROPE) {
                        deltaY = -0.24;
                        grappleInfo.grappleTetherDistance = dist;
                    } else {
                        grappleInfo.grappleTetherDistance = (float) (grappleInfo.grappleTetherDistance + 0.1);
                    }
                }
            }
            
            // Only the vertical part is changed here; horizontal speed is carried over from the
            // earlier steps.
            if (jumpTetherTicks <= 0) {
                player.m_20256_(new Vec3(currentDelta.f_82479_, deltaY, currentDelta.f_82481_));
            }
        }
        
        // periodically keep the server in sync with the client's tether length
        if (event.player.f_19853_.f_46443_ && event.player.f_19797_ % 10 == 0 && grappleInfo.hookPos != null) {
            AwakenedEvilNetwork.INSTANCE.sendToServer(new ServerboundTetherLengthPacket(grappleInfo.grappleTetherDistance, grappleInfo.grappleMaximumTetherDistance));
        }
    }
    
    /**
     * Runs for each player in both START and END phases. Each stage below checks the phase itself,
     * and their order matters: the hourglass state is updated before entities are slowed, and
     * m_147244_ is reset before grappleLogic may set it again.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            currentTick++;
        }
        
        if (event.phase == TickEvent.Phase.START) {
            // The countdown advances only on the hourglass player's START tick, and the hourglass
            // switches off once no player is set or no ticks remain.
            if (EnderHourglassItem.hourglassPlayer != null && EnderHourglassItem.remainingTicks > 0) {
                if (event.player == EnderHourglassItem.hourglassPlayer) {
                    if (!EnderHourglassItem.enderHourglassEnabled) {
                        LOGGER.debug("Ender Hourglass started");
                    }
                    EnderHourglassItem.enderHourglassEnabled = true;
                    EnderHourglassItem.remainingTicks--;
                }
            } else {
                if (EnderHourglassItem.enderHourglassEnabled) {
                    LOGGER.debug("Ender Hourglass ended");
                }
                EnderHourglassItem.enderHourglassEnabled = false;
            }
        }
        
        if (EnderHourglassItem.enderHourglassEnabled) {
            if (event.phase == TickEvent.Phase.START) {
                // slow down every non-player entity around the hourglass user
                List<Entity> nearbyEntities = event.player.f_19853_.m_6249_(null, event.player.m_20191_().m_82400_(300.0), e -> !(e instanceof Player));
                for (Entity entity : nearbyEntities) {
                    if (!scaledEntitiesThisTick.contains(entity)) {
                        scaledEntitiesThisTick.add(entity);
                        Vec3 delta = entity.m_20184_();
                        if (entity instanceof Projectile) {
                            if (!scaledProjectiles.contains(entity)) {
                                scaledProjectiles.add(entity);
                                initialDelta.put(entity, new Vec3(delta.f_82479_, delta.f_82480_, delta.f_82481_));
                            }
                            delta = initialDelta.get(entity).m_82490_(0.1);
                        }
                        if (entity instanceof LivingEntity living) {
                            boolean didAddEffect = living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 2));
                            double dx = delta.f_82479_;
                            double dz = delta.f_82481_;
                            double dy = delta.f_82480_;
                            if (dy < 0.0) {
                                dy = 0.5 * dy;
                            }
                            if (!didAddEffect) {
                                dx *= 0.5;
                                dz *= 0.5;
                            } else {
                                dx *= 0.7;
                                dz *= 0.7;
                            }
                            entity.m_20256_(new Vec3(dx, dy, dz));
                        } else {
                            entity.m_20256_(delta);
                        }
                    }
                }
            } else if (event.phase == TickEvent.Phase.END && event.side.isClient()) {
                scaledEntitiesThisTick.clear();
            }
        } else {
            // Once the hourglass is off, each slowed projectile's current velocity is doubled once
            // and the set is emptied, so later ticks find nothing to change.
            for (Entity entity : scaledProjectiles) {
                if (entity instanceof Projectile) {
                    Vec3 delta = entity.m_20184_();
                    delta = delta.m_82490_(2.0);
                    entity.m_20256_(delta);
                }
            }
            scaledProjectiles.clear();
        }
        
        if (event.phase == TickEvent.Phase.START) {
            Player player = event.player;
            BlockPos ascendDestination = playerAscendDestination.get(player);
            if (ascendDestination != null && playersAllowedAscend.contains(player)) {
                BlockPos playerPos = player.m_20183_();
                // Arrival counts as reaching the destination block or any height at or above it.
                boolean reachedDestination = playerPos.equals(ascendDestination) || playerPos.m_123342_() >= ascendDestination.m_123342_();
                if (!reachedDestination) {
                    Vec3 loc = player.m_20182_();
                    double targetX = loc.f_82479_;
                    double targetY = loc.f_82480_;
                    double targetZ = loc.f_82481_;
                    // Velocity is set so the player moves onto the centre of the destination
                    // column when their truncated x or z differs, and rises 0.25 per tick: at x
                    // 10.3 with destination x 12 the target is 12.5, a move of 2.2 in one tick.
                    if ((int) loc.f_82479_ != ascendDestination.m_123341_()) {
                        targetX = ascendDestination.m_123341_() + 0.5;
                    }
                    if ((int) loc.f_82481_ != ascendDestination.m_123343_()) {
                        targetZ = ascendDestination.m_123343_() + 0.5;
                    }
                    targetY += 0.25;
                    double deltaX = targetX - loc.f_82479_;
                    double deltaY = targetY - loc.f_82480_;
                    double deltaZ = targetZ - loc.f_82481_;
                    player.m_20256_(new Vec3(deltaX, deltaY, deltaZ));
                } else {
                    // Arrival clears both ascend entries and the client ascend fields, and turns
                    // f_19794_ back off.
                    playerAscendDestination.remove(player);
                    playersAllowedAscend.remove(player);
                    clientWantsToAscend = false;
                    clientAscendExitTarget = null;
                    clientHasValidAscendTarget = false;
                    player.f_19794_ = false;
                    player.m_6210_();
                    LOGGER.debug("reached ascend destination");
                }
            }
        }
        
        if (event.phase == TickEvent.Phase.START) {
            // Reset every START tick before grappleLogic, which sets it to true only while
            // swinging.
            event.player.m_147244_(false);
            GrappleInfo grappleInfo = grappleInfoMap.get(event.player);
            if (grappleInfo != null) {
                grappleLogic(event, grappleInfo);
            }
        }
        
        // The light blocks are placed only in the client branch, each START tick for players with
        // an IlluminationData. The block above is lit when it passes m_247087_, and the forward
        // blocks at the eye position plus the view vector times 2 and 4 are lit when air or water
        // per their predicate; blocks that are already light blocks are left alone.
        if (event.phase == TickEvent.Phase.START && event.side.isClient()) {
            Player player = event.player;
            IlluminationData data = illuminatedPlayer.get(player);
            if (data != null) {
                data.tickCount++;
                data.ensureListSize();
                BlockPos abovePos = player.m_20183_().m_7494_();
                BlockState aboveState = player.f_19853_.m_8055_(abovePos);
                if (!aboveState.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
                    data.illuminateOneBlock(player, DIRECTLY_ABOVE_IDX, abovePos, aboveState, blockState -> blockState.m_247087_());
                }
                int forwardIndexStart = 1;
                int forwardIndexEnd = forwardIndexStart + ILLUMINATE_FORWARD_BLOCK_COUNT - 1;
                int displacement = 1;
                for (int i = forwardIndexStart; i <= forwardIndexEnd; i++) {
                    if (i % ILLUMINATE_FORWARD_SKIP_MODULO == 0) {
                        Vec3 viewVector = player.m_20252_(1.0f);
                        Vec3 targetVec = player.m_146892_().m_82549_(viewVector.m_82490_(i));
                        BlockPos aboveForwardPos = new BlockPos((int) Math.floor(targetVec.f_82479_), (int) Math.floor(targetVec.f_82480_), (int) Math.floor(targetVec.f_82481_));
                        BlockState aboveForwardState = player.f_19853_.m_8055_(aboveForwardPos);
                        if (!aboveForwardState.m_60713_(AERegistry.BLOCK_ILLUMINATE.get())) {
                            data.illuminateOneBlock(player, i, aboveForwardPos, aboveForwardState, blockState -> blockState.m_60795_() || blockState.m_60713_(Blocks.f_49990_));
                        }
                    }
                    displacement++;
                }
                // On expiry after 12000 ticks, or when shouldRemove is set, every stored block is
                // put back whatever now stands there, unlike illuminateOneBlock, which restores
                // only over light blocks.
                if (data.tickCount >= ILLUMINATE_EXPIRE_TICKS || data.shouldRemove) {
                    // restore every block that was replaced by light
                    IlluminationData removed = illuminatedPlayer.remove(player);
                    if (removed.blockPos != null && removed.blockPos.size() > 0) {
                        for (int i = 0; i < removed.blockPos.size(); i++) {
                            if (removed.blockPos.get(i) != null && removed.oldBlockState.get(i) != null) {
                                player.f_19853_.m_7731_(removed.blockPos.get(i), removed.oldBlockState.get(i), 0);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Subscribes to the parent event type, so it receives every cancelable interact subtype and
     * cancels them while the player's revive still has ticks.
     */
    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        FairyData fairyData = fairyTicksRemaining.get(event.getEntity().m_20148_());
        if (fairyData != null && fairyData.ticks > 0 && event.isCancelable()) {
            event.setCanceled(true);
        }
    }
    
    /**
     * Jumps by a player with a running revive are cancelled.
     */
    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            FairyData fairyData = fairyTicksRemaining.get(p.m_20148_());
            if (fairyData != null && fairyData.ticks > 0 && event.isCancelable()) {
                event.setCanceled(true);
            }
        }
    }
    
    /**
     * First cancels the damage from the m_269318_ source while a tether is attached, so a swinging
     * player does not take it. Then, if the damage would bring health to 0 or below, the source is
     * not in tag f_268738_ and no cooldown is running, the first bottled fairy in the inventory is
     * used up. It zeroes the damage, sets health to 0.5, applies two effects for 120 ticks, spawns
     * a fairy just above the player and starts a 6000-tick cooldown. Health 4 with 6 damage gives
     * -2 and triggers it.
     */
    @SubscribeEvent
    public void onEntityDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            GrappleInfo grappleInfo = grappleInfoMap.get(p);
            if (event.getSource() == p.f_19853_.m_269111_().m_269318_() && grappleInfo != null && grappleInfo.grappleTetherDistance > 0.0f && grappleInfo.hookPos != null && event.isCancelable()) {
                LOGGER.debug("cancel inWall damage");
                event.setCanceled(true);
                return;
            }
            if (p.m_21223_() > 0.0f) {
                DamageSource source = event.getSource();
                float amount = event.getAmount();
                if (!source.m_269533_(DamageTypeTags.f_268738_)) {
                    float healthAfterDamage = p.m_21223_() - amount;
                    if (healthAfterDamage <= 0.0f && p.m_150109_() != null) {
                        Integer cooldown = bottledFairyCooldown.get(p.m_20148_());
                        // A positive cooldown lets the player die normally, whether or not a
                        // bottled fairy is carried.
                        if (cooldown != null && cooldown > 0) {
                            LOGGER.debug("Player " + p + " died while fairy was on cooldown: " + cooldown);
                        } else {
                            // a bottled fairy in the inventory saves the player from death
                            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                                ItemStack itemStack = p.m_150109_().m_8020_(i);
                                if (itemStack != null && itemStack.m_150930_(AERegistry.ITEM_BOTTLED_FAIRY.get())) {
                                    itemStack.m_41774_(1);
                                    p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.0f);
                                    event.setAmount(0.0f);
                                    p.m_20331_(true);
                                    p.m_21219_();
                                    p.m_146917_(0);
                                    p.m_20095_();
                                    p.m_20256_(Vec3.f_82478_);
                                    Vec3 pos = p.m_20182_();
                                    // The revive packet carries the player's entity id, the
                                    // position and the full cooldown so the client can show the
                                    // revive and the cooldown.
                                    ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(p.m_19879_(), pos.f_82479_, pos.f_82480_, pos.f_82481_, FAIRY_REVIVE_COOLDOWN_TICKS);
                                    ServerPlayer sp = (ServerPlayer) p;
                                    AwakenedEvilNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), revivePacket);
                                    p.m_21153_(0.5f);
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, FAIRY_REVIVE_TICKS, 2));
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FAIRY_REVIVE_TICKS, 100));
                                    FairyEntity fairy = (FairyEntity) AERegistry.ENTITY_FAIRY.get().m_20615_(p.m_9236_());
                                    fairy.m_21557_(true);
                                    fairy.m_20331_(true);
                                    fairy.m_20343_(p.m_20185_(), p.m_20186_() + 0.15, p.m_20189_());
                                    p.m_9236_().m_7967_(fairy);
                                    // Only fairy, ticks and initialPlayerPos are set here; the
                                    // level key and UUID come only from load.
                                    FairyData fairyData = new FairyData();
                                    fairyData.ticks = FAIRY_REVIVE_TICKS;
                                    fairyData.fairy = fairy;
                                    fairyData.initialPlayerPos = pos;
                                    fairyTicksRemaining.put(p.m_20148_(), fairyData);
                                    bottledFairyCooldown.put(p.m_20148_(), FAIRY_REVIVE_COOLDOWN_TICKS);
                                    LOGGER.debug("fairy put: " + p);
                                    // Returning after the first fairy stack uses one fairy per
                                    // death.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * START clears the once-per-tick guard used by the hourglass. END advances every revive and
     * cooldown; both maps are ConcurrentHashMaps, whose iterators allow the put done while
     * iterating cooldowns.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            scaledEntitiesThisTick.clear();
        }
        if (event.phase == TickEvent.Phase.END) {
            List<UUID> toRemove = new ArrayList<>();
            for (Map.Entry<UUID, FairyData> fairyTicks : fairyTicksRemaining.entrySet()) {
                UUID uuid = fairyTicks.getKey();
                Player p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
                FairyData fairyData = fairyTicks.getValue();
                FairyEntity fairy = getFairy(fairyData);
                // Offline players pause their revive: m_6842_ gets true and the entry keeps its
                // ticks until they return.
                if (p != null) {
                    if (fairy != null) {
                        fairy.m_6842_(false);
                    }
                } else {
                    if (fairy != null) {
                        fairy.m_6842_(true);
                    }
                    continue;
                }
                int ticks = fairyData.ticks;
                
                // Without a resolvable fairy the entry is skipped without counting down, so it
                // stays until getFairy finds the entity.
                if (fairy == null) {
                    continue;
                }
                
                // FAIRY_REVIVE_TICKS minus ticks, so it is 0 on the first tick and 100 when 20
                // ticks are left.
                int ticksRemaining = FAIRY_REVIVE_TICKS - ticks;
                double radiusStart = 0.55;
                double radiusInc = 0.0049;
                double angleStart = 0;
                double angleInc = 18.0;
                p.m_146917_(0);
                p.m_20095_();
                List<MobEffect> effectsToRemove = new ArrayList<>();
                // Every effect except the two applied at revive is collected first and removed
                // afterwards, so the collection being iterated is not changed inside the loop.
                for (MobEffectInstance effectInst : p.m_21220_()) {
                    if (effectInst.m_19544_() != MobEffects.f_19605_ 
                        && effectInst.m_19544_() != MobEffects.f_19597_) {
                        effectsToRemove.add(effectInst.m_19544_());
                    }
                }
                for (MobEffect effect : effectsToRemove) {
                    p.m_21195_(effect);
                }
                
                // The fairy circles the held player at 18 degrees a tick, one lap every 20 ticks,
                // on a radius growing from 0.55: with 100 ticks elapsed the radius is 1.04 and the
                // angle 1800 mod 360, which is 0. It also rises 0.018 per tick, 2.16 over a full
                // revive.
                double computedRadius = radiusStart + radiusInc*ticksRemaining;
                double computedAngle = (angleStart + angleInc*ticksRemaining) % 360.0;
                p.m_146884_(fairyData.initialPlayerPos);
                
                double fX = p.m_20185_() + Math.cos(computedAngle * Math.PI / 180.0) * computedRadius;
                double fY = fairy.m_20186_() + 0.018;
                double fZ = p.m_20189_() + Math.sin(computedAngle * Math.PI / 180.0) * computedRadius;
                fairy.m_6034_(fX, fY, fZ);
                if (fairy.m_9236_() instanceof ServerLevel) {
                    ServerLevel sLevel = (ServerLevel) fairy.m_9236_();
                    sLevel.m_8767_(ParticleTypes.f_123776_, fX, fY, fZ, 1, 0, 0, 0, 0);
                    p.m_9236_().m_5594_(null, fairy.m_20183_(), SoundEvents.f_144054_, SoundSource.PLAYERS, 100.f, 1.0f);
                }
                
                // The entry is queued for removal only after one more tick runs at ticks 0, so a
                // revive lasts 121 END ticks once the fairy is found.
                if (ticks <= 0) {
                    toRemove.add(uuid);
                } else {
                    fairyData.ticks--;                    
                }
            }
            
            // Removal undoes m_20331_(true) for online players, discards the fairy and drops the
            // entry.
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
            for (Map.Entry<UUID, Integer> fairyCd : bottledFairyCooldown.entrySet()) {
                UUID uuid = fairyCd.getKey();
                Integer cooldown = fairyCd.getValue();
                
                // Offline players keep their cooldown unchanged until they log in again.
                Player p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
                if (p == null) {
                    continue;                    
                }
                
                if (cooldown <= 0) {
                    LOGGER.debug("Bottled fairy cooldown expired for player: " + p);
                    toRemove.add(uuid);
                } else {
                    // Each decrement that lands on a multiple of 590 sends the value to the
                    // client: from 6000 the first update is at 5900, then 5310, and finally at 0,
                    // which is removed on the next tick.
                    cooldown--;
                    if (cooldown % 590 == 0) {
                        if (!p.f_19853_.f_46443_) {
                            ClientboundFairyRevivePacket revivePacket = new ClientboundFairyRevivePacket(0, 0, 0, 0, cooldown);
                            ServerPlayer sp = (ServerPlayer) p;
                            AwakenedEvilNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), revivePacket);
                        }
                    }
                    bottledFairyCooldown.put(uuid, cooldown);
                }
            }
            if (!toRemove.isEmpty()) {
                for (UUID uuid : toRemove) {
                    bottledFairyCooldown.remove(uuid);
                }
            }
            
        }
    }
    
    /**
     * Returns the cached entity, or looks it up by fairyLevelKey and fairyUuid and caches the
     * result. A failed lookup stores null, so the next call tries again; a null fairyData gives
     * null.
     */
    public FairyEntity getFairy(FairyData fairyData) {
        if (fairyData == null) {
            return null;
        }
        if (fairyData.fairy != null) {
            return fairyData.fairy;
        } else {
            ServerLevel level = ServerLifecycleHooks.getCurrentServer().m_129880_(fairyData.fairyLevelKey);
            if (level == null) {
                return null;
            }
            fairyData.fairy = (FairyEntity) level.m_8791_(fairyData.fairyUuid);
            return fairyData.fairy;
        }
    }
    
    /**
     * Read and scaled down in place by the rappel branch of grappleLogic.
     */
    public static float clientCapturedForwardImpulse;
    public static float clientCapturedLeftImpulse;
    
    /**
     * Calls m_77762_ on the saved data and empties the static seedling, vessel, multiblock and
     * tether collections, which outlive the server otherwise. The fairy maps are kept until
     * onServerStopped.
     */
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        LOGGER.debug("Server stopping");
        
        if (loadedDimensionData != null) {
            loadedDimensionData.m_77762_();
        }
        
        LOGGER.debug("server stopping");
        CorruptionSeedlingBlockEntity.allSeedlings.clear();
        VesselOfCorruptionBlockEntity.allVessels.clear();
        
        MultiblockBlockEntity.multiblocksForParentPos.clear();
        
        grappleInfoMap.clear();
    }
    
    /**
     * For each set of six coordinates the shape reports, x becomes 1 minus the old z range and z
     * becomes the old x range, with y kept: a box x 0 to 0.25, z 0 to 1 becomes x 0 to 1, z 0 to
     * 0.25. Applying it four times returns the original coordinates. The boxes are combined with
     * Shapes.m_83110_, and an input that reports nothing gives Shapes.m_83144_().
     */
    public static VoxelShape RotateVoxelShapeClockwise(VoxelShape in) {
        List<VoxelShape> generatedShapes = new ArrayList<>();
        in.m_83286_(new Shapes.DoubleLineConsumer() {
            @Override
            public void m_83161_(double xMinIn, double yMinIn, double zMinIn, double xMaxIn, double yMaxIn, double zMaxIn) {
                double xMin = xMinIn;
                double yMin = yMinIn;
                double zMin = zMinIn;
                double xMax = xMaxIn;
                double yMax = yMaxIn;
                double zMax = zMaxIn;
                VoxelShape shape = Shapes.m_83048_(1.0 - zMax, yMin, xMin, 1.0 - zMin, yMax, xMax);
                generatedShapes.add(shape);
            }
        });
        
        if (generatedShapes.size() == 0) {
            return Shapes.m_83144_();
        } else {
            VoxelShape out = generatedShapes.get(0);
            for (int i = 1; i < generatedShapes.size(); i++) {
                VoxelShape shape = generatedShapes.get(i);
                out = Shapes.m_83110_(out, shape);
            }
            out.m_83296_();
            return out;
        }
    }
    
    /**
     * Turns the shape about the x axis inside the unit block: y becomes 1 minus the old z range
     * and z becomes the old y range, so a box y 0 to 0.5, z 0 to 1 becomes y 0 to 1, z 0 to 0.5.
     * Empty input is handled as in RotateVoxelShapeClockwise.
     */
    public static VoxelShape RotateVoxelShapeXAxis(VoxelShape in) {
        List<VoxelShape> generatedShapes = new ArrayList<>();
        in.m_83286_(new Shapes.DoubleLineConsumer() {
            @Override
            public void m_83161_(double xMinIn, double yMinIn, double zMinIn, double xMaxIn, double yMaxIn, double zMaxIn) {
                double xMin = xMinIn;
                double yMin = yMinIn;
                double zMin = zMinIn;
                double xMax = xMaxIn;
                double yMax = yMaxIn;
                double zMax = zMaxIn;
                VoxelShape shape = Shapes.m_83048_(xMin, 1.0 - zMax, yMin, xMax, 1.0 - zMin, yMax);
                generatedShapes.add(shape);
            }
        });
        
        if (generatedShapes.size() == 0) {
            return Shapes.m_83144_();
        } else {
            VoxelShape out = generatedShapes.get(0);
            for (int i = 1; i < generatedShapes.size(); i++) {
                VoxelShape shape = generatedShapes.get(i);
                out = Shapes.m_83110_(out, shape);
            }
            out.m_83296_();
            return out;
        }
    }
    
    /**
     * The fairy maps are static, so they are emptied after the server stops and a later server in
     * the same process starts with only what its own load restores.
     */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        LOGGER.debug("Server stopped");
        fairyTicksRemaining.clear();
        bottledFairyCooldown.clear();
    }
}
