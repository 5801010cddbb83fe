package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerFlyableFallEvent;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.landabex.awakened_evil.AwakenedEvil.GrappleInfo;
import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;
import com.landabex.awakened_evil.packet.clientbound.ServerboundBreakTetherPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHurtMePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundTetherLengthPacket;

import host.Launcher;

/**
 * J16, the grappling hook: the player uses it on both sides, the hook flies on the server and as
 * its tracked copy on the client, both players' ticks run the tether physics, Space and Ctrl are
 * read from the window, and the client's reports reach the server through the mod's channel.
 */
class GrapplingHookTest {
	/** Fall distances the host reported for players that may fly, server side. */
	private static final List<Float> falls = new ArrayList<>();

	static {
		MinecraftForge.EVENT_BUS.addListener((PlayerFlyableFallEvent event) -> {
			if (!event.getEntity().m_9236_().f_46443_) {
				falls.add(event.getDistance());
			}
		});
	}

	private ServerLevel level;

	@BeforeEach
	void boot() {
		TestGame.start();
		Minecraft.m_91087_().m_91268_().releaseAllKeys();
		level = Launcher.server.m_129783_();
		// A stone floor (top at y 64) and a stone ceiling (underside at y 74).
		for (int x = -12; x <= 12; x++) {
			for (int z = -12; z <= 12; z++) {
				setStone(x, 63, z);
				setStone(x, 74, z);
			}
		}
		for (Player player : players()) {
			player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		}
	}

	@Test
	void theHookTethersThePlayerWhoClimbsWithSpaceDescendsWithCtrlAndItDespawns() {
		place(0.5, 64, 0.5, -90.0F);
		use();
		CompoundTag tag = Launcher.serverPlayer.m_21205_().m_41783_();
		assertTrue(tag.m_128471_("Launched"));
		LaunchedGrapplingHook hook = assertInstanceOf(LaunchedGrapplingHook.class, level.m_6815_(tag.m_128451_("LaunchedEntityId")));
		assertInstanceOf(LaunchedGrapplingHook.class, Minecraft.m_91087_().f_91073_.m_6815_(hook.m_19879_()));
		Launcher.tick(1);
		assertEquals(hook.m_20182_(), info(Launcher.serverPlayer).hookPos);
		assertEquals(0.0F, info(Launcher.serverPlayer).grappleTetherDistance);

		tickUntilHooked();
		long hitTick = Launcher.server.ticksRun();
		double hookY = info(Launcher.serverPlayer).hookPos.f_82480_;
		assertTrue(hookY >= 74.0D && hookY < 74.2D, "the hook sticks in the ceiling: " + hookY);
		for (Player player : players()) {
			GrappleInfo info = info(player);
			assertEquals(info.hookPos.m_82554_(player.m_20182_()), info.grappleTetherDistance, 0.01D);
			assertEquals(30.0F, info.grappleMaximumTetherDistance);
		}

		// Space, read at the frame, climbs 0.12 a tick from the next tick on, shortening the tether.
		key(GLFW.GLFW_KEY_SPACE, true);
		Launcher.tick(1);
		double y = Launcher.localPlayer.m_20186_();
		float tether = info(Launcher.localPlayer).grappleTetherDistance;
		Launcher.tick(10);
		for (Player player : players()) {
			assertEquals(y + 1.2D, player.m_20186_(), 1.0E-6D);
			assertEquals(info(player).hookPos.m_82554_(player.m_20182_()) + 0.12D, info(player).grappleTetherDistance, 0.01D);
		}
		// The climb stops once the player is no more than 2 below the hook.
		Launcher.tick(60);
		double below = hookY - Launcher.serverPlayer.m_20186_();
		assertTrue(below <= 2.0D && below > 1.88D, "climbed to " + below + " below the hook");
		Launcher.tick(5);
		assertEquals(hookY - below, Launcher.serverPlayer.m_20186_(), 1.0E-6D);

		// Ctrl, right under the hook, descends 0.24 a tick and lets the tether follow.
		key(GLFW.GLFW_KEY_SPACE, false);
		key(GLFW.GLFW_KEY_LEFT_CONTROL, true);
		Launcher.tick(1);
		y = Launcher.serverPlayer.m_20186_();
		Launcher.tick(10);
		for (Player player : players()) {
			assertEquals(y - 2.4D, player.m_20186_(), 1.0E-6D);
			assertEquals(info(player).hookPos.m_82554_(player.m_20182_()) - 0.24D, info(player).grappleTetherDistance, 0.02D);
		}

		// The hook despawns on both sides 100 ticks after its hit (the hit tick counts).
		key(GLFW.GLFW_KEY_LEFT_CONTROL, false);
		Launcher.tick((int) (hitTick + 98 - Launcher.server.ticksRun()));
		assertFalse(hook.m_213877_());
		Launcher.tick(1);
		assertTrue(hook.m_213877_());
		assertNull(level.m_6815_(hook.m_19879_()));
		assertNull(Minecraft.m_91087_().f_91073_.m_6815_(hook.m_19879_()));
	}

	@Test
	void aSecondUseLaunchesNothingAndOnlyASneakHalfASecondAfterLaunchRecallsTheHook() throws InterruptedException {
		// Thrown level, the hook flies on over the open ground.
		place(0.5, 64, 0.5, 0.0F);
		use();
		int id = Launcher.serverPlayer.m_21205_().m_41783_().m_128451_("LaunchedEntityId");
		Launcher.tick(1);
		use();
		assertEquals(1, hooks().size());
		assertEquals(id, Launcher.serverPlayer.m_21205_().m_41783_().m_128451_("LaunchedEntityId"));

		crouch(true);
		Launcher.tick(1);
		for (Player player : players()) {
			assertNotNull(info(player).hookPos, "an early sneak is ignored");
			assertTrue(player.m_21205_().m_41783_().m_128471_("Launched"));
		}
		Thread.sleep(500);
		Launcher.tick(1);
		LaunchedGrapplingHook hook = (LaunchedGrapplingHook) level.m_6815_(id);
		assertTrue(hook.didHit);
		assertTrue(hook.lifeSpan > 90 && hook.lifeSpan <= 100);
		for (Player player : players()) {
			assertNull(info(player).hookPos);
			assertEquals(-1.0F, info(player).grappleTetherDistance);
			assertFalse(player.m_21205_().m_41783_().m_128471_("Launched"));
		}

		// With the hook recalled, the next use launches a new one.
		crouch(false);
		use();
		assertEquals(2, hooks().size());
		assertNotEquals(id, Launcher.serverPlayer.m_21205_().m_41783_().m_128451_("LaunchedEntityId"));
	}

	@Test
	void pastTheTetherThePlayerIsPulledBackAndFiveTimesItSneakingOrDroppingTheHookBreaksIt() {
		place(0.5, 64, 0.5, -90.0F);
		use();
		tickUntilHooked();
		GrappleInfo server = info(Launcher.serverPlayer);
		float tether = server.grappleTetherDistance;
		double hookY = server.hookPos.f_82480_;

		place(6.5, 64.5, 0.5, 0.0F);
		assertTrue(server.hookPos.m_82554_(Launcher.serverPlayer.m_20182_()) > tether + 1.0D);
		Launcher.tick(1);
		for (Player player : players()) {
			assertEquals(tether, info(player).hookPos.m_82554_(player.m_20182_()), 0.05D);
		}

		// Just short of five tether lengths it holds; at five it breaks with a chat message.
		place(0.5, hookY - 4.9D * tether, 0.5, 0.0F);
		Launcher.tick(1);
		assertNotNull(server.hookPos);
		place(0.5, hookY - 5.0D * tether - 0.1D, 0.5, 0.0F);
		Launcher.tick(1);
		for (Player player : players()) {
			assertNull(info(player).hookPos);
			assertEquals("The tether broke!", player.messages().get(player.messages().size() - 1).getString());
			assertFalse(player.m_150110_().f_35936_);
		}
		assertFalse(Launcher.serverPlayer.m_21205_().m_41783_().m_128471_("Launched"));

		// Sneaking breaks it.
		place(0.5, 64, 0.5, -90.0F);
		use();
		tickUntilHooked();
		assertTrue(Launcher.serverPlayer.m_150110_().f_35936_);
		crouch(true);
		Launcher.tick(1);
		for (Player player : players()) {
			assertNull(info(player).hookPos);
			assertEquals(0.0F, info(player).grappleTetherDistance);
		}
		crouch(false);

		// Dropping the hook breaks it on the next tick.
		use();
		tickUntilHooked();
		assertTrue(Launcher.localPlayer.dropHeldItem(true));
		for (Player player : players()) {
			assertTrue(info(player).wantToBreakTetherOnNextTick);
			assertNotNull(info(player).hookPos);
		}
		Launcher.tick(1);
		for (Player player : players()) {
			assertNull(info(player).hookPos);
			assertTrue(player.m_21205_().m_41619_());
		}
		assertEquals(1, level.m_6249_(null, Launcher.serverPlayer.m_20191_().m_82400_(3.0D), e -> e instanceof ItemEntity).size());
	}

	@Test
	void ctrlLetsOutRopeToTheMaximumAndTheClientReportsTheTetherEveryTenTicks() {
		// Packets from a player with no grapple entry change nothing.
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundTetherLengthPacket(5.0F, 40.0F), PacketDistributor.SERVER.noArg());
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundBreakTetherPacket(), PacketDistributor.SERVER.noArg());
		Launcher.tick(1);
		assertNull(info(Launcher.serverPlayer));

		// Hooked to the ceiling ahead at about 45 degrees: Ctrl lets out 0.1 a tick up to the maximum.
		place(0.5, 64, 0.5, -45.0F);
		use();
		tickUntilHooked();
		GrappleInfo client = info(Launcher.localPlayer);
		float tether = client.grappleTetherDistance;
		assertTrue(tether > 10.0F && tether < 20.0F, "tether " + tether);
		key(GLFW.GLFW_KEY_LEFT_CONTROL, true);
		Launcher.tick(11);
		assertEquals(tether + 1.0F, client.grappleTetherDistance, 0.01F);
		Launcher.tick(200);
		assertEquals(30.0F, client.grappleMaximumTetherDistance);
		assertEquals(30.0F, client.grappleTetherDistance, 0.001F);
		key(GLFW.GLFW_KEY_LEFT_CONTROL, false);

		// The client reports both lengths on every tenth tick of its player; the server's entry
		// (given another maximum here) follows at the next report, not before.
		while (Launcher.localPlayer.f_19797_ % 10 != 1) {
			Launcher.tick(1);
		}
		GrappleInfo server = info(Launcher.serverPlayer);
		server.grappleMaximumTetherDistance = 40.0F;
		Launcher.tick(9);
		assertEquals(40.0F, server.grappleMaximumTetherDistance);
		Launcher.tick(1);
		assertEquals(30.0F, server.grappleMaximumTetherDistance);
		assertEquals(client.grappleTetherDistance, server.grappleTetherDistance);
	}

	@Test
	void wallHitsAndFallsWhileTetheredHurtAsTheCodeSays() {
		// A wall 3 blocks east of the hook's spot; the player hangs 6.5 below the ceiling hook.
		for (int y = 64; y < 74; y++) {
			for (int z = -12; z <= 12; z++) {
				setStone(3, y, z);
			}
		}
		place(0.5, 64, 0.5, -90.0F);
		use();
		tickUntilHooked();
		key(GLFW.GLFW_KEY_SPACE, true);
		Launcher.tick(30);
		key(GLFW.GLFW_KEY_SPACE, false);
		Launcher.tick(1);

		// Swung slowly into the wall (squared speed under 0.3): no hurt request.
		swing(0.3D, 0.3D);
		Launcher.tick(8);
		assertEquals(20.0F, Launcher.serverPlayer.m_21223_());
		// Swung fast along it (0.6 east, 0.6 south): the client asks to be hurt for the speed it hit at.
		place(0.5, Launcher.serverPlayer.m_20186_(), 0.5, -90.0F);
		swing(0.6D, 0.6D);
		Launcher.tick(8);
		float hurt = 20.0F - Launcher.serverPlayer.m_21223_();
		assertTrue(hurt >= 1.25F * 0.3F && hurt <= 2.0F, "wall damage " + hurt);

		// Let go (sneak), land and recover. The server deals 1.25 times the squared speed, at most 2.
		crouch(true);
		Launcher.tick(1);
		crouch(false);
		Launcher.tick(40);
		float health = Launcher.serverPlayer.m_21223_();
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundHurtMePacket(0.8D), PacketDistributor.SERVER.noArg());
		assertEquals(health - 1.0F, Launcher.serverPlayer.m_21223_(), 1.0E-5F);
		Launcher.tick(11);
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundHurtMePacket(2.0D), PacketDistributor.SERVER.noArg());
		assertEquals(health - 3.0F, Launcher.serverPlayer.m_21223_(), 1.0E-5F);

		// Tethered to the floor from a pillar top, the player steps off and lands: the host leaves a
		// player that may fly unhurt, the mod deals ceil(distance - 3 - jump boost level).
		for (int y = 64; y <= 70; y++) {
			setStone(0, y, -8);
		}
		place(0.5, 71, -7.5, 70.0F);
		Launcher.serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 200, 0));
		use();
		tickUntilHooked();
		health = Launcher.serverPlayer.m_21223_();
		falls.clear();
		swing(0.0D, 1.0D);
		Launcher.tick(20);
		assertEquals(1, falls.size());
		assertTrue(falls.get(0) > 4.0F, "fell " + falls.get(0));
		assertEquals(health - (float) Math.ceil(falls.get(0) - 3.0F - 1.0F), Launcher.serverPlayer.m_21223_(), 1.0E-5F);
	}

	private void setStone(int x, int y, int z) {
		level.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
	}

	private static Player[] players() {
		return new Player[] {Launcher.serverPlayer, Launcher.localPlayer};
	}

	private static GrappleInfo info(Player player) {
		return AwakenedEvil.grappleInfoMap.get(player);
	}

	private List<Entity> hooks() {
		return level.m_6249_(null, Launcher.serverPlayer.m_20191_().m_82400_(100.0D), e -> e instanceof LaunchedGrapplingHook);
	}

	/** Puts the player at the spot on both sides (the stand-in does not sync player moves), at rest, looking along the pitch. */
	private static void place(double x, double y, double z, float pitch) {
		for (Player player : players()) {
			player.m_6021_(x, y, z);
			player.m_20334_(0.0D, 0.0D, 0.0D);
			player.m_146926_(pitch);
		}
	}

	/** Gives the player the same horizontal speed on both sides. */
	private static void swing(double dx, double dz) {
		for (Player player : players()) {
			player.m_20334_(dx, 0.0D, dz);
		}
	}

	private static void crouch(boolean crouching) {
		for (Player player : players()) {
			player.crouch(crouching);
		}
	}

	/** A right-click with the hook: on the client, then on the server. */
	private static void use() {
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
	}

	/** Ticks until the server's hook has struck (its tether is set). */
	private static void tickUntilHooked() {
		for (int ticks = 0; ticks < 20; ticks++) {
			Launcher.tick(1);
			if (info(Launcher.serverPlayer).grappleTetherDistance > 0.0F) {
				return;
			}
		}
		throw new AssertionError("the hook never struck");
	}

	private static void key(int key, boolean down) {
		Minecraft.m_91087_().m_91268_().setKeyDown(key, down);
	}
}
