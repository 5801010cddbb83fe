/*
 * Exercises the mod's shield, boots, blade, ingredient items and shot projectiles through one
 * shared in-process game held in Launcher's static fields. Most tests call startOnFloor first,
 * then equip items or spawn entities on the server level, act through the client's mouse handler
 * or use actions, and advance both sides with Launcher.tick before asserting. Because the server
 * and client player are separate objects, each assertion that must hold on both sides loops over
 * the pair. The shield tests reset AwakenedEvil.lastBashTimestamp themselves, since that static
 * field outlives each game start.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.entity.SandwormEntity;
import com.landabex.awakened_evil.entity.WaterSpiritEntity;
import com.landabex.awakened_evil.entity.projectile.BubbleProjectile;
import com.landabex.awakened_evil.entity.projectile.CorrosiveSpitProjectile;
import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.packet.clientbound.ServerboundShieldBashPacket;
import com.landabex.awakened_evil.renderer.BubbleProjectileRenderer;
import com.landabex.awakened_evil.renderer.CorrosiveSpitRenderer;

import host.Launcher;

/**
 * J27-J30 and J57: the spiked shield's bash, the climbing boots, the blade of the elements, the
 * ingredient items and the two shot projectiles, used by the logged-in player on a stone floor.
 */
class EquipmentJobsTest {

	/**
	 * Every spawn and block placement in these tests goes to this one server level, so the client
	 * sees each entity only after a tick has passed.
	 */
	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	/** A new game with a stone floor at y 64; both sides of the player stand at (0.5, 65, 0.5) facing +z. */
	private static void startOnFloor() {
		TestGame.start();
		// The floor spans x and z from -12 to 12, 625 blocks in all, enough for the farthest spawn
		// at x 8.0 and the wall built later at z 9.
		for (int x = -12; x <= 12; x++) {
			for (int z = -12; z <= 12; z++) {
				level().m_7731_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_(), 3);
			}
		}
		// Both player objects are placed and turned the same way, so a check on either side starts
		// from the same position and facing.
		for (Player player : List.<Player>of(Launcher.serverPlayer, Launcher.localPlayer)) {
			player.m_6021_(0.5, 65, 0.5);
			player.m_146922_(0.0F);
			player.m_146926_(0.0F);
		}
		// The ticks let the floor and the new positions take effect on both sides before any test
		// acts.
		Launcher.tick(3);
	}

	/** Puts a stack of the item into the slot of the player, on the server and on the client. */
	private static void equip(EquipmentSlot slot, Item item) {
		// Each side gets its own new stack, so the tag flags checked later ("InUse", "MainHand")
		// are set separately on each side.
		Launcher.serverPlayer.putInSlot(slot, new ItemStack(item));
		Launcher.localPlayer.putInSlot(slot, new ItemStack(item));
	}

	private static void leftClick() {
		// A press and then a release make one full click through the client's own mouse handler,
		// so a held item can cancel it as it would a real click.
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
	}

	private static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		return spawn(type, x, y, z, Vec3.f_82478_);
	}

	/** Adds an entity moving at the motion; the client's copy starts with the same motion. */
	private static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z, Vec3 motion) {
		T entity = type.m_20615_(level());
		entity.m_20343_(x, y, z);
		entity.m_20256_(motion);
		// The entity joins the level only after its position and motion are set, which is what
		// lets the client's copy start with the same motion.
		level().m_7967_(entity);
		return entity;
	}

	/**
	 * Each axis must be exactly negated within 1e-9; for example a motion of (-0.5, 0.1, 0.2) must
	 * read (0.5, -0.1, -0.2) afterwards.
	 */
	private static void assertTurnedBack(Vec3 before, Entity shot) {
		assertEquals(-before.f_82479_, shot.m_20184_().f_82479_, 1e-9);
		assertEquals(-before.f_82480_, shot.m_20184_().f_82480_, 1e-9);
		assertEquals(-before.f_82481_, shot.m_20184_().f_82481_, 1e-9);
	}

	// ---- J27 spiked shield ---------------------------------------------------------------

	@Test
	void raisedShieldBashLungesStunsTheMobAheadAndFreesItASecondLater() throws InterruptedException {
		startOnFloor();
		// No bash yet in this client.
		AwakenedEvil.lastBashTimestamp = 0L;
		// The mummy stands 1.5 blocks ahead along +z, the direction the player faces, so the lunge
		// reaches it.
		MummyEntity mummy = spawn(AERegistry.ENTITY_MUMMY.get(), 0.5, 65, 2.0);
		equip(EquipmentSlot.MAINHAND, AERegistry.ITEM_BROWN_SPIKED_SHIELD.get());
		Launcher.tick(1);
		// One tick lets the client receive its copy of the mummy before the shield is raised and
		// the bash is made.
		assertNotNull(Launcher.localPlayer.m_9236_().m_6815_(mummy.m_19879_()), "the client has its copy of the mummy");

		// Raising the shield through the client's use action must set both tag flags on the server
		// stack and on the client stack.
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
		for (Player player : List.<Player>of(Launcher.serverPlayer, Launcher.localPlayer)) {
			assertTrue(player.m_21205_().m_41783_().m_128471_("InUse"));
			assertTrue(player.m_21205_().m_41783_().m_128471_("MainHand"));
		}

		leftClick();
		// Motion is read straight after the click, before any tick, so this is the lunge itself:
		// about 2.2 on z, within 0.05.
		assertEquals(2.2, Launcher.localPlayer.m_20184_().f_82481_, 0.05, "lunges forward on the ground");
		Launcher.tick(1);
		// One tick later x and z motion are both zero, the mummy has no AI, its effect's checked
		// value is 100 and the checked attribute's base value is 0.0.
		assertEquals(0.0, Launcher.localPlayer.m_20184_().f_82479_, "stops on the mob");
		assertEquals(0.0, Launcher.localPlayer.m_20184_().f_82481_);
		assertTrue(mummy.hasNoAi());
		MobEffectInstance slow = mummy.m_21124_(MobEffects.f_19597_);
		assertEquals(100, slow.m_19564_());
		assertEquals(0.0, mummy.m_21051_(Attributes.f_22281_).m_22115_());

		// The release is timed by the wall clock, not by ticks, so the test sleeps a real second;
		// the next tick restores the AI, sets the base value back to 3.0 and empties the bashed
		// set.
		Thread.sleep(1000);
		Launcher.tick(1);
		assertFalse(mummy.hasNoAi());
		assertEquals(3.0, mummy.m_21051_(Attributes.f_22281_).m_22115_());
		assertTrue(ServerboundShieldBashPacket.bashed.isEmpty());
	}

	@Test
	void bashNeedsARaisedShieldAndTheCooldownWhichTheBarShowsAndTheServerIgnoresNoLivingTarget() {
		startOnFloor();
		AwakenedEvil.lastBashTimestamp = 0L;
		equip(EquipmentSlot.MAINHAND, AERegistry.ITEM_BROWN_SPIKED_SHIELD.get());
		Launcher.tick(1);
		ItemStack otherShield = new ItemStack(AERegistry.ITEM_BLUE_SPIKED_SHIELD.get());
		// A second shield that is never worn is used to read the bar; before any bash it shows
		// none.
		assertFalse(otherShield.m_41720_().m_142522_(otherShield), "no bar on an unworn shield without a bash");

		leftClick();
		// Without a raised shield the click changes neither the timestamp nor the player's z
		// motion.
		assertEquals(0L, AwakenedEvil.lastBashTimestamp, "a lowered shield does not bash");
		assertEquals(0.0, Launcher.localPlayer.m_20184_().f_82481_, 1e-9);

		// Raised, then let go: lowered on both sides, so still no bash.
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
		// releaseUse after useInHand must clear "InUse" on both sides, so the next click still
		// finds a lowered shield.
		Minecraft.m_91087_().actions.releaseUse(Launcher.localPlayer);
		for (Player player : List.<Player>of(Launcher.serverPlayer, Launcher.localPlayer)) {
			assertFalse(player.m_21205_().m_41783_().m_128471_("InUse"));
		}
		leftClick();
		assertEquals(0L, AwakenedEvil.lastBashTimestamp, "a released shield does not bash");

		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
		leftClick();
		// Only this third try, with the shield raised, records a bash time above zero.
		long bashedAt = AwakenedEvil.lastBashTimestamp;
		assertTrue(bashedAt > 0L);
		// Two ticks later a second click leaves the timestamp and the motion unchanged, since the
		// cooldown is still running.
		Launcher.tick(2);
		Vec3 motion = Launcher.localPlayer.m_20184_();
		leftClick();
		assertEquals(bashedAt, AwakenedEvil.lastBashTimestamp, "no second bash within 10 s");
		assertEquals(motion, Launcher.localPlayer.m_20184_());
		// Every spiked shield's durability bar shows the running cooldown.
		assertTrue(otherShield.m_41720_().m_142522_(otherShield));
		// The unworn shield now shows a bar with a checked value of 255 and a width from 1 to 13
		// that tracks the cooldown left.
		assertEquals(255, otherShield.m_41720_().m_142159_(otherShield));
		int width = otherShield.m_41720_().m_142158_(otherShield);
		assertTrue(width > 0 && width <= 13, "the bar shows the remaining cooldown: " + width);

		// A packet naming no entity, or an entity that is not living, stuns nothing.
		ItemEntity item = spawn(ItemEntity.TYPE, 0.5, 65, 2.0);
		// Both packets are sent straight to the server, so the client-side checks on the shield
		// are skipped; after one tick the bashed set must still be empty.
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundShieldBashPacket((Entity) null), PacketDistributor.SERVER.noArg());
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundShieldBashPacket(item), PacketDistributor.SERVER.noArg());
		Launcher.tick(1);
		assertTrue(ServerboundShieldBashPacket.bashed.isEmpty());
	}

	// ---- J28 spiked climbing boots -------------------------------------------------------

	@Test
	void wornClimbingBootsRaiseTheStepUnlessSneakingAndTakenOffLowerIt() {
		startOnFloor();
		equip(EquipmentSlot.FEET, AERegistry.ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS.get());
		Launcher.tick(1);
		List<Player> sides = List.of(Launcher.serverPlayer, Launcher.localPlayer);
		for (Player player : sides) {
			// With the boots worn the step reads 1.99 on both sides; crouching for one tick drops
			// it to 0.6, and standing up brings back 1.99.
			assertEquals(1.99F, player.m_274421_());
			player.crouch(true);
		}
		Launcher.tick(1);
		for (Player player : sides) {
			assertEquals(0.6F, player.m_274421_());
			player.crouch(false);
		}
		Launcher.tick(1);
		for (Player player : sides) {
			assertEquals(1.99F, player.m_274421_());
			// Taken off into the first hotbar slot, next to an empty hand.
			player.m_150109_().hotbarSlot = 1;
			player.m_150109_().m_6836_(0, player.m_6844_(EquipmentSlot.FEET));
			player.putInSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
		}
		Launcher.tick(1);
		for (Player player : sides) {
			assertEquals(0.6F, player.m_274421_());
			// Slot 0 is emptied back into the feet slot, and one tick later the raised step
			// returns.
			player.putInSlot(EquipmentSlot.FEET, player.m_150109_().m_8016_(0));
		}
		Launcher.tick(1);
		for (Player player : sides) {
			assertEquals(1.99F, player.m_274421_());
			// Taken off and dropped, so no longer in the inventory at all.
			player.putInSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
		}
		Launcher.tick(1);
		for (Player player : sides) {
			assertEquals(0.6F, player.m_274421_());
		}
	}

	// ---- J29 blade of the elements -------------------------------------------------------

	@Test
	void bladeIgnitesInTheHandThenItsSwingTurnsShotsBackButNotLargeFireballs() {
		startOnFloor();
		// Only the server player gets the blade; the client's stack arrives through the game's own
		// sync over the next tick.
		Launcher.serverPlayer.putInSlot(EquipmentSlot.MAINHAND, new ItemStack(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get()));
		Launcher.tick(1);
		ItemStack serverBlade = Launcher.serverPlayer.m_21205_();
		assertTrue(serverBlade.m_41783_().m_128441_("LookupId"), "the server names the stack");
		// The server's stack reaches the client as a copy, LookupId included.
		Launcher.tick(1);
		ItemStack clientBlade = Launcher.localPlayer.m_21205_();
		assertEquals(serverBlade.m_41783_().m_128342_("LookupId"), clientBlade.m_41783_().m_128342_("LookupId"));
		// The client looks up the blade's animation state by its stack; that state object is read
		// again and again below as ticks pass.
		BladeOfTheElementsItem.AnimationStateInfo state = BladeOfTheElementsItem.getAnimationStateForItem(clientBlade);

		// Until ignited, a left-click is cancelled: no swing, the shot flies on.
		BubbleProjectile bubble = spawn(AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), 3.5, 66, 0.5, new Vec3(0.0, 0.0, 0.5));
		leftClick();
		assertEquals(new Vec3(0.0, 0.0, 0.5), bubble.m_20184_());
		assertFalse(Launcher.localPlayer.f_20911_);

		List<Level.PlayedSound> sounds = Launcher.localPlayer.m_9236_().playedSounds();
		// Clearing the list makes the ignite sound its first entry, so index 0 can be checked
		// after the next step.
		sounds.clear();
		// The loop stops one tick before BEGIN_IGNITE_TICK; state is still 0 there, and the very
		// next tick moves it to 1.
		while (state.inertTicks < BladeOfTheElementsItem.BEGIN_IGNITE_TICK - 1) {
			Launcher.tick(1);
		}
		assertEquals(0, state.state);
		Launcher.tick(1);
		assertEquals(1, state.state);
		assertEquals(AERegistry.SOUND_BLADE_IGNITE.get(), sounds.get(0).sound());
		// Once inertTicks reaches BEGIN_IDLE_TICK the state is 2, and the latest sound played is
		// the hum.
		while (state.inertTicks < BladeOfTheElementsItem.BEGIN_IDLE_TICK) {
			Launcher.tick(1);
		}
		assertEquals(2, state.state);
		assertEquals(AERegistry.SOUND_BLADE_HUM.get(), sounds.get(sounds.size() - 1).sound(), "hums at tick 27");

		// The host's large fireball type.
		EntityType<LargeFireball> fireballType = EntityType.Builder.m_20704_(LargeFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("fireball");
		// The near bubble is 3 blocks off on x and the fireball 4 blocks off on the other side;
		// the far bubble is 7.5 blocks off, which the assertion counts as outside the box.
		Vec3 toPlayer = new Vec3(-0.5, 0.1, 0.2);
		bubble = spawn(AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), 3.5, 66, 0.5, toPlayer);
		LargeFireball fireball = spawn(fireballType, -3.5, 66, 0.5, new Vec3(0.5, 0.0, 0.0));
		BubbleProjectile far = spawn(AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), 8.0, 66, 0.5, toPlayer);
		leftClick();
		assertTurnedBack(toPlayer, bubble);
		// The client's copy of the bubble must be turned back as well, not just the server's.
		assertTurnedBack(toPlayer, Launcher.localPlayer.m_9236_().m_6815_(bubble.m_19879_()));
		assertEquals(new Vec3(0.5, 0.0, 0.0), fireball.m_20184_());
		assertEquals(toPlayer, far.m_20184_(), "outside the 10 x 4 x 10 box");

		// A left-click on a mob within reach hits it on both sides: 1 + 4 (netherite) + 7. The mob
		// beside it, inside the blade's wide sweep box but outside a plain sword's, takes a sweep hit.
		MummyEntity target = spawn(AERegistry.ENTITY_MUMMY.get(), 0.5, 65, 2.5);
		MummyEntity beside = spawn(AERegistry.ENTITY_MUMMY.get(), 3.0, 65, 2.5);
		// A wood sword's sweep box, built from the same stack, player and target, must miss the
		// mummy 2.5 blocks to the side, so any sweep damage it takes comes from the blade's wider
		// box.
		assertFalse(new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties()).getSweepHitBox(serverBlade, Launcher.serverPlayer, target).overlaps(beside.m_20191_()));
		sounds.clear();
		leftClick();
		// Starting from 20 health, the target ends at 8 and the mummy beside it at 19.
		assertEquals(20.0F - 12.0F, target.m_21223_());
		assertEquals(20.0F - 1.0F, beside.m_21223_());
		assertTrue(sounds.stream().anyMatch(sound -> sound.sound() == AERegistry.SOUND_BLADE_HIT.get()), "the client's hit sound");
	}

	// ---- J30 ingredient items ------------------------------------------------------------

	@Test
	void ingredientsAreRegisteredAsPlainItemsWithTheirStackSizes() {
		// Only the registries are needed here, so no floor is laid.
		TestGame.start();
		List<String> plain = List.of("heart_of_fire", "heart_of_water", "heart_of_earth", "heart_of_air", "cloth_scraps",
				"blue_ash", "yellow_ash", "orange_ash", "brown_ash", "black_ash", "light_gray_ash", "white_ash", "green_ash",
				"red_ash", "gray_ash", "gray_focusing_crystal", "ultrasharp_claw", "bubble", "corrosive_spit");
		for (String name : plain) {
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(AwakenedEvil.MODID, name));
			// Item itself, or a subclass that overrides nothing (bubble, corrosive_spit).
			assertTrue(item.getClass() == Item.class || item.getClass().getSuperclass() == Item.class
					&& item.getClass().getDeclaredMethods().length == 0, name);
			assertEquals(64, new ItemStack(item).m_41741_(), name);
		}
		// Each of the four essences must be exactly Item and have a stack size of 120 instead of
		// 64.
		for (String name : List.of("essence_of_fire", "essence_of_water", "essence_of_air", "essence_of_earth")) {
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(AwakenedEvil.MODID, name));
			assertEquals(Item.class, item.getClass(), name);
			assertEquals(120, new ItemStack(item).m_41741_(), name);
		}
	}

	// ---- J57 projectiles -----------------------------------------------------------------

	@Test
	void shotBubbleAndSpitHitDrawnAsTheirItemsAndAMissLiesUntakenUntilTick200() {
		startOnFloor();
		// On hard the shots spread least, so that they hit the mummy six blocks away.
		level().changeDifficulty(Difficulty.HARD);
		// The spirit and the mummy are 6 blocks apart on z, at the same x.
		MummyEntity target = spawn(AERegistry.ENTITY_MUMMY.get(), 5.5, 65, 3.5);
		WaterSpiritEntity spirit = spawn(AERegistry.ENTITY_WATER_SPIRIT.get(), 5.5, 65, -2.5);
		target.m_21557_(true);
		spirit.m_21557_(true);
		Launcher.tick(1);

		// The client's rendered stack count is taken before the shot, as a baseline for checking
		// that the bubble is drawn as its item.
		int drawn = Minecraft.m_91087_().m_91291_().renderedStackCount();
		spirit.m_6504_(target, 1.0F);
		// The shot is found within 2.0 blocks of the shooter's box; get(0) requires that the
		// attack spawned one.
		BubbleProjectile bubble = level().m_45976_(BubbleProjectile.class, spirit.m_20191_().m_82400_(2.0)).get(0);
		Entity clientBubble = Launcher.localPlayer.m_9236_().m_6815_(bubble.m_19879_());
		assertTrue(Minecraft.m_91087_().entityRenderers().rendererFor(clientBubble) instanceof BubbleProjectileRenderer);
		Launcher.tick(1);
		assertTrue(Minecraft.m_91087_().m_91291_().renderedStackCount() > drawn, "drawn as its item while it flies");
		// The bubble gets at most 20 ticks to hit and be removed.
		for (int i = 0; i < 20 && !bubble.m_213877_(); i++) {
			Launcher.tick(1);
		}
		assertTrue(bubble.m_213877_(), "the bubble hit");
		float health = target.m_21223_();
		// The hit must take at least 5 health off the mummy's maximum.
		assertTrue(health <= target.m_21233_() - 5.0F, "health " + health);

		spirit.m_146870_();
		SandwormEntity worm = spawn(AERegistry.ENTITY_SANDWORM.get(), 5.5, 65, -2.5);
		worm.m_21557_(true);
		// The mummy's hurt time runs out first.
		Launcher.tick(20);
		worm.m_6504_(target, 1.0F);
		CorrosiveSpitProjectile spit = level().m_45976_(CorrosiveSpitProjectile.class, worm.m_20191_().m_82400_(2.0)).get(0);
		assertTrue(Minecraft.m_91087_().entityRenderers().rendererFor(Launcher.localPlayer.m_9236_().m_6815_(spit.m_19879_())) instanceof CorrosiveSpitRenderer);
		for (int i = 0; i < 20 && !spit.m_213877_(); i++) {
			Launcher.tick(1);
		}
		assertTrue(spit.m_213877_(), "the spit hit");
		assertTrue(target.m_21223_() < health);
		MobEffectInstance poison = target.m_21124_(MobEffects.f_19614_);
		// Poison is the proof that this hit came from the spit, and its checked value must be 1.
		assertEquals(1, poison.m_19564_());

		// A spit whose target is gone sticks in the wall behind it, is not taken by the player
		// standing at it and is gone once it is 200 ticks old.
		for (int x = 0; x <= 10; x++) {
			for (int y = 65; y <= 70; y++) {
				level().m_7731_(new BlockPos(x, y, 9), Blocks.f_50069_.m_49966_(), 3);
			}
		}
		worm.m_6504_(target, 1.0F);
		CorrosiveSpitProjectile miss = level().m_45976_(CorrosiveSpitProjectile.class, worm.m_20191_().m_82400_(2.0)).get(0);
		// The target is removed only after the spit has been fired, so the shot flies on with
		// nothing to hit.
		target.m_146870_();
		// Within 40 ticks the spit must be stuck.
		for (int i = 0; i < 40 && !miss.stuck(); i++) {
			Launcher.tick(1);
		}
		assertTrue(miss.stuck());
		assertEquals(AbstractArrow.Pickup.DISALLOWED, miss.f_36705_);
		// The player is moved to stand half a block in front of the stuck spit, to check that it
		// is not picked up.
		Launcher.serverPlayer.m_6021_(miss.m_20185_(), 65, miss.m_20189_() - 0.5);
		// At age 199 the spit is still present; one more tick brings it to 200, and it is then
		// removed.
		while (miss.f_19797_ < 199) {
			Launcher.tick(1);
		}
		assertFalse(miss.m_213877_());
		Launcher.tick(1);
		assertTrue(miss.m_213877_());
		// The player's inventory must still be empty, so standing next to the spit took nothing.
		assertTrue(Launcher.serverPlayer.m_150109_().m_7983_(), "nothing was picked up");
	}
}
