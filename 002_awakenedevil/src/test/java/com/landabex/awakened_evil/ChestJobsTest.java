/*
 * Drives both the client and the server of a running game to check the corrupted chest end to end.
 * A chest is placed at CHEST, opened with a right click and worked only through simulated mouse,
 * keyboard and wheel input, while await ticks the game until the client's page shows the expected
 * records. page reads the first 91 menu slots, which hold the chest's records, and menu slots from
 * 91 on show the player's inventory. store puts stacks straight into a server block entity a
 * millisecond apart, so the recency sorts see a strict order.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;
import com.landabex.awakened_evil.block_entity.ItemStorage;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestDeleteSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSaveSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestScrollbarPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSearchTextPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSortMethodPacket;

import host.Launcher;

/**
 * Job J31, the corrupted chest: placed, opened and used by the player through its screen (clicks,
 * keys, wheel, buttons), broken and placed again, and fed and emptied by a corrupted hopper.
 */
class ChestJobsTest {
	private static final Item IRON_INGOT = Items.f_42416_;
	private static final Item GOLD_INGOT = Items.f_42417_;
	private static final Item IRON_NUGGET = Items.f_42523_;
	/** What Shift makes of the keys below it on the keyboard. */
	private static final String SHIFTED = "~!@#$%^&*()_+{}|:\"<>?";
	/**
	 * Each key stands at the index of the character it gives with Shift, so typeSearch types '&'
	 * by finding it at index 7 of SHIFTED and pressing '7' with Shift held.
	 */
	private static final String UNSHIFTED = "`1234567890-=[]\\;',./";
	/**
	 * The chest's block; place sets the block under it to stone and clicks that floor's top face.
	 */
	private static final BlockPos CHEST = new BlockPos(0, 65, 2);

	@BeforeEach
	void boot() {
		TestGame.start();
		// The host's name data: display names come from the language table.
		Language.m_128107_().put("item.minecraft.f_42416_", "Iron Ingot");
		Language.m_128107_().put("item.minecraft.f_42417_", "Gold Ingot");
		Language.m_128107_().put("item.minecraft.f_42523_", "Iron Nugget");
		Language.m_128107_().put("item.awakened_evil.blue_ash", "Blue Ash");
	}

	@Test
	void aPlacedChestStoresThroughItsScreenAndKeepsItsContentsWhenBrokenAndPlacedAgain() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get()));
		long id = chest.uniqueId;
		assertTrue(id > 0);
		open();
		// Menu slot 91 + i is inventory slot 9 + i, the one just given 64 ingots, so each shift
		// click stores a full stack and the three merge into one record.
		for (int i = 0; i < 3; ++i) {
			give(9 + i, new ItemStack(IRON_INGOT, 64));
			shiftClickSlot(91 + i);
		}
		// 192 is above a byte and above a stack, and reaches the client whole.
		await(List.of("192 Iron Ingot"), ChestJobsTest::page);
		// A left click with an empty cursor on page slot 0 withdraws one stack of 64, leaving 128
		// stored.
		clickSlot(0, 0);
		await(List.of("128 Iron Ingot"), ChestJobsTest::page);
		await(64, () -> Launcher.localPlayer.f_36096_.m_142621_().m_41613_());
		// The carried stack goes back into the inventory slot the first shift click emptied, so it
		// stays out of the chest.
		clickSlot(91, 0);
		close();

		// Breaking the chest writes its records and its saved filters to files named by its id,
		// and drops only the chest item, which carries the id under UniqueId rather than spilling
		// the ingots.
		Launcher.serverPlayer.destroyBlock(CHEST);
		assertTrue(new File(AwakenedEvil.getSubFolderPrepend() + "chest_data_" + id + ".bin").exists());
		assertTrue(new File(AwakenedEvil.getSubFolderPrepend() + "chest_filters_" + id + ".txt").exists());
		List<ItemEntity> drops = level().m_45976_(ItemEntity.class, new AABB(CHEST).m_82400_(1.0D));
		assertEquals(1, drops.size());
		ItemStack dropped = drops.get(0).item();
		assertEquals(id, dropped.m_41783_().m_128454_("UniqueId"));

		// Placing that item again reuses the id, so the reopened chest shows what was left before
		// it was broken.
		assertEquals(id, place(dropped).uniqueId);
		open();
		await(List.of("128 Iron Ingot"), ChestJobsTest::page);
	}

	@Test
	void clicksDepositAndWithdrawAndAWithdrawTakesAtMostOneStack() {
		place(new ItemStack(AERegistry.ITEM_CORRUPTED_SPRUCE_CHEST.get()));
		open();
		give(9, new ItemStack(IRON_INGOT, 64));
		// Left clicking the inventory slot picks up the 64 ingots just given.
		clickSlot(91, 0);
		// A right click on any page slot stores one carried item, and the left click after it
		// stores the other 63.
		clickSlot(40, 1);
		await(List.of("1 Iron Ingot"), ChestJobsTest::page);
		clickSlot(7, 0);
		await(List.of("64 Iron Ingot"), ChestJobsTest::page);
		give(10, new ItemStack(IRON_INGOT, 64));
		shiftClickSlot(92);
		await(List.of("128 Iron Ingot"), ChestJobsTest::page);

		// A shift click on a record moves one stack, at most 64, into the inventory; the count
		// below sums the 36 hotbar and main slots on the server.
		shiftClickSlot(0);
		await(List.of("64 Iron Ingot"), ChestJobsTest::page);
		int inInventory = 0;
		for (int i = 0; i < 36; ++i) {
			inInventory += Launcher.serverPlayer.m_150109_().m_8020_(i).m_41613_();
		}
		assertEquals(64, inInventory);
		// A right click withdraws a single item onto the cursor.
		clickSlot(0, 1);
		await(List.of("63 Iron Ingot"), ChestJobsTest::page);
		assertEquals(1, Launcher.serverPlayer.f_36096_.m_142621_().m_41613_());

		// A right click while carrying a full stack of the item takes no more.
		clickSlot(0, 0);
		// The single carried ingot was stored again just above, so 64 more bring the record to 128
		// before a left click takes a full stack.
		give(11, new ItemStack(IRON_INGOT, 64));
		shiftClickSlot(93);
		await(List.of("128 Iron Ingot"), ChestJobsTest::page);
		clickSlot(0, 0);
		await(List.of("64 Iron Ingot"), ChestJobsTest::page);
		clickSlot(0, 1);
		// Two ticks give the right click time to reach the server before its cursor is checked.
		Launcher.tick(2);
		assertEquals(64, Launcher.serverPlayer.f_36096_.m_142621_().m_41613_());
		assertEquals(List.of("64 Iron Ingot"), page());
	}

	@Test
	void aWithdrawnTaggedItemTakesACopyOfTheStoredTag() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get()));
		ItemStack named = new ItemStack(IRON_INGOT, 2);
		named.m_41784_().m_128359_("Owner", "Steve");
		store(chest, named);
		// Removing one of the two tagged ingots returns a separate stack; changing its tag must
		// leave the tag of the ingot still stored as it was.
		ItemStack taken = chest.m_7407_(0, 1);
		taken.m_41784_().m_128405_("Damage", 3);
		assertEquals("Steve", chest.m_8020_(0).m_41783_().m_128461_("Owner"));
		assertFalse(chest.m_8020_(0).m_41783_().m_128441_("Damage"));
	}

	@Test
	void theTypedSearchReachesTheServerAndItsGrammarFiltersThePage() {
		ITagManager<Item> tags = ForgeRegistries.ITEMS.tags();
		// The tags are added at run time: '#ingot' should match the two items in forge:ingots and
		// not the nugget, which is only in forge:nuggets.
		tags.addToTag(tags.createTagKey(new ResourceLocation("forge", "ingots")), IRON_INGOT);
		tags.addToTag(tags.createTagKey(new ResourceLocation("forge", "ingots")), GOLD_INGOT);
		tags.addToTag(tags.createTagKey(new ResourceLocation("forge", "nuggets")), IRON_NUGGET);
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_BIRCH_CHEST.get()));
		store(chest, new ItemStack(IRON_INGOT), new ItemStack(GOLD_INGOT), new ItemStack(IRON_NUGGET), new ItemStack(AERegistry.ITEM_BLUE_ASH.get()));
		open();
		Map<String, List<String>> expected = new TreeMap<>();
		expected.put("iron", List.of("1 Iron Nugget", "1 Iron Ingot"));
		expected.put("#ingot", List.of("1 Gold Ingot", "1 Iron Ingot"));
		expected.put("@awak", List.of("1 Blue Ash"));
		expected.put("iron&#ingot", List.of("1 Iron Ingot"));
		expected.put("gold,ash", List.of("1 Blue Ash", "1 Gold Ingot"));
		expected.put("(gold,ash)&#ingot", List.of("1 Gold Ingot"));
		expected.put("iron&(nugget,gold)", List.of("1 Iron Nugget"));
		// With no text every record shows, newest first; the other lists keep that order, as
		// 'iron' shows the nugget, stored after the ingot, first.
		expected.put("", List.of("1 Blue Ash", "1 Iron Nugget", "1 Gold Ingot", "1 Iron Ingot"));
		// Malformed texts, a bare '#', a dangling '&' or an unclosed '(', match nothing.
		expected.put("#", List.of());
		expected.put("iron&", List.of());
		expected.put("(iron", List.of());
		// The TreeMap runs the texts in key order, the empty text first, and typeSearch clears the
		// box before each one.
		for (Map.Entry<String, List<String>> search : expected.entrySet()) {
			typeSearch(search.getKey());
			assertEquals(search.getValue(), page(), search.getKey());
		}
	}

	@Test
	void eachSortButtonOrdersThePageAsItsNameSays() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_ACACIA_CHEST.get()));
		// Counts 5, 20 and 10 stored in that order give a different order for each of the six
		// buttons, all six orders of three records, so any mix-up between buttons shows.
		store(chest, new ItemStack(IRON_INGOT, 5), new ItemStack(GOLD_INGOT, 20), new ItemStack(IRON_NUGGET, 10));
		open();
		Map<String, List<String>> expected = new TreeMap<>(Map.of(
				"Sort by Most Recent", List.of("10 Iron Nugget", "20 Gold Ingot", "5 Iron Ingot"),
				"Sort by Oldest (Least Recent)", List.of("5 Iron Ingot", "20 Gold Ingot", "10 Iron Nugget"),
				"Sort by Highest Count", List.of("20 Gold Ingot", "10 Iron Nugget", "5 Iron Ingot"),
				"Sort by Lowest Count", List.of("5 Iron Ingot", "10 Iron Nugget", "20 Gold Ingot"),
				"Sort alphabetically", List.of("20 Gold Ingot", "5 Iron Ingot", "10 Iron Nugget"),
				"Sort reverse alphabetically", List.of("10 Iron Nugget", "5 Iron Ingot", "20 Gold Ingot")));
		for (Map.Entry<String, List<String>> sort : expected.entrySet()) {
			click(widget(sort.getKey()));
			assertEquals(sort.getValue(), page(), sort.getKey());
		}
	}

	@Test
	void wheelKeysAndScrollbarMoveThePageByRowsAndNeverBelowZero() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_CHERRY_CHEST.get()));
		// The tag value "n" differs per stack, so the 30 stacks stay 30 records instead of merging
		// into one.
		for (int count = 1; count <= 30; ++count) {
			ItemStack stack = new ItemStack(IRON_INGOT, count);
			stack.m_41784_().m_128405_("n", count);
			store(chest, stack);
		}
		CorruptedChestScreen screen = open();
		// Lowest count puts the records in count order, which the first-count formula below relies
		// on.
		click(widget("Sort by Lowest Count"));
		// With counts 1 to 30 in order, the first count shown is 13 times the rows skipped, plus 1.
		Supplier<Integer> first = () -> Integer.valueOf(page().get(0).split(" ")[0]);
		assertEquals(1, first.get());
		Minecraft.m_91087_().mouse.scrolled(0.0D, -1.0D);
		assertEquals(14, first.get());
		key(GLFW.GLFW_KEY_DOWN);
		assertEquals(27, first.get());
		// From row 2, Page Up lands on row 0 and no lower.
		key(GLFW.GLFW_KEY_PAGE_UP);
		assertEquals(1, first.get());
		Minecraft.m_91087_().mouse.scrolled(0.0D, -1.0D);
		assertEquals(14, first.get());
		Minecraft.m_91087_().mouse.scrolled(0.0D, 1.0D);
		// After the wheel back to row 0, Up stays at row 0, so the Down that follows reaches row 1
		// and shows 14 again.
		key(GLFW.GLFW_KEY_UP);
		key(GLFW.GLFW_KEY_DOWN);
		assertEquals(14, first.get());

		// The handle sits one pixel per row below the track's top; a drag maps the 110-pixel track
		// onto 97 rows, so one pixel further down is one row more, and above the track is row 0.
		int left = (screen.f_96543_ - 256) / 2;
		int top = (screen.f_96544_ - 246) / 2;
		Minecraft.m_91087_().mouse.moved(left + 247, top + 27 + 5);
		// The press at track top + 5 grabs the handle, which is at row 1 at this point.
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().mouse.moved(left + 247, top + 27 + 5 + 1);
		assertEquals(27, first.get());
		// Dragging far above the track before the release clamps the page at row 0.
		Minecraft.m_91087_().mouse.moved(left + 247, top - 50);
		Minecraft.m_91087_().mouse.buttonEvent(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
		assertEquals(1, first.get());
	}

	@Test
	void savedFiltersGetIconButtonsThatApplyTheirTextAndAreDeletedByText() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_JUNGLE_CHEST.get()));
		store(chest, new ItemStack(IRON_INGOT), new ItemStack(GOLD_INGOT));
		open();
		// The icon is the first item the page shows, so each save waits for its page.
		typeSearch("iron");
		await(List.of("1 Iron Ingot"), ChestJobsTest::page);
		click(widget("Save filter"));
		typeSearch("gold");
		await(List.of("1 Gold Ingot"), ChestJobsTest::page);
		click(widget("Save filter"));
		await(Map.of("iron", IRON_INGOT, "gold", GOLD_INGOT), ChestJobsTest::filterButtons);
		close();
		// Closing and opening again shows the saved filters outlive the screen.
		open();
		await(Map.of("iron", IRON_INGOT, "gold", GOLD_INGOT), ChestJobsTest::filterButtons);
		await(List.of("1 Gold Ingot", "1 Iron Ingot"), ChestJobsTest::page);

		// Applying a filter puts its text in the box, so the delete after it removes the filter by
		// that text.
		click(widget("Apply filter: iron"));
		await(List.of("1 Iron Ingot"), ChestJobsTest::page);
		click(widget("Delete saved filter"));
		await(Map.of("gold", GOLD_INGOT), ChestJobsTest::filterButtons);
		// The text is still "iron", which now has no saved filter.
		click(widget("Delete saved filter"));
		// After reopening only gold is left, so the second delete removed nothing.
		close();
		open();
		await(Map.of("gold", GOLD_INGOT), ChestJobsTest::filterButtons);
	}

	@Test
	void aHopperDepositsIntoTheChestAndExtractionHandsOutTheFirstRecordOfTheView() {
		ServerLevel level = level();
		BlockPos below = new BlockPos(4, 64, 4);
		// From bottom to top: target chest, hopper in its default down-facing state, source chest,
		// so the hopper pulls from the source and pushes into the target.
		level.m_7731_(below, AERegistry.BLOCK_CORRUPTED_DARK_OAK_CHEST.get().m_49966_(), 3);
		level.m_7731_(below.m_7494_(), AERegistry.BLOCK_CORRUPTED_HOPPER.get().m_49966_(), 3);
		level.m_7731_(below.m_6630_(2), AERegistry.BLOCK_CORRUPTED_DARK_OAK_CHEST.get().m_49966_(), 3);
		CorruptedChestBlockEntity source = (CorruptedChestBlockEntity) level.m_7702_(below.m_6630_(2));
		CorruptedChestBlockEntity target = (CorruptedChestBlockEntity) level.m_7702_(below);
		store(source, new ItemStack(IRON_INGOT, 2), new ItemStack(GOLD_INGOT));
		// The hopper scans the source from slot 0, its first record, which is the newest, so the
		// gold stored last arrives first.
		await(List.of("1 Gold Ingot"), () -> contents(target));
		// Items move one per transfer with a cooldown between, so the ingots follow later and the
		// source ends empty.
		await(List.of("1 Gold Ingot", "2 Iron Ingot"), () -> contents(target));
		assertEquals(List.of(), contents(source));
	}

	@Test
	void chestPacketsFromAPlayerWithoutAnOpenChestMenuAreIgnored() {
		CorruptedChestBlockEntity chest = place(new ItemStack(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get()));
		store(chest, new ItemStack(IRON_INGOT), new ItemStack(GOLD_INGOT));
		send(new ServerboundChestSaveSearchPacket("iron", new ItemStack(IRON_INGOT)));
		send(new ServerboundChestDeleteSearchPacket("iron"));
		send(new ServerboundChestSearchTextPacket("iron"));
		send(new ServerboundChestSortMethodPacket(ItemStorage.SortMethod.Alphabetical));
		send(new ServerboundChestScrollbarPacket(1));
		// Both records on the page show the search text was not applied, and the empty button map
		// below shows no filter was saved.
		open();
		await(List.of("1 Gold Ingot", "1 Iron Ingot"), ChestJobsTest::page);
		assertEquals(Map.of(), filterButtons());
	}

	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}
	/** Places a chest item on a stone floor at CHEST; returns the server's block entity. */
	private static CorruptedChestBlockEntity place(ItemStack chestItem) {
		BlockPos floor = CHEST.m_7495_();
		// Flag 3 updates neighbours and sends the change to clients.
		level().m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
		// Both players hold a copy, so the client's use and the server's agree on the item.
		hold(chestItem);
		// The hit is on the floor's top face, so the chest goes into CHEST right above it.
		Minecraft.m_91087_().actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(0.5D, 65.0D, 2.5D), Direction.UP, floor, false));
		return (CorruptedChestBlockEntity) level().m_7702_(CHEST);
	}

	private static void hold(ItemStack stack) {
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
	}

	/** Right-clicks the chest with an empty hand; returns the screen that opened. */
	private static CorruptedChestScreen open() {
		hold(ItemStack.f_41583_);
		Minecraft.m_91087_().actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(0.5D, 65.5D, 2.0D), Direction.NORTH, CHEST, false));
		// The current screen must be the chest screen; assertInstanceOf returns it already cast.
		return assertInstanceOf(CorruptedChestScreen.class, Minecraft.m_91087_().f_91080_);
	}

	/** Escape closes the screen; a first one only unfocuses the search box when it has focus. */
	private static void close() {
		for (int i = 0; i < 2 && Minecraft.m_91087_().f_91080_ != null; ++i) {
			key(GLFW.GLFW_KEY_ESCAPE);
		}
	}

	/** Inserts the stacks as a hopper does, each at a later millisecond than the one before. */
	static void store(Container chest, ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			chest.m_6836_(chest.m_6643_() - 1, stack);
			long now = System.currentTimeMillis();
			while (System.currentTimeMillis() == now) {
				Thread.onSpinWait();
			}
		}
	}

	/** The records a container shows, as sorted "count name" entries. */
	static List<String> contents(Container container) {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < container.m_6643_(); ++i) {
			describe(container.m_8020_(i), shown);
		}
		Collections.sort(shown);
		return shown;
	}

	/** The client's page of the open chest menu, as "count name" entries. */
	private static List<String> page() {
		List<String> shown = new ArrayList<>();
		// Menu slots 0 to 90 are the chest's page; from 91 on come the player's inventory slots.
		for (int i = 0; i < 91; ++i) {
			describe(Launcher.localPlayer.f_36096_.m_38853_(i).m_7993_(), shown);
		}
		return shown;
	}

	private static void describe(ItemStack stack, List<String> shown) {
		if (!stack.m_41619_()) {
			// The name is the display name, which the language entries set in boot provide.
			shown.add(stack.m_41613_() + " " + stack.m_41720_().m_7626_(stack).getString());
		}
	}

	/** The saved-filter buttons of the open screen: text to icon. */
	private static Map<String, Item> filterButtons() {
		Map<String, Item> buttons = new TreeMap<>();
		for (GuiEventListener child : Minecraft.m_91087_().f_91080_.widgets()) {
			if (child instanceof CorruptedChestScreen.FilterImageButton button) {
				buttons.put(button.savedSearchText, button.savedIcon);
			}
		}
		return buttons;
	}

	/** Ticks, for 10 s at most, until the value is the expected one. */
	private static <T> void await(T expected, Supplier<T> actual) {
		long end = System.currentTimeMillis() + 10000L;
		// Each failed check ticks the game once; after 10 s the final assertEquals reports the
		// last value.
		while (!expected.equals(actual.get()) && System.currentTimeMillis() < end) {
			Launcher.tick(1);
		}
		assertEquals(expected, actual.get());
	}

	private static void give(int slot, ItemStack stack) {
		// Server and client copies are set separately so both sides see the same inventory before
		// a click.
		Launcher.serverPlayer.m_150109_().m_6836_(slot, stack.m_41777_());
		Launcher.localPlayer.m_150109_().m_6836_(slot, stack.m_41777_());
	}

	private static void send(Packet<?> packet) {
		// The packet goes to the server as if the client sent it, with no screen action behind it.
		AwakenedEvilNetwork.INSTANCE.send(packet, PacketDistributor.SERVER.noArg());
	}

	/** The widget of the open screen with that tooltip (after a frame has placed the widgets). */
	private static AbstractWidget widget(String tooltip) {
		Launcher.tick(1);
		for (GuiEventListener child : Minecraft.m_91087_().f_91080_.widgets()) {
			// Matching is on the exact tooltip text; widgets without a tooltip are skipped.
			if (child instanceof AbstractWidget widget && widget.tooltip() != null && widget.tooltip().message().getString().equals(tooltip)) {
				return widget;
			}
		}
		throw new AssertionError("no widget " + tooltip);
	}

	private static void click(AbstractWidget widget) {
		click(widget.m_252754_() + 2, widget.m_252907_() + 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
	}

	private static void click(double x, double y, int button) {
		Minecraft.m_91087_().mouse.moved(x, y);
		Minecraft.m_91087_().mouse.buttonEvent(button, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().mouse.buttonEvent(button, GLFW.GLFW_RELEASE, 0);
	}

	/** Clicks the middle of a menu slot of the chest screen (256 x 246, centred). */
	private static void clickSlot(int slot, int button) {
		AbstractContainerMenu menu = Launcher.localPlayer.f_36096_;
		int left = (Minecraft.m_91087_().f_91080_.f_96543_ - 256) / 2;
		int top = (Minecraft.m_91087_().f_91080_.f_96544_ - 246) / 2;
		// Slot positions are relative to the screen's top-left; adding 8 reaches the middle of a
		// 16-pixel slot.
		click(left + menu.m_38853_(slot).x + 8, top + menu.m_38853_(slot).y + 8, button);
	}

	private static void shiftClickSlot(int slot) {
		Minecraft.m_91087_().f_91068_.keyEvent(GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
		clickSlot(slot, GLFW.GLFW_MOUSE_BUTTON_LEFT);
		Minecraft.m_91087_().f_91068_.keyEvent(GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
	}

	private static void key(int key) {
		Minecraft.m_91087_().f_91068_.keyEvent(key, 0, GLFW.GLFW_PRESS, 0);
		Minecraft.m_91087_().f_91068_.keyEvent(key, 0, GLFW.GLFW_RELEASE, 0);
	}

	/** Clicks the search box, clears it with Delete and types the text key by key. */
	private static void typeSearch(String text) {
		int left = (Minecraft.m_91087_().f_91080_.f_96543_ - 256) / 2;
		int top = (Minecraft.m_91087_().f_91080_.f_96544_ - 246) / 2;
		// The box's top-left is at left + 73, top + 7; the click lands four pixels inside it to
		// focus it.
		click(left + 73 + 4, top + 7 + 4, GLFW.GLFW_MOUSE_BUTTON_LEFT);
		key(GLFW.GLFW_KEY_DELETE);
		for (char ch : text.toCharArray()) {
			int shifted = SHIFTED.indexOf(ch);
			if (shifted >= 0) {
				Minecraft.m_91087_().f_91068_.keyEvent(GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
				key(UNSHIFTED.charAt(shifted));
				Minecraft.m_91087_().f_91068_.keyEvent(GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
			} else {
				// Other characters are pressed as their uppercase code, which for letters and
				// unshifted punctuation such as ',' is the GLFW key code.
				key(Character.toUpperCase(ch));
			}
		}
	}
}
