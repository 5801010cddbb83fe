/*
 * Drives six of the mod's mobs through real server ticks and checks them by health, position,
 * running goals, drops and saved tags. Each test restarts the server through TestGame in start,
 * lays a floor, places the player, spawns the mob and ticks until a condition holds or a limit
 * runs out. Shared helpers spawn entities, list them by class, and tick either a fixed number of
 * times or until a condition holds, with optional sleeps for goals timed by the wall clock. One
 * event listener, added only once, cancels ender teleports while the volatile switch is set.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.eventbus.EventBus;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.ai.util.RandomFloatAroundGoal;
import com.landabex.awakened_evil.entity.CherubEntity;
import com.landabex.awakened_evil.entity.EnderDemonEntity;
import com.landabex.awakened_evil.entity.FairyEntity;
import com.landabex.awakened_evil.entity.ManticoreEntity;
import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.entity.SandwormEntity;
import com.landabex.awakened_evil.entity.SandwormSegment;
import com.landabex.awakened_evil.entity.projectile.CorrosiveSpitProjectile;

import host.Launcher;

/** J51-J56: manticore, sandworm and its segments, mummy, ender demon, cherub and fairy, run by the server's ticks. */
class MoreMobJobsTest {
	/** A flower: the host's flower tag holds it. */
	private static final Item FLOWER = new Item(new Item.Properties());
	/** While set, a listener cancels every ender teleport. */
	private static volatile boolean cancelTeleports;
	/**
	 * Static so it persists across tests; the listener goes on the shared Forge event bus, and
	 * registering it on every test would stack copies of it.
	 */
	private static boolean listening;

	private ServerLevel level;
	private ServerPlayer player;

	@BeforeEach
	void start() {
		TestGame.start();
		// Read after TestGame.start because each start makes a new server, so a level kept from an
		// earlier test would be stale.
		this.level = Launcher.server.m_129783_();
		this.player = Launcher.serverPlayer;
		// Runs before every test; the tag now holds FLOWER, which the cherub test relies on to
		// tempt the cherub and have it take one.
		ItemTags.f_13149_.add(FLOWER);
		if (!listening) {
			listening = true;
			((EventBus) MinecraftForge.EVENT_BUS).addListener(EntityTeleportEvent.EnderEntity.class, event -> event.setCanceled(cancelTeleports));
		}
	}

	/** A square floor of the block at y - 1, from -r to r around the origin. */
	private void floor(Block block, int y, int r) {
		for (int x = -r; x <= r; x++) {
			for (int z = -r; z <= r; z++) {
				this.level.m_7731_(new BlockPos(x, y - 1, z), block.m_49966_(), 3);
			}
		}
	}

	/**
	 * The position is set before the entity is added, so it enters the level at the requested
	 * spot.
	 */
	private <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		T entity = type.m_20615_(this.level);
		entity.m_20343_(x, y, z);
		this.level.m_7967_(entity);
		return entity;
	}

	/**
	 * Scans every entity in the level and keeps those of the class, casting each, so subclasses
	 * are included.
	 */
	private <T extends Entity> List<T> all(Class<T> type) {
		return this.level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private DamageSources sources() {
		return this.level.m_269111_();
	}

	/**
	 * Game ticks until the condition holds, pausing after each: the melee goals time the hit after
	 * a swing by the clock, so ticks must not run much faster than the game's.
	 */
	private static boolean tickUntil(BooleanSupplier done, int maxTicks, long pauseMs) throws InterruptedException {
		// The condition is checked before each tick, so a condition already true runs no ticks;
		// the final check makes the result true even if it came true on the last allowed tick.
		for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) {
			Launcher.tick(1);
			if (pauseMs > 0) {
				Thread.sleep(pauseMs);
			}
		}
		return done.getAsBoolean();
	}

	/** Whether the mob moves more than a block sideways in one of the ticks that start with the condition holding. */
	private static boolean leapsWhile(Mob mob, int ticks, BooleanSupplier condition) {
		// The condition is read before the tick, so a leap counts only if the condition held when
		// that tick began.
		for (int i = 0; i < ticks; i++) {
			boolean counts = condition.getAsBoolean();
			double x = mob.m_20185_();
			double z = mob.m_20189_();
			Launcher.tick(1);
			double dx = mob.m_20185_() - x;
			double dz = mob.m_20189_() - z;
			// Compares squared distance with 1, so for example a 2-block leap gives 4 and counts,
			// while a 0.8-block step gives 0.64 and does not.
			if (counts && dx * dx + dz * dz > 1.0D) {
				return true;
			}
		}
		return false;
	}

	// ---- J51 manticore ------------------------------------------------------------------------

	@Test
	void manticoreLeapsAtThePlayerThenStingsWithItsTail() throws Exception {
		floor(Blocks.f_50069_, 0, 30);
		this.player.m_6021_(0.5, 0, 0.5);
		// Far enough that it has many chances to leap before it is within 7 blocks.
		ManticoreEntity manticore = spawn(AERegistry.ENTITY_MANTICORE.get(), 19.5, 0, 0.5);
		double x0 = 0;
		double y0 = 0;
		// x0 starts at 0, so the first check gives 0 - 19.5, far below 1.5, and the loop runs; it
		// stops once a single tick carries the manticore more than 1.5 blocks toward the player at
		// x 0.5, or after 200 ticks.
		for (int i = 0; i < 200 && x0 - manticore.m_20185_() < 1.5; i++) {
			x0 = manticore.m_20185_();
			y0 = manticore.m_20186_();
			Launcher.tick(1);
		}
		// One tick of the leap: about 2 blocks flat toward the player, with a rise.
		assertTrue(x0 - manticore.m_20185_() > 1.5 && x0 - manticore.m_20185_() < 2.3, "the manticore never leapt");
		assertTrue(manticore.m_20186_() > y0);

		boolean tailSeen = false;
		// Up to 30 hits are checked, each starting from full health, until one turns out to be a
		// tail attack; every plain hit must carry no poison.
		for (int swing = 0; swing < 30 && !tailSeen; swing++) {
			// The 20 ms pause keeps ticks near game speed, so a swing's hit lands on time.
			assertTrue(tickUntil(() -> this.player.m_21223_() < 20.0F, 400, 20), "the manticore never hit");
			MobEffectInstance poison = this.player.m_21124_(MobEffects.f_19614_);
			// A hit deals the attack damage of 4. The tail's extra third lands in the same tick and is
			// taken up by the hurt cool-down, so only its poison shows.
			assertEquals(16.0F, this.player.m_21223_(), 0.001F);
			if (manticore.stingerAttack) {
				tailSeen = true;
				assertNotNull(poison);
				assertEquals(1, poison.m_19564_());
				assertTrue(poison.duration() > 90 && poison.duration() <= 100);
			} else {
				assertNull(poison);
			}
			// Health is reset to 20 so the next hit can again be found by health dropping below
			// 20.
			this.player.m_21153_(20.0F);
		}
		assertTrue(tailSeen);
	}

	@Test
	void manticoreLeapsOnlyFromTheGroundAtSevenToTwentyBlocks() {
		floor(Blocks.f_50069_, 0, 30);
		this.player.m_6021_(0.5, 0, 0.5);
		ManticoreEntity near = spawn(AERegistry.ENTITY_MANTICORE.get(), 4.5, 0, 0.5);
		// At 4 blocks the manticore is already inside 7, so every tick counts and none may carry
		// it more than a block.
		assertFalse(leapsWhile(near, 60, () -> true));
		near.m_146870_();
		ManticoreEntity far = spawn(AERegistry.ENTITY_MANTICORE.get(), 23.5, 0, 0.5);
		// Only ticks that begin more than 20.5 blocks away count (squared, 420.25); once it walks
		// closer, any leap is allowed and does not fail the test.
		assertFalse(leapsWhile(far, 60, () -> far.m_20280_(this.player) > 20.5 * 20.5));
		far.m_146870_();
		ManticoreEntity falling = spawn(AERegistry.ENTITY_MANTICORE.get(), 12.5, 30, 0.5);
		falling.m_6710_(this.player);
		// Spawned 30 blocks up with the player as target, it must not leap during any tick that
		// begins in the air.
		assertFalse(leapsWhile(falling, 30, () -> !falling.m_20096_()));
	}

	@Test
	void aboutAThirdOfManticoreSwingsAreTailAttacks() {
		ManticoreEntity manticore = spawn(AERegistry.ENTITY_MANTICORE.get(), 0.5, 0, 0.5);
		int tail = 0;
		for (int i = 0; i < 300; i++) {
			manticore.m_6674_(InteractionHand.MAIN_HAND);
			// The synced attack id has to agree with the field on every swing: 2 for a tail
			// attack, 1 for a plain one.
			int id = manticore.m_20088_().m_135370_(ManticoreEntity.DATA_CURRENT_ATTACK_ID);
			assertEquals(manticore.stingerAttack ? 2 : 1, id);
			tail += manticore.stingerAttack ? 1 : 0;
		}
		// 300 swings at one in three would give about 100; the 70 to 130 range leaves room for
		// chance.
		assertTrue(tail > 70 && tail < 130, "tail attacks: " + tail + " of 300");
	}

	// ---- J52 sandworm -------------------------------------------------------------------------

	@Test
	void sandwormWakesForANearPlayerAndSpitsCorrosiveSpit() throws Exception {
		floor(Blocks.f_49992_, 0, 40);
		this.player.m_6021_(-15.5, 0, 0.5);
		SandwormEntity worm = spawn(AERegistry.ENTITY_SANDWORM.get(), 15.5, 0, 0.5);
		// The player is 31 blocks away, from x -15.5 to 15.5; 40 ticks give the worm time to pick
		// the player as its target.
		Launcher.tick(40);
		// Targeted at 31 blocks, it stays buried and takes no damage.
		assertEquals(this.player, worm.m_5448_());
		this.player.attack(worm);
		assertEquals(65.0F, worm.m_21223_());

		this.player.m_6021_(0.5, 0, 0.5);
		// Wall-clock start of the awakening, measured because the awakening is timed by the clock
		// and not by ticks.
		long moved = System.currentTimeMillis();
		Launcher.tick(15);
		// Awakening: half damage.
		this.player.attack(worm);
		// The player's hit of 1, as the segment hit below shows, is halved to 0.5 while awakening,
		// so 65 becomes 64.5.
		assertEquals(64.5F, worm.m_21223_());
		assertFalse(worm.hasFinishedAwakening);
		assertTrue(tickUntil(() -> worm.hasFinishedAwakening, 400, 10));
		// At least 1750 ms of real time must pass between moving the player and the end of the
		// awakening, which is why tickUntil pauses 10 ms between ticks.
		assertTrue(System.currentTimeMillis() - moved >= 1750);

		assertTrue(tickUntil(() -> !all(CorrosiveSpitProjectile.class).isEmpty(), 80, 0), "no spit");
		// While it spits before the enrage its box is 7 times as wide.
		assertEquals(14.0F, worm.m_20205_(), 0.001F);
		// Some spit misses (it is shot with a spread); follow each until one hits.
		Map<CorrosiveSpitProjectile, Double> speeds = new HashMap<>();
		CorrosiveSpitProjectile hit = null;
		for (int i = 0; i < 600 && hit == null; i++) {
			for (CorrosiveSpitProjectile spit : all(CorrosiveSpitProjectile.class)) {
				// Speeds are recorded before each tick because the spit that hits is gone
				// afterwards, and the damage depends on its speed just before impact.
				speeds.put(spit, spit.m_20184_().m_82553_());
			}
			Launcher.tick(1);
			if (this.player.m_21223_() < 20.0F) {
				// The hitting spit is taken to be one that was removed without getting stuck in a
				// block.
				hit = speeds.keySet().stream().filter(spit -> spit.m_213877_() && !spit.stuck()).findFirst().orElse(null);
			}
		}
		assertNotNull(hit, "no spit hit the player");
		// An arrow hit: the base damage of 1 times the speed, rounded up; then poison II.
		assertEquals(20.0F - (float) Math.ceil(speeds.get(hit) * 1.0D), this.player.m_21223_(), 0.001F);
		MobEffectInstance poison = this.player.m_21124_(MobEffects.f_19614_);
		assertNotNull(poison);
		assertEquals(1, poison.m_19564_());
		assertTrue(poison.duration() <= 30);
	}

	/** An awake sandworm, as loaded from a save. */
	private SandwormEntity awakeWorm(double x) {
		// The template exists only to produce a full saved tag; the flag is set in the tag so the
		// new worm is read in already awake and skips its awakening.
		SandwormEntity template = AERegistry.ENTITY_SANDWORM.get().m_20615_(this.level);
		template.m_20343_(x, 0, 0.5);
		CompoundTag tag = template.writeToTag(new CompoundTag());
		tag.m_128379_("HasFinishedAwakening", true);
		SandwormEntity worm = AERegistry.ENTITY_SANDWORM.get().m_20615_(this.level);
		worm.readFromTag(tag);
		this.level.m_7967_(worm);
		return worm;
	}

	@Test
	void enragedSandwormGrowsSegmentsThatShareItsHealthAndBites() throws Exception {
		floor(Blocks.f_49992_, 0, 30);
		this.player.m_6021_(0.5, 0, 0.5);
		SandwormEntity worm = awakeWorm(12.5);
		// 33 damage takes the awake worm from 65 to 32, and two ticks later its 10 segments exist,
		// each showing that same 32.
		worm.m_6469_(sources().m_269264_(), 33.0F);
		Launcher.tick(2);
		List<SandwormSegment> segments = all(SandwormSegment.class);
		assertEquals(10, segments.size());
		for (SandwormSegment segment : segments) {
			assertEquals(worm, segment.parent);
			assertEquals(32.0F, segment.m_21223_());
		}
		// A hit on a segment lands on the worm, and the segments follow its health.
		Launcher.tick(12);
		// Hitting a segment takes 1 off the worm itself (32 to 31), and one tick later every
		// segment shows 31.
		this.player.attack(segments.get(0));
		assertEquals(31.0F, worm.m_21223_());
		Launcher.tick(1);
		for (SandwormSegment segment : segments) {
			assertEquals(31.0F, segment.m_21223_());
		}
		// The hit neither removes segments nor adds new ones.
		assertEquals(10, all(SandwormSegment.class).size());

		// Enraged, it crawls to the player and bites for its attack damage of 5.
		assertTrue(tickUntil(() -> this.player.m_21223_() < 20.0F, 400, 20), "the worm never bit");
		assertEquals(15.0F, this.player.m_21223_(), 0.001F);
		// It started at x 12.5, so it must have crawled more than 3 blocks toward the player to
		// land the bite.
		assertTrue(worm.m_20185_() < 12.5D - 3.0D);
		// Once enraged, the worm bites and spits nothing.
		assertTrue(all(CorrosiveSpitProjectile.class).isEmpty());
	}

	@Test
	void sandwormFlagsSurviveNbtAndOrphanSegmentsVanish() {
		SandwormSegment orphan = spawn(AERegistry.ENTITY_SANDWORM_SEGMENT.get(), 0.5, 0, 0.5);
		// A segment with no parent is flagged removed as soon as it is added, and one tick later
		// it is gone from the level.
		assertTrue(orphan.m_213877_());
		Launcher.tick(1);
		assertTrue(all(SandwormSegment.class).isEmpty());

		// Dormant: no damage. Awakening (as saved): half damage.
		SandwormEntity dormant = spawn(AERegistry.ENTITY_SANDWORM.get(), 40.5, 0, 0.5);
		// The dormant worm ignores 10 damage and stays at 65.
		dormant.m_6469_(sources().m_269264_(), 10.0F);
		assertEquals(65.0F, dormant.m_21223_());
		CompoundTag awakening = dormant.writeToTag(new CompoundTag());
		awakening.m_128379_("Awakening", true);
		SandwormEntity loaded = AERegistry.ENTITY_SANDWORM.get().m_20615_(this.level);
		loaded.readFromTag(awakening);
		loaded.m_6469_(sources().m_269264_(), 10.0F);
		// Read back with the Awakening flag, the worm takes half of the 10: 65 becomes 60.
		assertEquals(60.0F, loaded.m_21223_());

		// An enraged worm keeps its rage through a save: at full health it grows its segments again.
		SandwormEntity enraged = awakeWorm(-40.5);
		// 40 damage brings the awake worm to 25 and enrages it; the tick lets its segments appear
		// before the tag is saved.
		enraged.m_6469_(sources().m_269264_(), 40.0F);
		Launcher.tick(1);
		CompoundTag saved = enraged.writeToTag(new CompoundTag());
		// The worm and all its segments are removed, so any segment counted afterwards must belong
		// to the reloaded worm.
		enraged.m_146870_();
		for (SandwormSegment segment : all(SandwormSegment.class)) {
			segment.m_146870_();
		}
		Launcher.tick(1);
		SandwormEntity reloaded = AERegistry.ENTITY_SANDWORM.get().m_20615_(this.level);
		reloaded.readFromTag(saved);
		// At full health, 65, the only thing that can make it grow segments is the rage read back
		// from the saved tag.
		reloaded.m_21153_(65.0F);
		this.level.m_7967_(reloaded);
		assertTrue(reloaded.hasFinishedAwakening);
		Launcher.tick(1);
		assertEquals(10, all(SandwormSegment.class).size());
	}

	// ---- J53 mummy ----------------------------------------------------------------------------

	@Test
	void mummyWalksUpAndHitsThePlayer() throws Exception {
		floor(Blocks.f_49992_, 0, 20);
		this.player.m_6021_(0.5, 0, 0.5);
		MummyEntity mummy = spawn(AERegistry.ENTITY_MUMMY.get(), 8.5, 0, 0.5);
		assertEquals(20.0F, mummy.m_21233_());
		assertEquals(2.0D, mummy.m_21051_(Attributes.f_22284_).m_22135_());
		assertEquals(35.0D, mummy.m_21051_(Attributes.f_22277_).m_22135_());
		assertEquals(0.23F, (float) mummy.m_21051_(Attributes.f_22279_).m_22135_());
		assertNotNull(mummy.m_21051_(Attributes.f_22287_));
		assertTrue(tickUntil(() -> this.player.m_21223_() < 20.0F, 400, 20), "the mummy never hit");
		// One hit takes the player from 20 to 17.
		assertEquals(17.0F, this.player.m_21223_(), 0.001F);
	}

	// ---- J54 ender demon ----------------------------------------------------------------------

	@Test
	void enderDemonTeleportsAwayFromAProjectile() {
		floor(Blocks.f_50069_, 0, 45);
		this.player.m_6021_(-9.5, 0, 0.5);
		EnderDemonEntity demon = spawn(AERegistry.ENTITY_ENDER_DEMON.get(), 0.5, 0, 0.5);
		// Held still, so that the shot cannot miss a demon that strolled away.
		demon.m_21557_(true);
		CorrosiveSpitProjectile spit = new CorrosiveSpitProjectile(this.level, this.player);
		// The velocity is the vector from the spit to the demon, so the spit heads straight at it.
		spit.m_6686_(demon.m_20185_() - spit.m_20185_(), demon.m_20227_(0.5) - spit.m_20186_(), demon.m_20189_() - spit.m_20189_(), 1.6F, 0.0F);
		this.level.m_7967_(spit);
		for (int i = 0; i < 20 && !spit.m_213877_(); i++) {
			Launcher.tick(1);
		}
		assertTrue(spit.m_213877_());
		// The spit never lands: the demon keeps its 55 health and moves away instead.
		assertEquals(55.0F, demon.m_21223_());
		double dx = demon.m_20185_() - 0.5;
		double dz = demon.m_20189_() - 0.5;
		// The squared distance above 4 means it moved more than 2 blocks from where it stood, and
		// each axis stays within 33 blocks of that spot.
		assertTrue(dx * dx + dz * dz > 4.0D, "the demon stayed");
		assertTrue(Math.abs(dx) <= 33 && Math.abs(dz) <= 33);
		// It lands on the floor, the only blocks there are.
		assertEquals(0.0D, demon.m_20186_(), 0.001D);
	}

	@Test
	void onlyAWaterSplashHurtsTheEnderDemonAndItWillNotWadeIn() {
		floor(Blocks.f_50069_, 0, 45);
		this.player.m_6021_(0.5, 0, 0.5);
		EnderDemonEntity demon = spawn(AERegistry.ENTITY_ENDER_DEMON.get(), 12.5, 0, 0.5);
		// The test builds its own entity type to construct thrown potions with.
		EntityType<ThrownPotion> potionType = new EntityType<>(ThrownPotion::new, MobCategory.MISC, new EntityDimensions(0.25F, 0.25F, false), 4, 10, "potion");
		Potion poisonPotion = new Potion("test:poison", new MobEffectInstance(MobEffects.f_19614_, 100, 0));
		ThrownPotion poison = new ThrownPotion(potionType, this.player, this.level);
		poison.m_37446_(potionStack(poisonPotion.toString()));
		ThrownPotion water = new ThrownPotion(potionType, this.player, this.level);
		// The second stack carries the water id, and potionStack writes it under the Potion tag.
		water.m_37446_(potionStack("minecraft:f_43599_"));

		// The poison splash is reported as handled, yet health stays at 55.
		assertTrue(demon.m_6469_(sources().m_269390_(poison, this.player), 1.0F));
		assertEquals(55.0F, demon.m_21223_());
		// The water splash alone deals its 1 point: 55 becomes 54.
		assertTrue(demon.m_6469_(sources().m_269390_(water, this.player), 1.0F));
		assertEquals(54.0F, demon.m_21223_());

		// A cancelled teleport leaves it where it is, unhurt.
		demon.m_6021_(12.5, 0, 0.5);
		cancelTeleports = true;
		try {
			// With the teleport cancelled, the same splash returns false, and x stays at 12.5.
			assertFalse(demon.m_6469_(sources().m_269390_(poison, this.player), 1.0F));
		} finally {
			cancelTeleports = false;
		}
		assertEquals(12.5D, demon.m_20185_());

		// It does not set out for a player standing in water, but does once the water is gone.
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				this.level.m_7731_(new BlockPos(x, 0, z), Blocks.f_49990_.m_49966_(), 3);
			}
		}
		demon.m_6710_(this.player);
		// For 40 ticks the melee goal must not be running while the player stands in water.
		for (int i = 0; i < 40; i++) {
			Launcher.tick(1);
			assertFalse(demon.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof MeleeAttackGoal), "it went for the water");
		}
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				this.level.m_7731_(new BlockPos(x, 0, z), Blocks.f_50016_.m_49966_(), 3);
			}
		}
		// The target is set again after the water is cleared, and the melee goal must start within
		// 20 ticks.
		demon.m_6710_(this.player);
		boolean goes = false;
		for (int i = 0; i < 20 && !goes; i++) {
			Launcher.tick(1);
			goes = demon.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof MeleeAttackGoal);
		}
		assertTrue(goes);
	}

	private static ItemStack potionStack(String potionId) {
		ItemStack stack = new ItemStack(Items.f_42590_);
		stack.m_41784_().m_128359_("Potion", potionId);
		return stack;
	}

	// ---- J55 cherub ---------------------------------------------------------------------------

	@Test
	void cherubFollowsAFlowerTakesOneAndPoofsIntoPurifyingEssence() {
		floor(Blocks.f_50069_, 0, 40);
		this.player.m_6021_(0.5, 0, 0.5);
		ItemStack flowers = new ItemStack(FLOWER, 3);
		this.player.m_21008_(InteractionHand.MAIN_HAND, flowers);
		CherubEntity cherub = spawn(AERegistry.ENTITY_CHERUB.get(), 8.5, 0, 0.5);
		// 100 ticks for the flower to draw the cherub from 8 blocks to within 4 of the player.
		Launcher.tick(100);
		assertTrue(cherub.m_20280_(this.player) < 4.0D * 4.0D, "not tempted: " + cherub);

		// The cherub takes one flower from the stack of 3, leaving 2.
		assertEquals(InteractionResult.CONSUME, this.player.interactOn(cherub, InteractionHand.MAIN_HAND));
		assertEquals(2, flowers.m_41613_());
		// The player walks 30 blocks off, yet the countdown keeps running.
		this.player.m_6021_(30.5, 0, 0.5);
		Launcher.tick(10);
		// A second flower is turned down and does not restart the count.
		assertEquals(InteractionResult.CONSUME, this.player.interactOn(cherub, InteractionHand.MAIN_HAND));
		assertEquals(2, flowers.m_41613_());
		// Counted from taking the first flower, the cherub is still there after 37 ticks and
		// removed on the 38th (10 + 27 + 1).
		Launcher.tick(27);
		assertFalse(cherub.m_213877_());
		Launcher.tick(1);
		assertTrue(cherub.m_213877_());
		int essence = 0;
		for (ItemEntity drop : all(ItemEntity.class)) {
			assertEquals(AERegistry.ITEM_PURIFYING_ESSENCE.get(), drop.item().m_41720_());
			essence += drop.item().m_41613_();
		}
		// Every dropped item must be purifying essence, between 1 and 4 in total.
		assertTrue(essence >= 1 && essence <= 4, "essence: " + essence);
	}

	@Test
	void cherubTakesNoFallLavaOrDrowningDamage() {
		floor(Blocks.f_50069_, 0, 10);
		CherubEntity cherub = spawn(AERegistry.ENTITY_CHERUB.get(), 0.5, 15, 0.5);
		// Dropped from 15 blocks up, it must land within 100 ticks with its full 10 health.
		for (int i = 0; i < 100 && !cherub.m_20096_(); i++) {
			Launcher.tick(1);
		}
		assertTrue(cherub.m_20096_());
		assertEquals(10.0F, cherub.m_21223_());
		assertFalse(cherub.m_6469_(sources().m_269233_(), 4.0F));
		assertFalse(cherub.m_6469_(sources().m_269063_(), 4.0F));
		assertFalse(cherub.m_6469_(sources().m_269047_(), 4.0F));
		assertEquals(10.0F, cherub.m_21223_());
		// The fourth source does hurt it: 10 becomes 6.
		assertTrue(cherub.m_6469_(sources().m_269264_(), 4.0F));
		assertEquals(6.0F, cherub.m_21223_());
	}

	// ---- J56 fairy ----------------------------------------------------------------------------

	@Test
	void fairyFloatsDownNearTheGroundAndIsBottled() {
		floor(Blocks.f_50069_, 0, 40);
		this.player.m_6021_(0.5, 0, 0.5);
		FairyEntity fairy = spawn(AERegistry.ENTITY_FAIRY.get(), 3.5, 12, 0.5);
		// 500 ticks let it settle, then 200 more ticks sample its greatest height above the
		// ground, which must stay at 5 or less.
		Launcher.tick(500);
		double highest = 0;
		for (int i = 0; i < 200; i++) {
			Launcher.tick(1);
			highest = Math.max(highest, RandomFloatAroundGoal.distanceFromGround(fairy, null));
		}
		assertTrue(highest <= 5.0D, "floats " + highest + " above the ground");

		ItemStack bottles = new ItemStack(Items.f_42590_, 2);
		this.player.m_21008_(InteractionHand.MAIN_HAND, bottles);
		// One of the two bottles is used, the fairy is removed, and exactly one bottled fairy ends
		// up in the inventory.
		assertEquals(InteractionResult.CONSUME, this.player.interactOn(fairy, InteractionHand.MAIN_HAND));
		assertTrue(fairy.m_213877_());
		assertEquals(1, bottles.m_41613_());
		int bottled = 0;
		for (int slot = 0; slot < this.player.m_150109_().m_6643_(); slot++) {
			ItemStack stack = this.player.m_150109_().m_8020_(slot);
			if (stack.m_41720_() == AERegistry.ITEM_BOTTLED_FAIRY.get()) {
				bottled += stack.m_41613_();
			}
		}
		assertEquals(1, bottled);

		// With no room left, the bottled fairy is dropped at the player instead.
		ItemStack moreBottles = new ItemStack(Items.f_42590_, 2);
		this.player.m_21008_(InteractionHand.MAIN_HAND, moreBottles);
		// The first 36 slots, except the one holding the bottles, are filled with full stacks of
		// 64, so the bottled fairy cannot fit.
		for (int slot = 0; slot < 36; slot++) {
			if (this.player.m_150109_().m_8020_(slot) != moreBottles) {
				this.player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42416_, 64));
			}
		}
		FairyEntity second = spawn(AERegistry.ENTITY_FAIRY.get(), 1.5, 1, 0.5);
		assertEquals(InteractionResult.CONSUME, this.player.interactOn(second, InteractionHand.MAIN_HAND));
		assertEquals(1, moreBottles.m_41613_());
		// The search box is the player's box grown by 2 blocks, so only a drop at the player is
		// counted.
		List<ItemEntity> dropped = this.level.m_45976_(ItemEntity.class, this.player.m_20191_().m_82400_(2.0D));
		assertEquals(1, dropped.size());
		assertEquals(AERegistry.ITEM_BOTTLED_FAIRY.get(), dropped.get(0).item().m_41720_());
	}

	@Test
	void fairySpawnRuleRefusesASecondFairyInItsBox() {
		floor(Blocks.f_50069_, 0, 30);
		BlockPos pos = new BlockPos(0, 0, 0);
		// With another fairy 10 blocks from the spawn spot, all 60 tries must fail.
		FairyEntity other = spawn(AERegistry.ENTITY_FAIRY.get(), 10.5, 0, 0.5);
		int allowed = 0;
		for (int i = 0; i < 60; i++) {
			allowed += SpawnPlacements.checkSpawnRules(AERegistry.ENTITY_FAIRY.get(), this.level, MobSpawnType.NATURAL, pos, this.level.m_213780_()) ? 1 : 0;
		}
		assertEquals(0, allowed);
		// Moved 25 blocks off, the other fairy no longer blocks, and the tries now pass by chance.
		other.m_6021_(25.5, 0, 0.5);
		for (int i = 0; i < 60; i++) {
			allowed += SpawnPlacements.checkSpawnRules(AERegistry.ENTITY_FAIRY.get(), this.level, MobSpawnType.NATURAL, pos, this.level.m_213780_()) ? 1 : 0;
		}
		// A third of the tries pass by chance.
		assertTrue(allowed > 5 && allowed < 40, "allowed " + allowed + " of 60");
	}
}
