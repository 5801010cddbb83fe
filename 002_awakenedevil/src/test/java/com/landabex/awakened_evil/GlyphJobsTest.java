package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.block.AscendCircleBlock;
import com.landabex.awakened_evil.block.IlluminateBlock;
import com.landabex.awakened_evil.item.GlyphBlinkItem;

import host.Launcher;

/**
 * J23-J26, the four glyphs, used by the player on both sides: the ascend preview and the climb
 * through the ceiling, the blink teleport, the client-side moving light and the ore sensing with
 * its HUD spark. Stone floor at y 63; the player stands at (0.5, 64, 0.5) looking east (+x).
 */
class GlyphJobsTest {
	/** The host's data: one ore (forge:ores) whose loot is a raw item. */
	private static final Block ORE = Blocks.f_49996_;
	private static final ItemStack RAW = new ItemStack(Items.f_42416_);

	static {
		ForgeRegistries.BLOCKS.tags().addToTag(Tags.Blocks.ORES, ORE);
	}

	private ServerLevel level;

	@BeforeEach
	void boot() {
		TestGame.start();
		level = Launcher.server.m_129783_();
		Launcher.server.m_278653_().put(ORE.m_60589_(), new LootTable(List.of(RAW)));
		for (int x = -3; x <= 12; x++) {
			for (int z = -3; z <= 3; z++) {
				stone(x, 63, z);
			}
		}
		place(0.5, 64, 0.5, 0.0F);
	}

	// ---- J23 ascend ---------------------------------------------------------------------

	@Test
	void ascendPreviewsTheCeilingAndAConfirmedUseLiftsThePlayerThroughItToTheExit() {
		stone(0, 70, 0);
		stone(0, 71, 0);
		stone(0, 72, 0);
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_ASCEND.get());
		Launcher.tick(1);
		// The preview: a green circle under the ceiling (start 0,70,0), exit on top at (0,73,0).
		assertMarker(new BlockPos(0, 70, 0), true);
		assertEquals(new BlockPos(0, 73, 0), AwakenedEvil.clientAscendExitTarget);

		use(InteractionHand.MAIN_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		for (Player player : players()) {
			assertEquals(new BlockPos(0, 73, 0), AwakenedEvil.playerAscendDestination.get(player));
			assertTrue(AwakenedEvil.playersAllowedAscend.contains(player));
		}
		// 0.25 a tick, no physics, through the stone.
		Launcher.tick(24);
		for (Player player : players()) {
			assertEquals(70.0D, player.m_20186_(), 1.0E-6D);
			assertTrue(player.f_19794_);
		}
		// At the exit the ascend ends and physics return: the last upward motion fades and the
		// player stands on the ceiling.
		Launcher.tick(13);
		for (Player player : players()) {
			assertEquals(new BlockPos(0, 73, 0), player.m_20183_());
			assertFalse(player.f_19794_);
			assertNull(AwakenedEvil.playerAscendDestination.get(player));
		}
		assertFalse(AwakenedEvil.clientHasValidAscendTarget);
		Launcher.tick(10);
		for (Player player : players()) {
			assertEquals(73.0D, player.m_20186_(), 1.0E-3D);
			assertTrue(player.m_20096_());
		}
	}

	@Test
	void ascendSendsNothingForARedMarkerTheServerWantsTheGlyphAndSpendsItEvenWithoutAStart() {
		// A two-block ceiling with only one free block above it: the marker is red.
		stone(0, 70, 0);
		stone(0, 71, 0);
		stone(0, 73, 0);
		hold(InteractionHand.OFF_HAND, AERegistry.ITEM_GLYPH_ASCEND.get());
		Launcher.tick(1);
		assertMarker(new BlockPos(0, 70, 0), false);
		use(InteractionHand.OFF_HAND);
		use(InteractionHand.OFF_HAND);
		assertEquals(0, Launcher.serverPlayer.m_21206_().m_41773_());
		assertNotAscending();

		// With room on top the client sends, but the server's player holds no glyph: ignored.
		level.m_7731_(new BlockPos(0, 73, 0), Blocks.f_50016_.m_49966_(), 3);
		Launcher.tick(1);
		assertMarker(new BlockPos(0, 70, 0), true);
		Launcher.serverPlayer.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		use(InteractionHand.OFF_HAND);
		assertNotAscending();

		// The ceiling is gone on the server before the client hears of it: the server still spends
		// a point, finds no start and confirms nothing.
		Launcher.serverPlayer.m_21008_(InteractionHand.OFF_HAND, new ItemStack(AERegistry.ITEM_GLYPH_ASCEND.get()));
		level.m_7731_(new BlockPos(0, 70, 0), Blocks.f_50016_.m_49966_(), 3);
		level.m_7731_(new BlockPos(0, 71, 0), Blocks.f_50016_.m_49966_(), 3);
		use(InteractionHand.OFF_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21206_().m_41773_());
		assertNotAscending();
	}

	// ---- J24 blink ----------------------------------------------------------------------

	@Test
	void blinkTeleportsOntoTheBlockLookedAtResetsTheFallAndSpendsAPoint() {
		stone(6, 64, 0);
		stone(6, 65, 0);
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_BLINK.get());
		// While held, each frame draws the range circle centred on the stone under the player, just
		// above its top.
		Launcher.tick(1);
		assertSame(AERegistry.BLOCK_BLINK_CIRCLE.get(), Minecraft.m_91087_().m_91289_().lastRenderedState().m_60734_());
		Vec3 circle = lastDrawnAt();
		assertEquals(0.5D - GlyphBlinkItem.BLINK_DIAMETER / 2.0D, circle.f_82479_, 1.0E-3D);
		assertEquals(64.01D, circle.f_82480_, 1.0E-3D);

		Launcher.serverPlayer.f_19789_ = 4.0F;
		use(InteractionHand.MAIN_HAND);
		for (Player player : players()) {
			assertEquals(new Vec3(6.5D, 66.0D, 0.5D), player.m_20182_());
		}
		assertEquals(0.0F, Launcher.serverPlayer.f_19789_);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		List<ServerLevel.SentParticles> particles = level.sentParticles();
		assertEquals(List.of(
				new ServerLevel.SentParticles(ParticleTypes.f_123755_, new Vec3(0.5D, 64.2D, 0.5D), 18),
				new ServerLevel.SentParticles(ParticleTypes.f_123755_, new Vec3(6.5D, 66.2D, 0.5D), 18)), particles);
		assertEquals(List.of(new Level.PlayedSound(SoundEvents.f_11852_, new BlockPos(6, 66, 0))), level.playedSounds());

		// Put away, the glyph draws no circle.
		for (Player player : players()) {
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		}
		int drawn = Minecraft.m_91087_().m_91289_().renderedBlockCount();
		Launcher.tick(1);
		assertEquals(drawn, Minecraft.m_91087_().m_91289_().renderedBlockCount());
	}

	@Test
	void blinkRefusesAirOutOfRangeAndNoRoomAndAReuseWithinHalfASecond() throws InterruptedException {
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_BLINK.get());
		stone(40, 65, -2);
		stone(6, 64, 0);
		stone(6, 65, 0);
		stone(6, 67, 0);
		// Up at the sky; east at a block 39.5 away; east at a block with no room on top.
		place(0.5, 64, 0.5, -90.0F);
		use(InteractionHand.MAIN_HAND);
		place(0.5, 64, -1.5, 0.0F);
		use(InteractionHand.MAIN_HAND);
		assertEquals(new Vec3(0.5D, 64.0D, -1.5D), Launcher.serverPlayer.m_20182_());
		place(0.5, 64, 0.5, 0.0F);
		use(InteractionHand.MAIN_HAND);
		assertEquals(new Vec3(0.5D, 64.0D, 0.5D), Launcher.serverPlayer.m_20182_());
		assertEquals(0, Launcher.serverPlayer.m_21205_().m_41773_());

		// Those refusals started no cooldown; a blink right after one does.
		level.m_7731_(new BlockPos(6, 67, 0), Blocks.f_50016_.m_49966_(), 3);
		use(InteractionHand.MAIN_HAND);
		assertEquals(new Vec3(6.5D, 66.0D, 0.5D), Launcher.serverPlayer.m_20182_());
		stone(10, 67, 0);
		use(InteractionHand.MAIN_HAND);
		assertEquals(new Vec3(6.5D, 66.0D, 0.5D), Launcher.serverPlayer.m_20182_());
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		Thread.sleep(510);
		use(InteractionHand.MAIN_HAND);
		assertEquals(new Vec3(10.5D, 68.0D, 0.5D), Launcher.serverPlayer.m_20182_());
		assertEquals(2, Launcher.serverPlayer.m_21205_().m_41773_());
	}

	// ---- J25 illuminate -----------------------------------------------------------------

	@Test
	void illuminateLightsAboveAndAheadOnTheClientFollowsThePlayerAndExpires() {
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_ILLUMINATE.get());
		use(InteractionHand.MAIN_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		assertNotNull(AwakenedEvil.illuminatedPlayer.get(Launcher.localPlayer));
		Launcher.tick(1);
		assertLit(0, 2, 4);
		// The server's level stays dark.
		assertTrue(level.m_8055_(new BlockPos(0, 65, 0)).m_60795_());

		place(3.5, 64, 0.5, 0.0F);
		Launcher.tick(1);
		assertLit(3, 5, 7);
		for (int x : new int[] {0, 2, 4}) {
			assertTrue(client(x, 65).m_60795_(), "restored at x " + x);
		}

		Launcher.tick(12000 - 3);
		assertLit(3, 5, 7);
		Launcher.tick(1);
		assertNull(AwakenedEvil.illuminatedPlayer.get(Launcher.localPlayer));
		for (int x : new int[] {3, 5, 7}) {
			assertTrue(client(x, 65).m_60795_(), "restored at x " + x);
		}
	}

	@Test
	void illuminateSendsNothingWhileLitWaterlogsInWaterEndsOnDropAndWantsTheGlyphOnTheServer() {
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_ILLUMINATE.get());
		// No glyph on the server's side: the request is ignored.
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		use(InteractionHand.MAIN_HAND);
		assertNull(AwakenedEvil.illuminatedPlayer.get(Launcher.localPlayer));

		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_GLYPH_ILLUMINATE.get()));
		level.m_7731_(new BlockPos(4, 65, 0), Blocks.f_49990_.m_49966_(), 3);
		use(InteractionHand.MAIN_HAND);
		use(InteractionHand.MAIN_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		Launcher.tick(1);
		assertTrue(client(4, 65).m_61143_(IlluminateBlock.WATERLOGGED));
		assertFalse(client(2, 65).m_61143_(IlluminateBlock.WATERLOGGED));

		// The host brings the client's slot up to date (damage 1); dropping that stack ends the
		// light on the next tick and the water comes back.
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, Launcher.serverPlayer.m_21205_().m_41777_());
		assertTrue(Launcher.localPlayer.dropHeldItem(true));
		Launcher.tick(1);
		assertNull(AwakenedEvil.illuminatedPlayer.get(Launcher.localPlayer));
		assertSame(Blocks.f_49990_, client(4, 65).m_60734_());
		assertTrue(client(0, 65).m_60795_());
	}

	// ---- J26 blocksense -----------------------------------------------------------------

	@Test
	void blocksenseFindsTheOreOfTheRawItemAndTheHudSparkFollowsCloseness() throws InterruptedException {
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_BLOCKSENSE.get());
		hold(InteractionHand.OFF_HAND, RAW.m_41720_());
		level.m_7731_(new BlockPos(10, 64, 0), ORE.m_49966_(), 3);
		Launcher.tick(1);
		use(InteractionHand.MAIN_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		assertEquals(List.of(ORE), AwakenedEvil.blocksenseScanBlocks);

		// 9.01 from the ore: closeness 0.55, a red-green spark, the next ping 36 ticks later.
		Launcher.tick(1);
		double far = 1.0D - (Math.sqrt(100.25D) - 1.0D) / 20.0D;
		assertEquals(far, AwakenedEvil.blocksenseLastDistancePct, 1.0E-9D);
		GuiGraphics gui = gui();
		assertEquals(1, gui.blitCount());
		assertEquals(new ResourceLocation("awakened_evil", "textures/gui/spark.png"), gui.lastTexture());
		float[] colour = gui.lastBlitColor();
		assertEquals(1.0D - far, colour[0], 1.0E-6D);
		assertEquals(far, colour[1], 1.0E-6D);
		assertEquals(name(RAW), gui.lastString().getString());
		Launcher.tick(35);
		assertEquals(0.0D, AwakenedEvil.blocksenseLastDistancePct);
		Launcher.tick(1);
		assertEquals(far, AwakenedEvil.blocksenseLastDistancePct, 1.0E-9D);

		// A nearer ore wins: closeness 0.95, two sparks, nearly green, a ping every 4 ticks.
		level.m_7731_(new BlockPos(2, 64, 0), ORE.m_49966_(), 3);
		Thread.sleep(200);
		double near = 1.0D - (Math.sqrt(4.25D) - 1.0D) / 20.0D;
		for (int ticks = 0; ticks < 40 && gui().blitCount() != 2; ticks++) {
			Launcher.tick(1);
		}
		assertEquals(near, AwakenedEvil.blocksenseLastDistancePct, 1.0E-9D);
		assertEquals(2, gui().blitCount());
		assertEquals(near, gui().lastBlitColor()[1], 1.0E-6D);
		Launcher.tick(3);
		assertEquals(0.0D, AwakenedEvil.blocksenseLastDistancePct);
		Launcher.tick(1);
		assertEquals(near, AwakenedEvil.blocksenseLastDistancePct, 1.0E-9D);
	}

	@Test
	void blocksenseWithABlockInTheOffhandSeeksThatBlockEndsOnDropAndAnEmptyOffhandSeeksNothing() throws InterruptedException {
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_BLOCKSENSE.get());
		hold(InteractionHand.OFF_HAND, AERegistry.ITEM_CORRUPTED_IRON_ORE.get());
		use(InteractionHand.MAIN_HAND);
		assertEquals(List.of(AERegistry.BLOCK_CORRUPTED_IRON_ORE.get()), AwakenedEvil.blocksenseScanBlocks);

		// Dropping the glyph (the client's slot brought up to date) ends the sensing.
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, Launcher.serverPlayer.m_21205_().m_41777_());
		assertTrue(Launcher.localPlayer.dropHeldItem(true));
		Launcher.tick(1);
		assertNull(AwakenedEvil.blockSensingPlayer.get(Launcher.localPlayer));
		assertEquals(0, gui().stringCount());

		// Empty offhand: no check, and nothing to seek (not the air at the player's own block), so
		// no tick pings and no spark is drawn; the HUD still names the off hand.
		hold(InteractionHand.MAIN_HAND, AERegistry.ITEM_GLYPH_BLOCKSENSE.get());
		for (Player player : players()) {
			player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		}
		use(InteractionHand.MAIN_HAND);
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41773_());
		assertTrue(AwakenedEvil.blocksenseScanBlocks.isEmpty());
		// A spark shown earlier in this JVM keeps its colour for its 180 ms.
		Thread.sleep(200);
		for (int tick = 0; tick < 3; tick++) {
			Launcher.tick(1);
			assertEquals(0.0D, AwakenedEvil.blocksenseLastDistancePct);
		}
		assertEquals(0, gui().blitCount());
		assertEquals(name(ItemStack.f_41583_), gui().lastString().getString());
	}

	// ---- helpers ------------------------------------------------------------------------

	private void stone(int x, int y, int z) {
		level.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
	}

	private static BlockState client(int x, int y) {
		return Minecraft.m_91087_().f_91073_.m_8055_(new BlockPos(x, y, 0));
	}

	private static Player[] players() {
		return new Player[] {Launcher.serverPlayer, Launcher.localPlayer};
	}

	/** A new stack of the item in the hand, on both sides (the stand-in does not sync inventories). */
	private static void hold(InteractionHand hand, net.minecraft.world.item.Item item) {
		for (Player player : players()) {
			player.m_21008_(hand, new ItemStack(item));
		}
	}

	/** Puts the player at the spot on both sides, at rest, looking east along the pitch. */
	private static void place(double x, double y, double z, float pitch) {
		for (Player player : players()) {
			player.m_6021_(x, y, z);
			player.m_20334_(0.0D, 0.0D, 0.0D);
			player.m_146922_(-90.0F);
			player.m_146926_(pitch);
		}
	}

	/** A right-click with the item in the hand: on the client, then on the server. */
	private static void use(InteractionHand hand) {
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, hand);
	}

	private static String name(ItemStack stack) {
		return stack.m_41720_().m_7626_(stack).getString();
	}

	private static GuiGraphics gui() {
		return Minecraft.m_91087_().gameRenderer().getLastGuiGraphics();
	}

	/** The last frame drew the ascend circle (valid or not) at the block, seen from the camera. */
	private static void assertMarker(BlockPos start, boolean valid) {
		BlockState marker = Minecraft.m_91087_().m_91289_().lastRenderedState();
		assertSame(AERegistry.BLOCK_ASCEND_CIRCLE.get(), marker.m_60734_());
		assertEquals(valid, marker.m_61143_(AscendCircleBlock.valid));
		Vec3 drawn = lastDrawnAt();
		assertEquals(start.m_123341_() - 0.01D, drawn.f_82479_, 1.0E-3D);
		assertEquals(start.m_123342_() - 0.01D, drawn.f_82480_, 1.0E-3D);
		assertEquals(start.m_123343_() - 0.01D, drawn.f_82481_, 1.0E-3D);
	}

	/** Where in the level the last block state was drawn: its pose's translation plus the camera. */
	private static Vec3 lastDrawnAt() {
		Vector3f at = Minecraft.m_91087_().m_91289_().lastRenderedPose().getTranslation(new Vector3f());
		Vec3 cam = Minecraft.m_91087_().gameRenderer().camera().m_90583_();
		return new Vec3(at.x + cam.f_82479_, at.y + cam.f_82480_, at.z + cam.f_82481_);
	}

	private static void assertNotAscending() {
		for (Player player : players()) {
			assertNull(AwakenedEvil.playerAscendDestination.get(player));
			assertFalse(AwakenedEvil.playersAllowedAscend.contains(player));
		}
	}

	/** The client (only) has lit blocks over the head at x and ahead of the eyes at each x. */
	private static void assertLit(int... xs) {
		for (int x : xs) {
			assertSame(AERegistry.BLOCK_ILLUMINATE.get(), client(x, 65).m_60734_(), "lit at x " + x);
		}
	}
}
