/*
 * Drives the game through Launcher to check three items end to end: a bottled fairy that is
 * released on use and revives a player from a lethal hit, an ender hourglass that slows nearby
 * mobs and holds projectiles, and an improvised bandage that heals after a long use unless an
 * entity's hit cuts it short. Each test starts a fresh game with startHolding, which gives the
 * same stack to both the server player and the local player. Each test then uses the item through
 * the client's use action and advances time with Launcher.tick. Assertions read the mod's static
 * state, such as AwakenedEvil's cooldown and fairy maps, BottledFairyItem.nextUseTick and
 * EnderHourglassItem's fields, as well as the entities found by all.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.entity.FairyEntity;
import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.entity.StalkerEntity;
import com.landabex.awakened_evil.entity.projectile.BubbleProjectile;
import com.landabex.awakened_evil.item.BottledFairyItem;
import com.landabex.awakened_evil.item.EnderHourglassItem;

import host.Launcher;

/** J17 bottled fairy and revive, J18 ender hourglass, J19 improvised bandage. */
class FairyHourglassBandageTest {

	/** A fresh game whose player stands on a stone floor (on both sides), holding the stack on both sides. */
	private static ServerPlayer startHolding(Supplier<? extends Item> held, int count) {
		TestGame.start();
		Item item = held.get();
		// The floor covers x and z from -3 to 3 at y -1, a 7 by 7 patch under the start. It is
		// written into the server's level and the client's level alike, so both players stand on
		// it.
		for (Level level : List.<Level>of(Launcher.server.m_129783_(), Launcher.minecraft.f_91073_)) {
			for (int x = -3; x <= 3; x++) {
				for (int z = -3; z <= 3; z++) {
					level.m_7731_(new BlockPos(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
				}
			}
		}
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
		// Two ticks run before the player is returned, so each test begins after the new blocks
		// and stacks have gone through the game's tick.
		Launcher.tick(2);
		return Launcher.serverPlayer;
	}

	private static void use() {
		// The use starts on the local player, but the tests read its results from the server
		// player and the server level.
		Launcher.minecraft.actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
	}

	private static <T extends Entity> List<T> all(Class<T> type) {
		// Any instance of the class, including a subclass, is kept and cast, in the order the
		// server level yields its entities.
		return Launcher.server.m_129783_().allEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private static int count(Player player, Item item) {
		int total = 0;
		// Adds up matching stack sizes over every slot, so items split across several stacks are
		// summed. Zero means none anywhere in the inventory.
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			ItemStack stack = player.m_150109_().m_8020_(i);
			total += stack.m_150930_(item) ? stack.m_41613_() : 0;
		}
		return total;
	}

	private static DamageSource generic(Player player) {
		// An ordinary hit with no attacking entity, used both for lethal hits and for the bandage
		// hit that must not interrupt.
		return player.m_269291_().m_269264_();
	}

	@Test
	void usingABottledFairyReleasesItAndGivesBackABottle() {
		ServerPlayer player = startHolding(AERegistry.ITEM_BOTTLED_FAIRY, 2);
		use();
		assertEquals(1, player.m_21205_().m_41613_());
		assertEquals(1, count(player, Items.f_42590_));
		List<FairyEntity> fairies = all(FairyEntity.class);
		assertEquals(1, fairies.size());
		// The fairy's position raised by 0.15 lies exactly 1.1 from the player's eyes.
		Vec3 released = fairies.get(0).m_20182_().m_82520_(0.0, 0.15, 0.0);
		assertEquals(1.1, released.m_82554_(player.m_146892_()), 1e-6);
	}

	@Test
	void aLethalHitIsRevivedByABottledFairy() {
		ServerPlayer player = startHolding(AERegistry.ITEM_ENDER_HOURGLASS, 1);
		// The fairies sit in slot 9 while the hand holds an hourglass, so the revive must find
		// them away from the hand. One of the two gets spent.
		player.m_150109_().m_6836_(9, new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get(), 2));
		// A 400-tick effect given beforehand, which the revive is expected to clear.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
		Vec3 start = player.m_20182_();

		// 100 damage exceeds the player's health, so only the revive keeps the player alive.
		player.m_6469_(generic(player), 100.0F);

		assertEquals(0.5F, player.m_21223_());
		assertFalse(player.m_21224_());
		assertEquals(1, player.m_150109_().m_8020_(9).m_41613_());
		assertTrue(player.m_20147_());
		assertNull(player.m_21124_(MobEffects.f_19614_));
		assertEquals(2, player.m_21124_(MobEffects.f_19605_).m_19564_());
		assertEquals(120, player.m_21124_(MobEffects.f_19605_).duration());
		assertEquals(100, player.m_21124_(MobEffects.f_19597_).m_19564_());
		// The server counts 6000 ticks per player UUID, and the client's next-use tick is the
		// current tick plus the same 6000.
		assertEquals(6000, AwakenedEvil.bottledFairyCooldown.get(player.m_20148_()));
		assertEquals(AwakenedEvil.currentTick + 6000, BottledFairyItem.nextUseTick);
		assertEquals(CameraType.THIRD_PERSON_BACK, Launcher.minecraft.f_91066_.m_92176_());
		FairyEntity fairy = all(FairyEntity.class).get(0);
		assertTrue(fairy.hasNoAi());
		assertTrue(fairy.m_20147_());

		// Pinned, and attacks, item use and jumps are refused.
		StalkerEntity stalker = AERegistry.ENTITY_STALKER.get().m_20615_(player.m_9236_());
		// The stalker stands one block east of the start, inside attack reach. The unchanged
		// health confirms the refused attack dealt nothing.
		stalker.m_6034_(start.f_82479_ + 1.0, start.f_82480_, start.f_82481_);
		player.m_9236_().m_7967_(stalker);
		assertFalse(player.attack(stalker));
		assertEquals(stalker.m_21233_(), stalker.m_21223_());
		use();
		assertEquals(1, player.m_21205_().m_41613_());
		// Moved 2 blocks east and asked to jump, the player is back at the start after one tick
		// with no upward motion.
		player.m_6034_(start.f_82479_ + 2.0, start.f_82480_, start.f_82481_);
		player.wantJump(true);
		Launcher.tick(1);
		player.wantJump(false);
		assertEquals(start, player.m_20182_());
		assertTrue(player.m_20184_().f_82480_ <= 0.0, "y motion " + player.m_20184_());
		Launcher.tick(19);

		// The fairy circles the player and rises.
		double radius = Math.hypot(fairy.m_20185_() - start.f_82479_, fairy.m_20189_() - start.f_82481_);
		assertTrue(radius > 0.55 && radius < 1.15, "radius " + radius);
		assertTrue(fairy.m_20186_() > start.f_82480_ + 0.15);
		assertTrue(player.m_20147_());

		// 120 ticks after the hit the fairy still exists. The next tick removes it, ends the
		// pinning and empties fairyTicksRemaining.
		Launcher.tick(100);
		assertFalse(fairy.m_213877_());
		Launcher.tick(1);
		assertTrue(fairy.m_213877_());
		assertFalse(player.m_20147_());
		assertTrue(AwakenedEvil.fairyTicksRemaining.isEmpty());
	}

	@Test
	void theCooldownAndTheBypassTagKeepTheFairyFromReviving() {
		// Damage in the bypass tag kills a player who has a fairy and no cooldown.
		ServerPlayer player = startHolding(AERegistry.ITEM_BOTTLED_FAIRY, 1);
		// The new damage type joins the bypass tag only for this one hit. The finally block
		// removes it so later tests sharing the tag are unaffected.
		DamageType outOfWorld = new DamageType("test_out_of_world");
		DamageTypeTags.f_268738_.add(outOfWorld);
		try {
			player.m_6469_(new DamageSource(outOfWorld), 100.0F);
		} finally {
			DamageTypeTags.f_268738_.remove(outOfWorld);
		}
		assertTrue(player.m_21224_());
		assertEquals(1, player.m_21205_().m_41613_());
		assertTrue(all(FairyEntity.class).isEmpty());

		// The cooldown counts down while online, synced every 590 ticks; a lethal hit during it kills.
		player = startHolding(AERegistry.ITEM_BOTTLED_FAIRY, 2);
		player.m_6469_(generic(player), 100.0F);
		// The cooldown drops by one a tick: 6000 - 99 = 5901. On the next tick it reaches 5900,
		// and nextUseTick is recomputed as that tick plus 5900, changing from the value set at the
		// revive.
		Launcher.tick(99);
		assertEquals(5901, AwakenedEvil.bottledFairyCooldown.get(player.m_20148_()));
		int before = AwakenedEvil.currentTick;
		int synced = BottledFairyItem.nextUseTick;
		Launcher.tick(1);
		assertEquals(before + 1 + 5900, BottledFairyItem.nextUseTick);
		assertTrue(BottledFairyItem.nextUseTick != synced);
		// By now 130 ticks have passed since the revive, so the pinning is over. The next lethal
		// hit kills despite the second fairy in hand, because the cooldown still runs.
		Launcher.tick(30);
		assertFalse(player.m_20147_());
		player.m_6469_(generic(player), 100.0F);
		assertTrue(player.m_21224_());
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void theEnderHourglassSlowsMobsAndHoldsProjectilesButNotPlayers() {
		ServerPlayer player = startHolding(AERegistry.ITEM_ENDER_HOURGLASS, 2);
		ServerLevel level = player.m_284548_();
		// The near mob is 10 blocks east and the far one 400. The far one stays untouched and
		// serves as the baseline for the motion ratios.
		MummyEntity near = mob(level, 10.0);
		MummyEntity far = mob(level, 400.0);
		use();
		assertEquals(1, player.m_21205_().m_41613_());
		assertEquals(200, EnderHourglassItem.remainingTicks);

		Launcher.tick(1);
		assertEquals(2, near.m_21124_(MobEffects.f_19597_).m_19564_());
		assertNull(far.m_21124_(MobEffects.f_19597_));
		// The hourglass scales the near mob's x motion by 0.7 and its y motion by 0.5 relative to
		// the baseline.
		assertEquals(0.7 * far.m_20184_().f_82479_, near.m_20184_().f_82479_, 1e-9);
		assertEquals(0.5 * far.m_20184_().f_82480_, near.m_20184_().f_82480_, 1e-9);
		assertNull(player.m_21124_(MobEffects.f_19597_));

		// The shots are spawned 150 ticks after the use. The one above the player is held, and the
		// one 400 blocks away flies freely.
		Launcher.tick(149);
		BubbleProjectile heldShot = shot(level, 0.0);
		BubbleProjectile freeShot = shot(level, 400.0);
		Launcher.tick(1);
		Vec3 held = heldShot.m_20184_();
		assertEquals(0.1 * freeShot.m_20184_().f_82479_, held.f_82479_, 1e-9);
		// At 199 ticks the hourglass is still on, and the held shot's velocity has not changed
		// since it was first slowed.
		Launcher.tick(48);
		assertTrue(EnderHourglassItem.enderHourglassEnabled);
		assertEquals(held, heldShot.m_20184_());

		// The 200th tick turns the hourglass off. The held shot jumps past 1.9 times its held x
		// speed, then slows again on the following tick.
		Launcher.tick(1);
		assertFalse(EnderHourglassItem.enderHourglassEnabled);
		double doubled = heldShot.m_20184_().f_82479_;
		assertTrue(doubled > 1.9 * held.f_82479_, "x " + doubled);
		Launcher.tick(1);
		assertTrue(heldShot.m_20184_().f_82479_ < doubled);
	}

	/** A mob without AI in the air, the distance along x from the player, moving sideways and down. */
	private static MummyEntity mob(ServerLevel level, double dx) {
		MummyEntity mob = AERegistry.ENTITY_MUMMY.get().m_20615_(level);
		mob.m_21557_(true);
		mob.m_6034_(dx, 30.0, 0.0);
		// Sideways motion of 0.2 on x and z gives the hourglass a nonzero velocity to scale.
		mob.m_20256_(new Vec3(0.2, 0.0, 0.2));
		level.m_7967_(mob);
		return mob;
	}

	/** A bubble flying along x, high above the point at the distance along x from the player. */
	private static BubbleProjectile shot(ServerLevel level, double dx) {
		BubbleProjectile shot = AERegistry.ENTITY_BUBBLE_PROJECTILE.get().m_20615_(level);
		// The shot moves at 1 along x at y 60, far above the floor.
		shot.m_6034_(dx, 60.0, 0.0);
		shot.m_20256_(new Vec3(1.0, 0.0, 0.0));
		level.m_7967_(shot);
		return shot;
	}

	@Test
	void aFullBandageUseHealsAndAnEntityHitInterruptsIt() {
		ServerPlayer player = startHolding(AERegistry.ITEM_IMPROVISED_BANDAGE, 3);
		// Health is set to 10 so the 4-point heal is visible and stays below the maximum.
		player.m_21153_(10.0F);
		use();
		// For 38 ticks nothing changes. The 39th tick finishes the use, adding 4 health and
		// consuming one bandage.
		Launcher.tick(38);
		assertEquals(10.0F, player.m_21223_());
		assertEquals(3, player.m_21205_().m_41613_());
		Launcher.tick(1);
		assertEquals(14.0F, player.m_21223_());
		assertEquals(2, player.m_21205_().m_41613_());

		// Damage with no entity does not interrupt; a mob's hit does, and a new use is then refused.
		use();
		Launcher.tick(5);
		// Five ticks into a new use, a hit with no entity leaves the bandage in use.
		player.m_6469_(generic(player), 1.0F);
		assertTrue(player.m_21211_().m_150930_(AERegistry.ITEM_IMPROVISED_BANDAGE.get()));
		Launcher.tick(11);
		StalkerEntity stalker = AERegistry.ENTITY_STALKER.get().m_20615_(player.m_9236_());
		// The stalker is created but never added to the level; it only supplies an entity for the
		// damage source, and its hit stops the use.
		player.m_6469_(player.m_269291_().m_269333_(stalker), 1.0F);
		assertTrue(player.m_21211_().m_41619_());
		// The refused use and the unchanged count of 2 after 40 more ticks show that neither the
		// interrupted use nor the refused one healed or consumed a bandage.
		use();
		assertTrue(player.m_21211_().m_41619_());
		Launcher.tick(40);
		assertEquals(2, player.m_21205_().m_41613_());
	}
}
