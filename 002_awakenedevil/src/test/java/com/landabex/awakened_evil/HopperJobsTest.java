package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.landabex.awakened_evil.block_entity.CorruptedHopperBlockEntity;
import com.landabex.awakened_evil.blocks.gui.CorruptedHopperScreen;
import com.landabex.awakened_evil.packet.clientbound.ServerboundHopperSearchTextPacket;

import host.Launcher;

/**
 * Job J41, the corrupted hopper: placed by the player between two corrupted chests, its screen
 * sets the search text that decides which items it lets through.
 */
class HopperJobsTest {
	private static final Item IRON_INGOT = Items.f_42416_;
	private static final Item GOLD_INGOT = Items.f_42417_;
	private static final Item IRON_NUGGET = Items.f_42523_;
	/** The chest the hopper faces; the hopper is above it and the chest it pulls from above that. */
	private static final BlockPos TARGET = new BlockPos(6, 64, 6);

	@BeforeEach
	void boot() {
		TestGame.start();
		// The host's name data: display names come from the language table.
		Language.m_128107_().put("item.minecraft.f_42416_", "Iron Ingot");
		Language.m_128107_().put("item.minecraft.f_42417_", "Gold Ingot");
		Language.m_128107_().put("item.minecraft.f_42523_", "Iron Nugget");
	}

	@Test
	void theTextTypedInItsScreenLetsOnlyMatchingItemsThroughAndComesBackOnReopen() {
		CorruptedHopperBlockEntity hopper = placeHopper();
		open();
		type("iron");
		assertEquals("iron", hopper.getSearchText());
		close();

		Container source = (Container) level().m_7702_(TARGET.m_6630_(2));
		Container target = (Container) level().m_7702_(TARGET);
		ChestJobsTest.store(source, new ItemStack(IRON_INGOT, 2), new ItemStack(GOLD_INGOT), new ItemStack(IRON_NUGGET));
		await(List.of("1 Iron Nugget", "2 Iron Ingot"), target);
		Launcher.tick(40);
		assertEquals(List.of("1 Gold Ingot"), ChestJobsTest.contents(source));
		assertEquals(List.of(), ChestJobsTest.contents(hopper));

		open();
		GuiGraphics frame = new GuiGraphics();
		Minecraft.m_91087_().f_91080_.m_88315_(frame, 0, 0, 0.0F);
		assertEquals("iron", frame.lastString().getString());
	}

	@Test
	void withEmptyTextEverythingPassesAndTheTextPacketNeedsAnOpenHopperMenu() {
		CorruptedHopperBlockEntity hopper = placeHopper();
		AwakenedEvilNetwork.INSTANCE.send(new ServerboundHopperSearchTextPacket("gold"), PacketDistributor.SERVER.noArg());
		assertNull(hopper.getSearchText());
		open();
		type("gold");
		type("");
		assertEquals("", hopper.getSearchText());
		close();

		Container source = (Container) level().m_7702_(TARGET.m_6630_(2));
		ChestJobsTest.store(source, new ItemStack(IRON_INGOT), new ItemStack(GOLD_INGOT));
		await(List.of("1 Gold Ingot", "1 Iron Ingot"), (Container) level().m_7702_(TARGET));
		assertEquals(List.of(), ChestJobsTest.contents(source));
	}

	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	/**
	 * The player places the hopper on the top face of a block, so it faces down; that block then
	 * becomes the chest it feeds, and a chest goes above the hopper.
	 */
	private static CorruptedHopperBlockEntity placeHopper() {
		level().m_7731_(TARGET, Blocks.f_50069_.m_49966_(), 3);
		hold(new ItemStack(AERegistry.ITEM_CORRUPTED_HOPPER.get()));
		Minecraft.m_91087_().actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(6.5D, 65.0D, 6.5D), Direction.UP, TARGET, false));
		assertEquals(Direction.DOWN, level().m_8055_(TARGET.m_7494_()).m_61143_(DirectionalBlock.f_52588_));
		level().m_7731_(TARGET, AERegistry.BLOCK_CORRUPTED_OAK_CHEST.get().m_49966_(), 3);
		level().m_7731_(TARGET.m_6630_(2), AERegistry.BLOCK_CORRUPTED_OAK_CHEST.get().m_49966_(), 3);
		return (CorruptedHopperBlockEntity) level().m_7702_(TARGET.m_7494_());
	}

	private static void hold(ItemStack stack) {
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
	}

	/** Right-clicks the hopper with an empty hand. */
	private static void open() {
		hold(ItemStack.f_41583_);
		Minecraft.m_91087_().actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(6.5D, 65.5D, 6.0D), Direction.NORTH, TARGET.m_7494_(), false));
		assertInstanceOf(CorruptedHopperScreen.class, Minecraft.m_91087_().f_91080_);
	}

	/** Escape closes the screen; while the search box has focus, it first only unfocuses it. */
	private static void close() {
		for (int i = 0; i < 3 && Minecraft.m_91087_().f_91080_ != null; ++i) {
			key(GLFW.GLFW_KEY_ESCAPE);
		}
	}

	private static void key(int key) {
		Minecraft.m_91087_().f_91068_.keyEvent(key, 0, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().f_91068_.keyEvent(key, 0, GLFW.GLFW_RELEASE, 0);
	}

	/** Clicks the search box of the hopper screen (176 x 133, centred), clears it and types letters. */
	private static void type(String letters) {
		int left = (Minecraft.m_91087_().f_91080_.f_96543_ - 176) / 2;
		int top = (Minecraft.m_91087_().f_91080_.f_96544_ - 133) / 2;
		Minecraft.m_91087_().mouse.moved(left + 33 + 4, top + 3 + 4);
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
		key(GLFW.GLFW_KEY_DELETE);
		for (char letter : letters.toCharArray()) {
			key(Character.toUpperCase(letter));
		}
	}

	/** Ticks until the container holds the expected entries. */
	private static void await(List<String> expected, Container container) {
		for (int i = 0; i < 400 && !expected.equals(ChestJobsTest.contents(container)); ++i) {
			Launcher.tick(1);
		}
		assertEquals(expected, ChestJobsTest.contents(container));
	}
}
