/*
 * Runs the mod's loading, saving and login work inside the launched test game, with each test
 * first calling TestGame.start and then checking registries, posted Forge events, files on disk
 * and the static maps and flags kept on AwakenedEvil and the other mod classes. The tab and
 * crafting tests post events themselves on the mod bus or the game bus and read what the listeners
 * changed. The restart and relog tests depend on Launcher's order of calls: stop, then startServer
 * on a world directory, then login, so that the saved state is written, cleared and read back
 * before any assertion.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.entity.EarthSpiritEntity;
import com.landabex.awakened_evil.entity.StalkerEntity;
import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.item.BottledFairyItem;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptGroundPacket;

import host.Launcher;

/** J2-J9: tab, attributes, spawn rules, crafted boots, chest ids, saved data, login and logout. */
class LoadingJobsTest {

	@Test
	void creativeTabHoldsEveryModItemWithTheBottledFairyAsIcon() {
		TestGame.start();
		// A build event for the mod's own tab, posted on the mod bus, is what makes the mod's
		// listeners fill in its entries.
		BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(AERegistry.TAB_AE_CREATIVE.get());
		Launcher.modBus.post(event);
		// The expected set is every item key in the mod's namespace. The list size is checked
		// against 60 as well, because a duplicate entry would pass the set comparison unnoticed.
		Set<Item> modItems = ForgeRegistries.ITEMS.getKeys().stream().filter(key -> key.m_135827_().equals(AwakenedEvil.MODID))
				.map(ForgeRegistries.ITEMS::getValue).collect(Collectors.toSet());
		List<Item> entries = event.getEntries().stream().map(ItemStack::m_41720_).toList();
		assertEquals(60, entries.size());
		assertEquals(modItems, Set.copyOf(entries));
		assertTrue(AERegistry.TAB_AE_CREATIVE.get().icon().m_150930_(AERegistry.ITEM_BOTTLED_FAIRY.get()));

		// Another tab's build gets nothing from the mod.
		BuildCreativeModeTabContentsEvent other = new BuildCreativeModeTabContentsEvent(CreativeModeTab.builder().m_257652_());
		Launcher.modBus.post(other);
		assertTrue(other.getEntries().isEmpty());
	}

	@Test
	void livingTypesGetTheirAttributesAndASpawnedMobCarriesThem() {
		TestGame.start();
		// The count takes in every registered entity type with default attributes, not only the
		// mod's, as this host registers them: the sandworm segment counts and the bubble
		// projectile does not.
		long living = ForgeRegistries.ENTITY_TYPES.getValues().stream().filter(DefaultAttributes::has).count();
		assertEquals(14, living);
		assertTrue(DefaultAttributes.has(AERegistry.ENTITY_SANDWORM_SEGMENT.get()));
		assertFalse(DefaultAttributes.has(AERegistry.ENTITY_BUBBLE_PROJECTILE.get()));

		ServerLevel level = Launcher.server.m_129783_();
		StalkerEntity stalker = AERegistry.ENTITY_STALKER.get().m_20615_(level);
		EarthSpiritEntity earthSpirit = AERegistry.ENTITY_EARTH_SPIRIT.get().m_20615_(level);
		level.m_7967_(stalker);
		level.m_7967_(earthSpirit);
		// Maximum and current health are both 18, so a newly added stalker starts at full health
		// from its attribute.
		assertEquals(18.0F, stalker.m_21233_());
		assertEquals(18.0F, stalker.m_21223_());
		assertEquals(80.0, earthSpirit.m_21051_(Attributes.f_22276_).m_22135_());
	}

	@Test
	void spawnRulesAnswerBySkyLightDifficultyAndGround() {
		TestGame.start();
		// The size of the placement registry is checked, so adding or dropping a spawn rule for
		// any type will fail this line.
		assertEquals(13, SpawnPlacements.registeredTypes().size());
		ServerLevel level = Launcher.server.m_129783_();
		// The three columns sit 10 apart far from the other tests. The roofed one gets a second
		// block four above its floor, and the grass column stands on a different block from the
		// other two.
		BlockPos open = new BlockPos(1000, 64, 1000);
		BlockPos roofed = new BlockPos(1010, 64, 1000);
		BlockPos grass = new BlockPos(1020, 64, 1000);
		level.m_7731_(open.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(roofed.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(roofed.m_6630_(4), Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(grass.m_7495_(), Blocks.f_50093_.m_49966_(), 3);
		// The floor block is put into the tag only for this test; the finally block takes it out
		// again, so later tests see the tag unchanged even when an assertion fails.
		BlockTags.f_184228_.add(Blocks.f_50093_);
		try {
			EntityType<?> airSpirit = AERegistry.ENTITY_AIR_SPIRIT.get();
			EntityType<?> stalker = AERegistry.ENTITY_STALKER.get();
			EntityType<?> cherub = AERegistry.ENTITY_CHERUB.get();
			assertTrue(spawns(airSpirit, level, open));
			assertFalse(spawns(airSpirit, level, roofed));
			// Moving 10 up from the open column is enough to make the air spirit refuse it.
			assertFalse(spawns(airSpirit, level, open.m_6630_(10)));
			assertTrue(spawns(stalker, level, roofed));
			assertFalse(spawns(stalker, level, open));
			assertTrue(spawns(cherub, level, grass));
			assertFalse(spawns(cherub, level, open));
			// A block three above the grass column is enough to refuse the cherub, which had been
			// allowed a line earlier.
			level.m_7731_(grass.m_6630_(3), Blocks.f_50069_.m_49966_(), 3);
			assertFalse(spawns(cherub, level, grass));

			// On peaceful, positions that passed before are refused for both monsters.
			level.changeDifficulty(Difficulty.PEACEFUL);
			assertFalse(spawns(airSpirit, level, open));
			assertFalse(spawns(stalker, level, roofed));
		} finally {
			BlockTags.f_184228_.remove(Blocks.f_50093_);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean spawns(EntityType type, ServerLevel level, BlockPos pos) {
		// Checks as a natural spawn, with the level's own random source.
		return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.m_213780_());
	}

	@Test
	void craftedClimbingBootsTakeTheTagOfTheBootsInTheGrid() {
		TestGame.start();
		// A Damage value of 7 in the grid boots' tag is what the crafted result must carry over.
		ItemStack boots = new ItemStack(Items.f_42475_);
		boots.m_41784_().m_128405_("Damage", 7);
		SimpleContainer grid = new SimpleContainer(9);
		grid.m_6836_(4, boots);
		grid.m_6836_(1, new ItemStack(Items.f_42471_));
		ItemStack result = new ItemStack(AERegistry.ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS.get());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(Launcher.serverPlayer, result, grid));
		assertEquals(7, result.m_41783_().m_128451_("Damage"));

		// Iron climbing boots from a grid with only diamond boots keep no tag.
		ItemStack iron = new ItemStack(AERegistry.ITEM_SPIKED_IRON_CLIMBING_BOOTS.get());
		// Emptying slot 1 leaves only the diamond boots in slot 4. The iron result then has a null
		// tag, not an empty one.
		grid.m_6836_(1, ItemStack.f_41583_);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(Launcher.serverPlayer, iron, grid));
		assertNull(iron.m_41783_());
	}

	/** Stops the game and starts the world in the directory, with the user logged in again. */
	private static void restart(Path world) {
		// Stopping first saves and clears the mod's state; login after the start gives the test a
		// server player again.
		Launcher.stop();
		Launcher.startServer(world);
		Launcher.login();
	}

	private static Path chestData(Path world) {
		// The path is relative to the working directory, with one folder per world named after the
		// last part of the world directory.
		return Paths.get("awakened_evil", "singleplayer", world.getFileName().toString(), "chest_data.txt");
	}

	@Test
	void chestIdsContinueFromTheFileAndBadContentKeepsTheCounter() throws IOException {
		TestGame.start();
		assertTrue(Files.isDirectory(chestData(Launcher.server.getWorldDirectory()).getParent()));

		Path world = Files.createTempDirectory("world");
		Files.createDirectories(chestData(world).getParent());
		// With 41 in the file, ids 41 and 42 are handed out and the file is left holding 43, the
		// next unused id.
		Files.writeString(chestData(world), "41");
		restart(world);
		assertEquals(41, AwakenedEvil.getNextChestId());
		assertEquals(42, AwakenedEvil.getNextChestId());
		assertEquals("43", Files.readString(chestData(world)));

		Path bad = Files.createTempDirectory("world");
		Files.createDirectories(chestData(bad).getParent());
		// Unreadable content does not reset the count: the next id is 43, carried on from the run
		// before, and the file is rewritten as 44.
		Files.writeString(chestData(bad), "forty");
		restart(bad);
		assertEquals(43, AwakenedEvil.getNextChestId());
		assertEquals("44", Files.readString(chestData(bad)));
	}

	/** Gives the player a bottled fairy and hits it for more than its health: the fairy revives it. */
	private static void reviveByLethalHit() {
		Launcher.serverPlayer.m_150109_().m_6836_(9, new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get()));
		// A hit of 100 exceeds the player's health, so the bottled fairy placed in slot 9 is used.
		Launcher.serverPlayer.m_6469_(Launcher.serverPlayer.m_269291_().m_269264_(), 100.0F);
	}

	@Test
	void pendingReviveAndCooldownSurviveAServerRestart() {
		TestGame.start();
		Path world = Launcher.server.getWorldDirectory();
		UUID player = Launcher.serverPlayer.m_20148_();
		reviveByLethalHit();
		Launcher.tick(10);
		assertEquals(110, AwakenedEvil.fairyTicksRemaining.get(player).ticks);
		assertEquals(5990, AwakenedEvil.bottledFairyCooldown.get(player));

		// Stopping empties both maps, so the values read after the restart can only have come from
		// saved data.
		Launcher.stop();
		assertTrue(AwakenedEvil.fairyTicksRemaining.isEmpty());
		assertTrue(AwakenedEvil.bottledFairyCooldown.isEmpty());
		Launcher.startServer(world);
		Launcher.login();

		// The relogged player keeps the same UUID, so the restored maps are looked up with the
		// same key.
		assertEquals(player, Launcher.serverPlayer.m_20148_());
		assertEquals(110, AwakenedEvil.fairyTicksRemaining.get(player).ticks);
		assertEquals(5990, AwakenedEvil.bottledFairyCooldown.get(player));
		Launcher.tick(1);
		assertEquals(5989, AwakenedEvil.bottledFairyCooldown.get(player));
	}

	/** The client leaves and the server logs the player out; then the user logs in again. */
	private static void relog() {
		Launcher.minecraft.logout();
		Launcher.server.m_6846_().remove(Launcher.serverPlayer);
		Launcher.login();
	}

	@Test
	void loginSendsTheCooldownAndKeepsInvulnerabilityOnlyDuringARevive() {
		TestGame.start();
		reviveByLethalHit();
		Launcher.tick(5);
		// Zeroing the client's next-use tick first shows that it is set by the login itself.
		BottledFairyItem.nextUseTick = 0;
		relog();
		int cooldown = AwakenedEvil.bottledFairyCooldown.get(Launcher.serverPlayer.m_20148_());
		// Five ticks after the revive started, the cooldown is 6000 - 5 = 5995, and login sets the
		// client's next-use tick to the current tick plus that value.
		assertEquals(5995, cooldown);
		assertEquals(AwakenedEvil.currentTick + cooldown, BottledFairyItem.nextUseTick);
		assertTrue(Launcher.serverPlayer.m_20147_());

		// Once the revive ticks have run out the player is no longer invulnerable. Invulnerability
		// set by hand afterwards is cleared on the next login, since no revive is pending.
		Launcher.tick(AwakenedEvil.FAIRY_REVIVE_TICKS);
		assertFalse(Launcher.serverPlayer.m_20147_());
		Launcher.serverPlayer.m_20331_(true);
		relog();
		assertFalse(Launcher.serverPlayer.m_20147_());
	}

	@Test
	void clientLogoutClearsTheClientState() {
		TestGame.start();
		// One corrupted block is sent to the player, so the client set has exactly one entry
		// before logout.
		AwakenedEvilNetwork.INSTANCE.send(new ClientboundCorruptGroundPacket(true, 1, Set.of(new BlockPos(3, 60, 3)), "minecraft:overworld"),
				PacketDistributor.PLAYER.with(Launcher.serverPlayer));
		assertEquals(1, AwakenedEvilClient.corruptedBlocks.size());
		// Each line here fills one piece of client-side state, so the checks after logout show
		// that each one is cleared.
		BladeOfTheElementsItem.animationStateMap.put(UUID.randomUUID(), new BladeOfTheElementsItem.AnimationStateInfo());
		AwakenedEvil.clientAscendExitTarget = new BlockPos(1, 2, 3);
		AwakenedEvil.clientHasValidAscendTarget = true;
		AwakenedEvil.clientWantsToAscend = true;
		AwakenedEvil.illuminatedPlayer.put(Launcher.localPlayer, new AwakenedEvil.IlluminationData(ItemStack.f_41583_));
		AwakenedEvil.blockSensingPlayer.put(Launcher.localPlayer, new AwakenedEvil.IlluminationData(ItemStack.f_41583_));
		AwakenedEvil.grappleInfoMap.put(Launcher.localPlayer, new AwakenedEvil.GrappleInfo());
		CorruptionSeedlingBlockEntity.allSeedlings.add(new CorruptionSeedlingBlockEntity(new BlockPos(5, 60, 5), AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get().m_49966_()));
		VesselOfCorruptionBlockEntity.allVessels.add(new VesselOfCorruptionBlockEntity(new BlockPos(7, 60, 5), AERegistry.BLOCK_VESSEL_OF_CORRUPTION.get().m_49966_()));

		// Only the client logs out, and the server player is not removed, so the clearing has to
		// come from the client's logout.
		Launcher.minecraft.logout();

		assertTrue(AwakenedEvilClient.corruptedBlocks.isEmpty());
		assertTrue(BladeOfTheElementsItem.animationStateMap.isEmpty());
		assertTrue(CorruptionSeedlingBlockEntity.allSeedlings.isEmpty());
		assertTrue(VesselOfCorruptionBlockEntity.allVessels.isEmpty());
		assertNull(AwakenedEvil.clientAscendExitTarget);
		assertFalse(AwakenedEvil.clientHasValidAscendTarget);
		assertFalse(AwakenedEvil.clientWantsToAscend);
		assertTrue(AwakenedEvil.illuminatedPlayer.isEmpty());
		assertTrue(AwakenedEvil.blockSensingPlayer.isEmpty());
		assertTrue(AwakenedEvil.grappleInfoMap.isEmpty());
	}
}
