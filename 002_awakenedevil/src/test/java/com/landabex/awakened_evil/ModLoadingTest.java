/*
 * Boots the game once for the whole class, then checks what loading the mod left behind. It checks
 * how many entries sit under the mod id in each Forge registry, that two lookups by id return the
 * registered objects, and that the network channel lists 26 message types with three of them at
 * fixed positions.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.packet.clientbound.ClientboundFairyRevivePacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundGlyphBlocksensePacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSortMethodPacket;

/** J1: Forge constructs the mod, which fills its registers and its network channel. */
class ModLoadingTest {

	@BeforeAll
	static void boot() {
		// Every test in the class reads the same registries and channel, so one boot before all of
		// them is enough.
		TestGame.start();
	}

	/**
	 * Only keys whose m_135827_ equals the mod id are counted, so entries from the game itself are
	 * ignored; the stream's long count is narrowed to int to compare with the int literals.
	 */
	private static int count(ForgeRegistry<?> registry) {
		return (int) registry.getKeys().stream().filter(key -> key.m_135827_().equals(AwakenedEvil.MODID)).count();
	}

	@Test
	void registersEveryObjectUnderItsIdAndThePacketsInOrder() {
		// Each expected count is the exact number the mod registers, so adding or removing one
		// object anywhere fails this test until the number is updated.
		assertEquals(17, count((ForgeRegistry<?>) ForgeRegistries.ENTITY_TYPES));
		assertEquals(60, count((ForgeRegistry<?>) ForgeRegistries.ITEMS));
		assertEquals(22, count((ForgeRegistry<?>) ForgeRegistries.BLOCKS));
		assertEquals(12, count((ForgeRegistry<?>) ForgeRegistries.BLOCK_ENTITY_TYPES));
		assertEquals(13, count((ForgeRegistry<?>) ForgeRegistries.SOUND_EVENTS));
		assertEquals(3, count((ForgeRegistry<?>) ForgeRegistries.MENU_TYPES));
		assertEquals(0, count((ForgeRegistry<?>) ForgeRegistries.FEATURES));
		// This registry is fetched by its key through ForgeRegistries.get instead of a field, so
		// no cast is written here.
		assertEquals(1, count(ForgeRegistries.get(Registries.f_279569_)));
		assertEquals(AERegistry.ENTITY_STALKER.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(AwakenedEvil.MODID, "stalker")));
		assertTrue(ForgeRegistries.MENU_TYPES.containsKey(new ResourceLocation(AwakenedEvil.MODID, "corrupted_hopper_menu")));

		List<Class<?>> packets = AwakenedEvilNetwork.INSTANCE.getMessageTypes();
		// Checking positions as well as the size catches a reordering of the registered messages,
		// not just a change in their number.
		assertEquals(26, packets.size());
		assertEquals(ClientboundFairyRevivePacket.class, packets.get(0));
		assertEquals(ServerboundChestSortMethodPacket.class, packets.get(4));
		assertEquals(ClientboundGlyphBlocksensePacket.class, packets.get(25));
	}
}
