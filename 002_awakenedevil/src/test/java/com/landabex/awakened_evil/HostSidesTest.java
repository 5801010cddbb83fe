package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;
import com.landabex.awakened_evil.entity.ImpEntity;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;

import host.Launcher;

/**
 * The host's two sides through the mod's own code: a server entity gets its client copy, and a
 * chest menu opened on the server opens its screen on the client.
 */
class HostSidesTest {

	@BeforeEach
	void boot() {
		TestGame.start();
	}

	@Test
	void aModEntityOnTheServerHasItsCopyInTheClientLevel() {
		ServerLevel level = Launcher.server.m_129783_();
		ImpEntity imp = AERegistry.ENTITY_IMP.get().m_20615_(level);
		imp.m_6034_(3.5D, 70.0D, 3.5D);
		imp.m_20088_().m_135381_(ImpEntity.DATA_TEXTURE_ID, 7);
		level.m_7967_(imp);

		ImpEntity copy = assertInstanceOf(ImpEntity.class, Minecraft.m_91087_().f_91073_.m_6815_(imp.m_19879_()));
		assertEquals(imp.m_20148_(), copy.m_20148_());
		assertEquals(3.5D, copy.m_20185_(), 1.0E-6D);
		assertEquals(7, copy.getTextureId());

		imp.m_6034_(5.5D, 70.0D, 3.5D);
		imp.m_20088_().m_135381_(ImpEntity.DATA_TEXTURE_ID, 3);
		Launcher.tick(1);
		assertEquals(5.5D, copy.m_20185_(), 1.0E-6D);
		assertEquals(3, copy.getTextureId());

		imp.m_146870_();
		Launcher.tick(1);
		assertNull(Minecraft.m_91087_().f_91073_.m_6815_(imp.m_19879_()));
	}

	@Test
	void aChestOpenedOnTheServerOpensItsScreenOnTheClient() {
		ServerLevel level = Launcher.server.m_129783_();
		BlockPos floor = new BlockPos(0, 64, 2);
		level.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
		Launcher.tick(1);
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get()));
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get()));
		Minecraft minecraft = Minecraft.m_91087_();
		minecraft.gameMode.useItemOn(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(0.5D, 65.0D, 2.5D), Direction.UP, floor, false));
		BlockPos chest = floor.m_7494_();
		Launcher.tick(1);
		assertInstanceOf(CorruptedChestBlockEntity.class, level.m_7702_(chest));
		assertInstanceOf(CorruptedChestBlockEntity.class, minecraft.f_91073_.m_7702_(chest));

		minecraft.gameMode.useItemOn(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(0.5D, 65.5D, 2.0D), Direction.NORTH, chest, false));
		CorruptedChestMenu serverMenu = assertInstanceOf(CorruptedChestMenu.class, Launcher.serverPlayer.f_36096_);
		assertInstanceOf(CorruptedChestScreen.class, minecraft.f_91080_);
		CorruptedChestMenu clientMenu = assertInstanceOf(CorruptedChestMenu.class, Launcher.localPlayer.f_36096_);
		assertEquals(serverMenu.f_38840_, clientMenu.f_38840_);
		CorruptedChestBlockEntity clientChest = (CorruptedChestBlockEntity) minecraft.f_91073_.m_7702_(chest);
		assertTrue(clientChest.chestIsOpen);

		minecraft.setScreen(null);
		assertNull(Launcher.serverPlayer.f_36096_);
		assertNull(Launcher.localPlayer.f_36096_);
		assertFalse(clientChest.chestIsOpen);
	}
}
