package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.PurifierBlockEntity;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;

import host.Launcher;

/**
 * J20-J22, J32-J35, J58: corruption spread by seedlings, removed by essence, breaking and
 * purifiers, and stored in vessels. Each test builds its ground far from the others' (the mod keeps
 * seedlings and vessels in static sets), and the player acts through the host's paths.
 */
class CorruptionJobsTest {
	private static final Block STONE = Blocks.f_50069_;
	private static final Block FARMLAND = Blocks.f_50093_;

	/** J22, J34: a seed grows a seedling on farmland, which corrupts ground in its box on both sides. */
	@Test
	void seedGrowsASeedlingThatCorruptsTheGroundInItsBox() {
		start();
		BlockPos farm = new BlockPos(5000, 64, 0);
		BlockPos ground = farm.offset(8, -1, 8); // the box's corner, on its lowest layer
		BlockPos beside = farm.offset(9, 0, 0); // one past the box
		BlockPos deep = farm.offset(0, -2, 1); // one below it
		BlockPos covered = farm.offset(-8, 3, 0); // its top layer, with a block above
		BlockPos coveredFarm = farm.offset(20, 0, 0);
		set(FARMLAND, farm, coveredFarm);
		set(STONE, ground, beside, deep, covered, covered.m_7494_(), coveredFarm.m_7494_());

		hold(new ItemStack(AERegistry.ITEM_SEED_OF_CORRUPTION.get(), 3));
		useOn(beside);
		useOn(coveredFarm);
		assertEquals(3, held().m_41613_());
		assertTrue(level().m_8055_(beside.m_7494_()).m_60795_());
		useOn(farm);
		assertEquals(2, held().m_41613_());
		CorruptionSeedlingBlockEntity seedling = seedling(farm);
		assertTrue(CorruptionSeedlingBlockEntity.allSeedlings.contains(seedling));

		int ticks = tickUntil(() -> !seedling.getCorruptedBlocks().isEmpty(), 80 * 40);
		assertEquals(0, ticks % 80);
		assertTrue(client().m_8055_(farm.m_7494_()).m_60713_(AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get()));
		assertEquals(Set.of(ground), seedling.getCorruptedBlocks());
		assertTrue(overlay(ground));
		Launcher.tick(80 * 20);
		assertEquals(Set.of(ground), seedling.getCorruptedBlocks());
	}

	/**
	 * J34: the corrupted positions survive a reload of the seedling; breaking a corrupted block, or
	 * the farmland under the seedling, clears the corruption on both sides.
	 */
	@Test
	void corruptionSurvivesAReloadAndGoesWithBreaking() {
		start();
		BlockPos farm = new BlockPos(6000, 64, 0);
		BlockPos a = farm.offset(3, 0, 0);
		BlockPos b = farm.offset(-3, 0, 0);
		set(FARMLAND, farm);
		set(STONE, a, b);
		CorruptionSeedlingBlockEntity placed = plant(farm);
		tickUntil(() -> placed.getCorruptedBlocks().size() == 2, 80 * 60);

		CorruptionSeedlingBlockEntity loaded = (CorruptionSeedlingBlockEntity) level().reloadBlockEntity(farm.m_7494_());
		assertNotSame(placed, loaded);
		assertEquals(Set.of(a, b), loaded.getCorruptedBlocks());
		assertTrue(CorruptionSeedlingBlockEntity.allSeedlings.contains(loaded));
		assertFalse(CorruptionSeedlingBlockEntity.allSeedlings.contains(placed));

		Launcher.serverPlayer.destroyBlock(a);
		assertEquals(Set.of(b), loaded.getCorruptedBlocks());
		assertFalse(overlay(a));
		assertTrue(overlay(b));
		assertEquals(0, dropped(a, AERegistry.ITEM_MOTE_OF_CORRUPTION.get()));

		Launcher.serverPlayer.destroyBlock(farm);
		Launcher.tick(1);
		assertTrue(level().m_8055_(farm.m_7494_()).m_60795_());
		assertTrue(client().m_8055_(farm.m_7494_()).m_60795_());
		assertFalse(overlay(b));
		assertFalse(CorruptionSeedlingBlockEntity.allSeedlings.contains(loaded));
	}

	/**
	 * J20, J33: essence on corrupted ground cleans it and drops a mote, on clean ground it does
	 * nothing, and on corrupted ore it also purifies the ore: the base block's drops with the best
	 * pickaxe's fortune and a mote on the server, particles and a sound on the client.
	 */
	@Test
	void essenceCleansCorruptedGroundAndPurifiesCorruptedOre() {
		start();
		BlockPos farm = new BlockPos(7000, 64, 0);
		BlockPos ground = farm.offset(3, 0, 0);
		BlockPos ore = farm.offset(-3, 0, 0);
		set(FARMLAND, farm);
		set(STONE, ground);
		set(AERegistry.BLOCK_CORRUPTED_IRON_ORE.get(), ore);
		Launcher.server.m_278653_().put(Blocks.f_49996_.m_60589_(),
				new LootTable(List.of(new ItemStack(Items.f_42416_))).withToolBonus(Enchantments.f_44987_, 1));
		CorruptionSeedlingBlockEntity seedling = plant(farm);
		tickUntil(() -> seedling.getCorruptedBlocks().size() == 2, 80 * 60);

		hold(new ItemStack(AERegistry.ITEM_PURIFYING_ESSENCE.get(), 6));
		useOn(ground);
		assertEquals(5, held().m_41613_());
		assertFalse(seedling.getCorruptedBlocks().contains(ground));
		assertFalse(overlay(ground));
		assertEquals(1, dropped(ground, AERegistry.ITEM_MOTE_OF_CORRUPTION.get()));
		useOn(ground);
		assertEquals(5, held().m_41613_());
		assertEquals(1, dropped(ground, AERegistry.ITEM_MOTE_OF_CORRUPTION.get()));

		// Two of the game's pickaxes in the inventory, not in the hand: the higher tier has fortune 2.
		Launcher.serverPlayer.m_150109_().m_6836_(1, new ItemStack(new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties())));
		Launcher.serverPlayer.m_150109_().m_6836_(2, fortune(new ItemStack(new PickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties())), 2));
		int particles = client().shownParticles().size();
		useOn(ore);
		assertEquals(3, held().m_41613_()); // one for the seedling's corruption, one for the ore
		assertTrue(level().m_8055_(ore).m_60795_());
		Launcher.tick(1);
		assertTrue(client().m_8055_(ore).m_60795_());
		assertEquals(3, dropped(ore, Items.f_42416_));
		assertEquals(1, dropped(ore, AERegistry.ITEM_MOTE_OF_CORRUPTION.get()));
		assertEquals(particles + 10, client().shownParticles().size());
		assertTrue(client().playedSounds().stream().anyMatch(played -> played.sound() == SoundEvents.f_11664_ && played.pos().equals(ore)));
	}

	/**
	 * J32, J21: a vessel is placed only on a sturdy top with room above, motes fill it up to its
	 * capacity, clients learn the fill within 5 ticks, and the broken vessel's item keeps the fill.
	 */
	@Test
	void vesselIsPlacedFilledByMotesAndKeepsItsFillWhenBroken() {
		start();
		BlockPos floor = new BlockPos(8000, 64, 0);
		BlockPos vessel = floor.m_7494_();
		BlockPos roofed = floor.offset(3, 0, 0);
		BlockPos onPurifier = floor.offset(6, 0, 0);
		BlockPos other = floor.offset(9, 0, 0);
		BlockPos full = floor.offset(12, 0, 0);
		// on this floor the vessel would stand on the highest layer, its top part above the world
		BlockPos top = new BlockPos(8015, level().m_151558_() - 2, 0);
		set(STONE, floor, roofed, roofed.m_6630_(2), other, full, top);
		set(AERegistry.BLOCK_PURIFIER.get(), onPurifier);

		hold(new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get(), 3));
		useOn(roofed);
		useOn(onPurifier);
		useOn(top);
		assertEquals(3, held().m_41613_());
		assertTrue(level().m_8055_(roofed.m_7494_()).m_60795_());
		assertTrue(level().m_8055_(onPurifier.m_7494_()).m_60795_());
		assertTrue(level().m_8055_(top.m_7494_()).m_60795_());
		useOn(floor);
		assertEquals(2, held().m_41613_());
		assertTrue(level().m_8055_(vessel.m_7494_()).m_60713_(AERegistry.BLOCK_MULTIBLOCK.get()));
		VesselOfCorruptionBlockEntity filled = vessel(vessel);
		assertEquals(2000, filled.getFillLevel());
		assertEquals(60000, filled.getMaxCapacity());
		Launcher.tick(1);

		hold(new ItemStack(AERegistry.ITEM_MOTE_OF_CORRUPTION.get(), 2));
		useOn(other);
		assertEquals(2, held().m_41613_());
		useOn(vessel);
		assertEquals(1, held().m_41613_());
		assertEquals(3000, filled.getFillLevel());
		VesselOfCorruptionBlockEntity seen = (VesselOfCorruptionBlockEntity) client().m_7702_(vessel);
		tickUntil(() -> seen.getFillLevel() == 3000, 5);
		assertFalse(filled.consume(level(), 3001));
		assertEquals(3000, filled.getFillLevel());

		Launcher.serverPlayer.destroyBlock(vessel);
		assertTrue(level().m_8055_(vessel).m_60795_());
		assertTrue(level().m_8055_(vessel.m_7494_()).m_60795_());
		ItemEntity drop = level().m_45976_(ItemEntity.class, around(vessel)).get(0);
		CompoundTag tag = drop.item().m_41783_();
		assertEquals(3000, tag.m_128451_("FillLevel"));
		assertEquals(60000, tag.m_128451_("MaxCapacity"));
		hold(drop.item());
		useOn(other);
		assertEquals(3000, vessel(other.m_7494_()).getFillLevel());

		ItemStack nearlyFull = new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get());
		nearlyFull.m_41784_().m_128405_("FillLevel", 59500);
		hold(nearlyFull);
		useOn(full);
		hold(new ItemStack(AERegistry.ITEM_MOTE_OF_CORRUPTION.get()));
		useOn(full.m_7494_());
		assertEquals(60000, vessel(full.m_7494_()).getFillLevel());
	}

	/**
	 * J35: every 25 ticks the purifier may take one corrupted position within 10 blocks; it puts 50
	 * into the least-filled vessel within 20 and tells clients to animate.
	 */
	@Test
	void purifierTakesNearbyCorruptionIntoTheLeastFilledVessel() {
		start();
		BlockPos farm = new BlockPos(9000, 64, 0);
		BlockPos near = farm.offset(4, 0, 0);
		BlockPos far = farm.offset(-8, 0, 0); // in the seedling's box, 17 from the purifier
		BlockPos purifierFloor = farm.offset(9, 0, 0); // the purifier and vessels stand beyond the box
		BlockPos fullerFloor = farm.offset(14, 0, 0);
		BlockPos emptierFloor = farm.offset(18, 0, 0);
		set(FARMLAND, farm);
		set(STONE, near, far, purifierFloor, fullerFloor, emptierFloor);
		hold(new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get()));
		useOn(fullerFloor);
		ItemStack lower = new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get());
		lower.m_41784_().m_128405_("FillLevel", 1000);
		hold(lower);
		useOn(emptierFloor);
		VesselOfCorruptionBlockEntity fuller = vessel(fullerFloor.m_7494_());
		VesselOfCorruptionBlockEntity emptier = vessel(emptierFloor.m_7494_());
		CorruptionSeedlingBlockEntity seedling = plant(farm);
		tickUntil(() -> seedling.getCorruptedBlocks().size() == 2, 80 * 60);
		// One tick later, the purifier (every 25) never acts in a tick where the seedling (every 80) does.
		Launcher.tick(1);
		hold(new ItemStack(AERegistry.ITEM_PURIFIER.get()));
		useOn(purifierFloor);
		BlockPos purifier = purifierFloor.m_7494_();

		int ticks = tickUntil(() -> emptier.getFillLevel() != 1000, 25 * 400);
		assertEquals(0, ticks % 25);
		assertEquals(1050, emptier.getFillLevel());
		assertEquals(2000, fuller.getFillLevel());
		assertEquals(Set.of(far), seedling.getCorruptedBlocks());
		assertFalse(overlay(near));
		// The client's purifier, rendered since, plays the purify animation the trigger asked for.
		PurifierBlockEntity animated = (PurifierBlockEntity) client().m_7702_(purifier);
		AnimationController<?> controller = animated.getAnimatableInstanceCache()
				.getManagerForId(System.identityHashCode(animated)).getController("controller");
		assertEquals(RawAnimation.begin().thenPlay("animation.purifier.purify"), controller.getCurrentRawAnimation());
	}

	/**
	 * J58: seed, spread, break and spread again, essence, the mote picked up and put into a vessel,
	 * then a purifier: the vessel fills on both sides.
	 */
	@Test
	void corruptionLoopFillsAVessel() {
		start();
		BlockPos farm = new BlockPos(10000, 64, 0);
		BlockPos ground = farm.offset(3, 0, 0);
		BlockPos vesselFloor = farm.offset(10, 0, 0);
		BlockPos purifierFloor = farm.offset(9, 0, 2);
		set(FARMLAND, farm);
		set(STONE, ground, vesselFloor, purifierFloor);
		hold(new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get()));
		useOn(vesselFloor);
		BlockPos vessel = vesselFloor.m_7494_();
		CorruptionSeedlingBlockEntity seedling = plant(farm);

		tickUntil(() -> seedling.getCorruptedBlocks().contains(ground), 80 * 40);
		Launcher.serverPlayer.destroyBlock(ground);
		assertTrue(seedling.getCorruptedBlocks().isEmpty());
		set(STONE, ground);
		tickUntil(() -> seedling.getCorruptedBlocks().contains(ground), 80 * 40);
		hold(new ItemStack(AERegistry.ITEM_PURIFYING_ESSENCE.get()));
		useOn(ground);
		assertTrue(held().m_41619_());
		ItemEntity mote = level().m_45976_(ItemEntity.class, around(ground)).get(0);
		tickUntil(() -> {
			Launcher.serverPlayer.m_146884_(mote.m_20182_()); // the player walks onto the mote and picks it up
			return mote.m_213877_();
		}, 40);
		assertEquals(AERegistry.ITEM_MOTE_OF_CORRUPTION.get(), held().m_41720_());
		hold(held()); // the client's hand gets the same stack
		useOn(vessel);
		assertEquals(3000, vessel(vessel).getFillLevel());

		hold(new ItemStack(AERegistry.ITEM_PURIFIER.get()));
		useOn(purifierFloor);
		tickUntil(() -> vessel(vessel).getFillLevel() == 3050, 80 * 100);
		VesselOfCorruptionBlockEntity seen = (VesselOfCorruptionBlockEntity) client().m_7702_(vessel);
		tickUntil(() -> seen.getFillLevel() == 3050, 5);
	}

	// ---- the player and the world ------------------------------------------------------------

	/** A fresh game whose player stands on a block at the spawn (not falling out of the world). */
	private static void start() {
		TestGame.start();
		set(STONE, Launcher.serverPlayer.m_20183_().m_7495_());
	}

	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	private static ClientLevel client() {
		return Launcher.minecraft.f_91073_;
	}

	/** Sets the blocks on the server; the tick after sends them to the client. */
	private static void set(Block block, BlockPos... positions) {
		for (BlockPos pos : positions) {
			level().m_7731_(pos, block.m_49966_(), 3);
		}
		Launcher.tick(1);
	}

	/** Puts the stack into the player's main hand, on the server and (a copy) on the client. */
	private static void hold(ItemStack stack) {
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
	}

	private static ItemStack held() {
		return Launcher.serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
	}

	/** The player right-clicks the top of the block with the held item (client, then server). */
	private static void useOn(BlockPos pos) {
		Vec3 at = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
		Launcher.minecraft.actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND, new BlockHitResult(at, Direction.UP, pos, false));
	}

	private static CorruptionSeedlingBlockEntity plant(BlockPos farm) {
		hold(new ItemStack(AERegistry.ITEM_SEED_OF_CORRUPTION.get()));
		useOn(farm);
		return seedling(farm);
	}

	private static CorruptionSeedlingBlockEntity seedling(BlockPos farm) {
		return (CorruptionSeedlingBlockEntity) level().m_7702_(farm.m_7494_());
	}

	private static VesselOfCorruptionBlockEntity vessel(BlockPos pos) {
		return (VesselOfCorruptionBlockEntity) level().m_7702_(pos);
	}

	/** A copy of the stack enchanted with fortune at the level, as the stack's tag holds it. */
	private static ItemStack fortune(ItemStack stack, int lvl) {
		CompoundTag entry = new CompoundTag();
		entry.m_128359_("id", Enchantments.f_44987_.toString());
		entry.m_128405_("lvl", lvl);
		ListTag list = new ListTag();
		list.add(entry);
		stack.m_41784_().m_128365_("Enchantments", list);
		return stack;
	}

	/** Whether the client draws the position as corrupted ground. */
	private static boolean overlay(BlockPos pos) {
		AwakenedEvilClient.CorruptedBlockInfo info = new AwakenedEvilClient.CorruptedBlockInfo();
		info.pos = pos;
		info.dim = "minecraft:overworld";
		return AwakenedEvilClient.corruptedBlocks.contains(info);
	}

	private static AABB around(BlockPos pos) {
		return new AABB(pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1, pos.m_123341_() + 2, pos.m_123342_() + 3, pos.m_123343_() + 2);
	}

	/** How many of the item lie on the server around the block. */
	private static int dropped(BlockPos pos, Item item) {
		int count = 0;
		for (ItemEntity entity : level().m_45976_(ItemEntity.class, around(pos))) {
			if (entity.item().m_41720_() == item) {
				count += entity.item().m_41613_();
			}
		}
		return count;
	}

	/** Game ticks, one at a time, until the condition holds; returns how many it took. */
	private static int tickUntil(BooleanSupplier done, int maxTicks) {
		for (int ticks = 1; ticks <= maxTicks; ticks++) {
			Launcher.tick(1);
			if (done.getAsBoolean()) {
				return ticks;
			}
		}
		return fail("not reached within " + maxTicks + " ticks");
	}
}
