/*
 * Tests the stalker, infernal, water, earth and air spirits, oak ent and imp by building a sealed
 * stone room in the shared Launcher server's level, spawning one mob in it, placing the player and
 * then ticking the server and checking health, position, drops and saved tags. Each test begins
 * with startInRoom, which starts a new game, builds the room and parks the player far away until
 * the test moves it in. Waits that depend on the mobs' own millisecond timers go through
 * tickUntil, which sleeps 50 ms before each tick; plain Launcher.tick runs ticks back to back
 * where only tick counts matter. tickStart is the one piece of state shared across helpers,
 * written by tickUntil and read by the earth spirit test.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.tags.BlockTags;

import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.entity.AirSpiritEntity;
import com.landabex.awakened_evil.entity.EarthSpiritEntity;
import com.landabex.awakened_evil.entity.ImpEntity;
import com.landabex.awakened_evil.entity.InfernalSpiritEntity;
import com.landabex.awakened_evil.entity.OakEntEntity;
import com.landabex.awakened_evil.entity.StalkerEntity;
import com.landabex.awakened_evil.entity.WaterSpiritEntity;
import com.landabex.awakened_evil.entity.projectile.BubbleProjectile;
import com.landabex.awakened_evil.model.ImpModel;

import host.Launcher;

/**
 * J44-J50: the stalker, the four spirits, the oak ent and the imp in a stone room of the server
 * level, run by the server's ticks against the logged-in player. The mobs time their hits (and
 * the ent and air spirit their awakening) in wall-clock milliseconds, so the ticks here are
 * spaced by real time.
 */
class MobJobsTest {

	/**
	 * Every helper and test places blocks, spawns mobs and looks up drops through this same level
	 * of the Launcher server.
	 */
	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	/**
	 * A new game with a closed, dark stone room: floor at y 64, ceiling at 65 + height, walls at
	 * ±25 (out of the way of the mobs' strolls).
	 */
	private static ServerPlayer startInRoom(int height) {
		TestGame.start();
		for (int x = -25; x <= 25; x++) {
			for (int z = -25; z <= 25; z++) {
				for (int y = 64; y <= 65 + height; y++) {
					// Only the shell is placed. For height 4 that is a floor at y 64 and a ceiling
					// at y 69, leaving y 65 to 68 open between x and z of -24 and 24.
					if (y == 64 || y == 65 + height || Math.abs(x) == 25 || Math.abs(z) == 25) {
						level().m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
					}
				}
			}
		}
		// The player waits out of reach on a block of its own until a test calls it in.
		level().m_7731_(new BlockPos(300, 63, 300), Blocks.f_50069_.m_49966_(), 3);
		Launcher.serverPlayer.m_6021_(300.5, 64, 300.5);
		return Launcher.serverPlayer;
	}

	/**
	 * Creates the entity, sets its position and only then adds it to the level, so it enters the
	 * world already at the given coordinates.
	 */
	private static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		T entity = type.m_20615_(level());
		entity.m_20343_(x, y, z);
		level().m_7967_(entity);
		return entity;
	}

	/** Wall-clock time at the start of the last tick run by tickUntil. */
	private static long tickStart;

	/**
	 * Ticks at the game's pace (50 ms of wall-clock time apart) until the condition holds; false
	 * after maxMillis.
	 */
	private static boolean tickUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
		// The deadline is fixed once from wall-clock time. On a slow machine fewer ticks fit in
		// maxMillis, so a 2000 ms limit allows at most about 40 ticks.
		long end = System.currentTimeMillis() + maxMillis;
		// A condition that already holds returns true at once, without running any tick.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
			// Set after the sleep and just before the tick, so a caller reading it once the
			// condition turns true gets the start of the tick in which that happened.
			tickStart = System.currentTimeMillis();
			Launcher.tick(1);
		}
		return true;
	}

	/**
	 * Used with small boxes around a broken block or a dead mob, so only the drops of that one
	 * event are counted.
	 */
	private static List<ItemEntity> dropsIn(AABB box) {
		return level().m_45976_(ItemEntity.class, box);
	}

	// ---- J44 stalker ---------------------------------------------------------------------

	@Test
	void stalkerClingsToTheCeilingStalksThePlayerDropsOnItAndBites() throws InterruptedException {
		ServerPlayer player = startInRoom(4);
		// 68.36 plus the 0.64 body height puts the top of the box at 69, flush with the ceiling of
		// a height-4 room.
		StalkerEntity stalker = spawn(AERegistry.ENTITY_STALKER.get(), 6.5, 68.36, 0.5);
		// These ticks run back to back because clinging needs no wall-clock timing.
		Launcher.tick(60);
		assertTrue(stalker.onCeiling);
		assertTrue(stalker.m_20186_() > 68.0, "still pressed against the ceiling at y 69: " + stalker);
		assertEquals(0.64, stalker.m_20191_().m_82376_(), 1.0E-6, "the box keeps the body's height: " + stalker.m_20191_());

		// The player is now 13 blocks along x from the stalker, on the far side of the room's
		// centre.
		player.m_6021_(-6.5, 65, 0.5);
		// Capped at 400 ticks so a stalker that never lets go ends the loop and fails the
		// assertion below rather than hanging.
		for (int i = 0; i < 400 && stalker.onCeiling; i++) {
			Launcher.tick(1);
			if (stalker.onCeiling) {
				assertTrue(stalker.m_20186_() > 67.0, "moves along the ceiling: " + stalker);
			}
		}
		assertFalse(stalker.onCeiling);
		assertTrue(stalker.m_20185_() < 0.0, "crossed the room toward the player: " + stalker);
		// With the stalker starting at x 6.5 and the player at x -6.5, a drop within 3.5 blocks
		// means it let go past x -3.
		assertTrue(Math.abs(stalker.m_20185_() - player.m_20185_()) <= 3.5, "dropped when near above the player: " + stalker);

		// The first fall, of more than 3 blocks, does no damage.
		assertTrue(tickUntil(stalker::m_20096_, 2000));
		// The drop runs from about y 68.36 down to the floor at 65, more than 3 blocks, yet health
		// stays 18.
		assertEquals(18.0F, stalker.m_21223_());
		assertTrue(tickUntil(() -> player.m_21223_() < 20.0F, 3000), "the stalker bites once down");
		// One bite costs 4 of the player's 20 health.
		assertEquals(16.0F, player.m_21223_());
	}

	@Test
	void stalkerDropsOnDamageButNotOnInWallDamageSavesItAndOnlyTheFirstFallIsFree() {
		startInRoom(4);
		StalkerEntity stalker = spawn(AERegistry.ENTITY_STALKER.get(), 0.5, 68.36, 0.5);
		Launcher.tick(5);
		// In-wall damage returns false and leaves both the clinging and the 18 health unchanged.
		assertFalse(stalker.m_6469_(stalker.m_269291_().m_269318_(), 2.0F));
		assertTrue(stalker.onCeiling);
		assertEquals(18.0F, stalker.m_21223_());
		// Even a 1-point hit from another source makes it let go.
		assertTrue(stalker.m_6469_(stalker.m_269291_().m_269264_(), 1.0F));
		assertFalse(stalker.onCeiling);

		// The saved OnCeiling must be false, while a freshly made stalker starts with it true;
		// reading the tag has to overwrite that default.
		CompoundTag saved = stalker.writeToTag(new CompoundTag());
		assertFalse(saved.m_128471_("OnCeiling"));
		StalkerEntity loaded = AERegistry.ENTITY_STALKER.get().m_20615_(level());
		assertTrue(loaded.onCeiling);
		loaded.readFromTag(saved);
		assertFalse(loaded.onCeiling);

		// The first fall leaves health at 17, so only the 1 damage from the hit above was taken.
		Launcher.tick(40);
		assertEquals(17.0F, stalker.m_21223_());
		// Moved back up without clinging, it falls 68.36 − 65 = 3.36 blocks again, and this time
		// the fall costs health.
		stalker.m_6021_(0.5, 68.36, 0.5);
		Launcher.tick(40);
		assertTrue(stalker.m_21223_() < 17.0F, "the second fall, of 3.36 blocks, hurts");

		// With no target and no ceiling above it, a stalker lets go.
		StalkerEntity open = spawn(AERegistry.ENTITY_STALKER.get(), 100.5, 80, 100.5);
		// At (100.5, 80, 100.5) it is outside the room, and the player waits at x 300, so it has
		// neither a ceiling nor a target.
		Launcher.tick(25);
		assertFalse(open.onCeiling);
	}

	// ---- J45 infernal spirit -------------------------------------------------------------

	@Test
	void infernalSpiritHitsThePlayerAndSetsItOnFire() throws InterruptedException {
		ServerPlayer player = startInRoom(4);
		InfernalSpiritEntity spirit = spawn(AERegistry.ENTITY_INFERNAL_SPIRIT.get(), 4.5, 65, 0.5);
		player.m_6021_(-4.5, 65, 0.5);
		assertFalse(player.m_6051_());
		assertTrue(tickUntil(() -> player.m_21223_() < 20.0F, 5000));
		// One hit takes 6 of the player's 20 health and sets it alight.
		assertEquals(14.0F, player.m_21223_());
		assertTrue(player.m_6051_());
		// It is fire-immune: set alight, it does not burn.
		spirit.m_20254_(5);
		assertFalse(spirit.m_6051_());
	}

	@Test
	void infernalSpiritSpawnsOnlyNearLavaInTheDarkAloneAndNotOnPeaceful() {
		startInRoom(4);
		EntityType<InfernalSpiritEntity> type = AERegistry.ENTITY_INFERNAL_SPIRIT.get();
		BlockPos pos = new BlockPos(0, 65, 0);
		assertFalse(canSpawn(type, pos), "no lava near");
		// The lava box is 30 wide on x, 30 high and 10 deep on z.
		level().m_7731_(new BlockPos(9, 65, 9), Blocks.f_49991_.m_49966_(), 3);
		// With the spawn point at z 0, lava at z 9 is out of range and lava at z 4 is in range; x
		// 9 is within range on both.
		assertFalse(canSpawn(type, pos), "lava 9 blocks away on z");
		level().m_7731_(new BlockPos(9, 65, 4), Blocks.f_49991_.m_49966_(), 3);
		assertTrue(canSpawn(type, pos));
		level().m_7731_(new BlockPos(1, 65, 1), Blocks.f_49991_.m_49966_(), 3);
		assertFalse(canSpawn(type, pos), "lava 2 blocks away gives block light 13");
		// Removing the near lava leaves only the block at (9, 65, 4), so each later refusal comes
		// from difficulty or the other spirit alone.
		level().m_7731_(new BlockPos(1, 65, 1), Blocks.f_50016_.m_49966_(), 3);
		level().changeDifficulty(Difficulty.PEACEFUL);
		assertFalse(canSpawn(type, pos));
		// Difficulty is set back to NORMAL first, so the final refusal can only come from the
		// spirit placed 60 blocks away.
		level().changeDifficulty(Difficulty.NORMAL);
		spawn(type, 60.5, 65, 0.5);
		assertFalse(canSpawn(type, pos), "another infernal spirit within 75 blocks");
	}

	/**
	 * Runs the type's registered natural-spawn rules at pos, using the level's own random source.
	 */
	private static boolean canSpawn(EntityType<? extends net.minecraft.world.entity.Mob> type, BlockPos pos) {
		return SpawnPlacements.checkSpawnRules(type, level(), MobSpawnType.NATURAL, pos, level().m_213780_());
	}

	// ---- J46 water spirit ----------------------------------------------------------------

	@Test
	void waterSpiritIsNeutralUntilHurtThenShootsBubbles() {
		ServerPlayer player = startInRoom(4);
		WaterSpiritEntity spirit = spawn(AERegistry.ENTITY_WATER_SPIRIT.get(), 5.5, 65, 0.5);
		player.m_6021_(-5.5, 65, 0.5);
		// For 100 ticks the spirit neither targets the player 11 blocks away nor fires, so it is
		// neutral.
		Launcher.tick(100);
		assertNull(spirit.m_5448_());
		assertTrue(bubbles().isEmpty());

		player.attack(spirit);
		long[] shotAt = new long[2];
		for (int shots = 0; shots < 2;) {
			// Waits at most 60 ticks for each shot.
			for (int i = 0; i < 60 && bubbles().isEmpty(); i++) {
				Launcher.tick(1);
			}
			assertFalse(bubbles().isEmpty(), "shot " + shots);
			// Times the shot in game ticks rather than milliseconds, so the interval check does
			// not depend on the machine's speed.
			shotAt[shots++] = level().m_46467_();
			BubbleProjectile bubble = bubbles().get(0);
			assertEquals(spirit, bubble.m_19749_());
			assertEquals(5.0D, bubble.damageFactor());
			// The bubble is removed so the next wait starts from an empty room and sees only the
			// following shot.
			bubble.m_146870_();
		}
		long interval = shotAt[1] - shotAt[0];
		// Counted from the ticks at which each bubble was first seen, the shots must be 40 to 48
		// ticks apart.
		assertTrue(interval >= 40 && interval <= 48, "ticks between shots: " + interval);
	}

	private static List<BubbleProjectile> bubbles() {
		// The box spans the inside of a height-4 room and reaches up to y 70, one above its
		// ceiling.
		return level().m_45976_(BubbleProjectile.class, new AABB(-25, 64, -25, 25, 70, 25));
	}

	@Test
	void waterSpiritTakesMoreFromThreeDamageTypesAndNoneFromTwo() {
		startInRoom(4);
		WaterSpiritEntity spirit = spawn(AERegistry.ENTITY_WATER_SPIRIT.get(), 0.5, 65, 0.5);
		// The first source is taken at face value, three sources are raised by a factor of 1.2 (4
		// becomes 4.8) and the last two do nothing.
		assertEquals(4.0F, damageTaken(spirit, spirit.m_269291_().m_269264_(), 4.0F));
		assertEquals(4.8F, damageTaken(spirit, spirit.m_269291_().m_269387_(), 4.0F), 1e-4);
		assertEquals(4.8F, damageTaken(spirit, spirit.m_269291_().m_269549_(), 4.0F), 1e-4);
		assertEquals(4.8F, damageTaken(spirit, spirit.m_269291_().m_269233_(), 4.0F), 1e-4);
		assertEquals(0.0F, damageTaken(spirit, spirit.m_269291_().m_269109_(), 4.0F));
		assertEquals(0.0F, damageTaken(spirit, spirit.m_269291_().m_269063_(), 4.0F));
	}

	/** Health lost to one hit, after the last hit's protection is over. */
	private static float damageTaken(net.minecraft.world.entity.LivingEntity victim, net.minecraft.world.damagesource.DamageSource source, float amount) {
		// Clearing this counter first keeps a hit landing within the protection window of the
		// previous hit from being reduced or skipped, so each call measures a full hit.
		victim.f_19802_ = 0;
		float before = victim.m_21223_();
		victim.m_6469_(source, amount);
		return before - victim.m_21223_();
	}

	// ---- J47 earth spirit ----------------------------------------------------------------

	@Test
	void earthSpiritBreaksTaggedBlocksAroundItAndHitsHardAfterItsSwing() throws InterruptedException {
		ServerPlayer player = startInRoom(7);
		Block leaves = Blocks.f_50050_;
		// The leaves join the tag the spirit breaks, and their loot table is swapped for one that
		// drops a single known item, so the break can be recognised by its drop.
		BlockTags.f_13035_.add(leaves);
		Launcher.server.m_278653_().put(leaves.m_60589_(), new LootTable(List.of(new ItemStack(Items.f_42416_))));
		BlockPos inBox = new BlockPos(2, 68, -2);
		BlockPos outOfBox = new BlockPos(3, 65, 0);
		BlockPos stoneInBox = new BlockPos(-2, 65, 2);
		// Both leaf blocks are in the tag; one is in reach and one is not, and the stone block is
		// in reach but not tagged.
		for (BlockPos pos : new BlockPos[] {inBox, outOfBox}) {
			level().m_7731_(pos, leaves.m_49966_(), 3);
		}
		level().m_7731_(stoneInBox, Blocks.f_50069_.m_49966_(), 3);
		EarthSpiritEntity spirit = spawn(AERegistry.ENTITY_EARTH_SPIRIT.get(), 0.5, 65, 0.5);
		// Five ticks are enough for the break. The block at (2, 68, -2) goes while (3, 65, 0)
		// stays, so reach depends on position and not on distance alone.
		Launcher.tick(5);
		assertTrue(level().m_8055_(inBox).m_60795_());
		assertEquals(Items.f_42416_, dropsIn(new AABB(inBox)).get(0).item().m_41720_());
		assertEquals(leaves, level().m_8055_(outOfBox).m_60734_());
		assertEquals(Blocks.f_50069_, level().m_8055_(stoneInBox).m_60734_());

		// Neutral: it fights back once hurt. The player has 40 health to live through one hit.
		player.m_21051_(Attributes.f_22276_).m_22100_(40.0D);
		player.m_21153_(40.0F);
		player.m_6021_(-6.5, 65, 0.5);
		Launcher.tick(20);
		assertNull(spirit.m_5448_());
		player.attack(spirit);
		assertTrue(tickUntil(() -> spirit.f_20911_, 5000), "swings");
		// Taken from the tick in which the swing flag first appeared, so the delay below is
		// measured from the start of the swing.
		long swing = tickStart;
		assertTrue(tickUntil(() -> player.m_21223_() < 40.0F, 3000));
		// The damage arrives at least 660 ms after the swing begins and takes 40 down to 20.
		assertTrue(System.currentTimeMillis() - swing >= 660);
		assertEquals(20.0F, player.m_21223_());
	}

	// ---- J48 oak ent ---------------------------------------------------------------------

	/** A host tool that is right for oak logs, as an axe is. */
	private static final Item AXE = new Item(new Item.Properties()) {
		@Override
		public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
			// Only a state matching this one block counts as the right tool; any other block does
			// not.
			return state.m_60713_(Blocks.f_49999_);
		}
	};

	@Test
	void oakEntSleepsThroughHitsUntilWokenThenAttacksAndCannotBePushed() throws InterruptedException {
		ServerPlayer player = startInRoom(5);
		OakEntEntity ent = spawn(AERegistry.ENTITY_OAK_ENT.get(), 0.5, 65, 0.5);
		// The player stands 0.3 blocks inside the ent. After 40 ticks the ent is still at exactly
		// (0.5, 0.5) and only the player has moved.
		player.m_6021_(0.8, 65, 0.5);
		Launcher.tick(40);
		assertEquals(0.5, ent.m_20185_(), 1e-9, "dormant, and the player inside it does not push it");
		assertEquals(0.5, ent.m_20189_(), 1e-9);
		assertTrue(player.m_20185_() > 0.8, "the player is pushed out instead");
		assertEquals(20.0F, player.m_21223_());

		// The player's attack damage attribute, read before any item is held, is the base for the
		// expected numbers below.
		float hand = (float) player.attributeValue(Attributes.f_22281_);
		player.m_6021_(-4.5, 65, 0.5);
		player.attack(ent);
		long hit = System.currentTimeMillis();
		// The expected loss combines the 10% dormant factor with the 0.75 factor that the last
		// assertion also expects for a hit not made with the right tool.
		assertEquals(42.0F - hand * 0.1F * 0.75F, ent.m_21223_(), 1e-4, "10% while dormant");
		assertTrue(tickUntil(() -> player.m_21223_() < 20.0F, 5000));
		// The first hit on the player comes at least 1500 ms after the waking blow, and it costs 2
		// health.
		assertTrue(System.currentTimeMillis() - hit >= 1500, "awake 1.5 s after the hit");
		assertEquals(18.0F, player.m_21223_());

		// Health is reset to 42 so the next two measurements start from the same value.
		ent.m_21153_(42.0F);
		player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(AXE));
		// With the axe, a hit of the given size loses 1.5 times that amount; with another item it
		// loses 0.75 times, matching the bare-hand factor above.
		assertEquals(hand * 1.5F, damageTaken(ent, player.m_269291_().m_269075_(player), hand), 1e-4);
		player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42416_));
		assertEquals(hand * 0.75F, damageTaken(ent, player.m_269291_().m_269075_(player), hand), 1e-4);
	}

	// ---- J49 air spirit ------------------------------------------------------------------

	@Test
	void airSpiritHoversDormantUntilHitThenWakesArmouredAndAttacks() throws InterruptedException {
		ServerPlayer player = startInRoom(6);
		AirSpiritEntity spirit = spawn(AERegistry.ENTITY_AIR_SPIRIT.get(), 4.5, 68, 0.5);
		player.m_6021_(-4.5, 65, 0.5);
		// Each of the 400 ticks is checked, so touching the floor even once fails the test.
		for (int i = 0; i < 400; i++) {
			Launcher.tick(1);
			assertFalse(spirit.m_20096_(), "hovers: " + spirit);
		}
		assertNull(spirit.m_5448_());
		assertEquals(2.0D, spirit.m_21051_(Attributes.f_22284_).m_22135_());

		float hand = (float) player.attributeValue(Attributes.f_22281_);
		player.attack(spirit);
		long hit = System.currentTimeMillis();
		// A hit while dormant takes 10% of the hand damage from 36 health, with no tool factor as
		// the ent has.
		assertEquals(36.0F - hand * 0.1F, spirit.m_21223_(), 1e-4);
		assertTrue(tickUntil(() -> player.m_21223_() < 20.0F, 5000));
		assertTrue(System.currentTimeMillis() - hit >= 1250);
		// Once awake, its armour has doubled from 2 to 4, and its first hit takes 5 of the
		// player's 20 health.
		assertEquals(4.0D, spirit.m_21051_(Attributes.f_22284_).m_22135_());
		assertEquals(15.0F, player.m_21223_());
	}

	// ---- J50 imp -------------------------------------------------------------------------

	@Test
	void impsSpawnInOneOfTenColoursSaveItAndMostlyDropTheirAshInsteadOfTheirLoot() {
		startInRoom(4);
		// The imp loot table is swapped for a single known item, so any drop that is not the
		// colour's ash would fail the check against ImpModel.drops.
		Launcher.server.m_278653_().put(AERegistry.ENTITY_IMP.get().lootTable(), new LootTable(List.of(new ItemStack(Items.f_42416_))));
		int ashes = 0;
		boolean[] coloursSeen = new boolean[ImpModel.colors.length];
		int imps = 40;
		for (int i = 0; i < imps; i++) {
			// Spawned as NATURAL at the same spot, so each imp picks its colour through the
			// natural-spawn path.
			ImpEntity imp = AERegistry.ENTITY_IMP.get().spawn(level(), new BlockPos(0, 65, 0), MobSpawnType.NATURAL);
			int colour = imp.getTextureId();
			coloursSeen[colour] = true;
			// The colour has to agree between the field, the synced entity data, the TextureId tag
			// and a copy read back from that tag.
			assertEquals(colour, imp.m_20088_().m_135370_(ImpEntity.DATA_TEXTURE_ID));
			CompoundTag saved = imp.writeToTag(new CompoundTag());
			assertEquals(colour, saved.m_128451_("TextureId"));
			ImpEntity loaded = AERegistry.ENTITY_IMP.get().m_20615_(level());
			loaded.readFromTag(saved);
			assertEquals(colour, loaded.getTextureId());
			assertEquals(colour, loaded.m_20088_().m_135370_(ImpEntity.DATA_TEXTURE_ID));

			// 100 damage kills the imp in one hit; the box around it, grown by 1, collects what it
			// dropped.
			imp.m_6469_(imp.m_269291_().m_269264_(), 100.0F);
			List<ItemEntity> drops = dropsIn(imp.m_20191_().m_82400_(1.0D));
			assertTrue(drops.size() <= 1);
			for (ItemEntity drop : drops) {
				assertEquals(ImpModel.drops[colour], drop.item().m_41720_());
				// Each drop is removed so it is not counted again for the next imp, which spawns
				// at the same spot.
				drop.m_146870_();
				ashes++;
			}
			Launcher.tick(1);
		}
		int colours = 0;
		for (boolean seen : coloursSeen) {
			colours += seen ? 1 : 0;
		}
		// Seeing at least two different colours in 40 spawns shows the colour is not fixed.
		assertTrue(colours > 1, "colours are random");
		// At least one imp out of 40 must drop ash and at least one must not, so neither outcome
		// happens every time.
		assertTrue(ashes > 0 && ashes < imps, "an 80% chance: " + ashes + " of " + imps);
	}
}
