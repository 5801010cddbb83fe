/*
 * Tests the mod's machines in the launched game by acting as the player: blocks are placed and
 * used through the local player's right-clicks, with the held stack set on both sides, and the
 * game then moves on with Launcher.tick. Results are read back from block entities, block states,
 * item entities near a position and health values. The forge and the piston draw energy from a
 * vessel of corruption, which those tests place first, and the altar and the forge stand up
 * multiblock parts around themselves. boot runs before each test, starts the game and puts the
 * server player on a stone block at the origin, away from where the machines are built.
 */
package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.block.AscendCircleBlock;
import com.landabex.awakened_evil.block.BambooSpikeTrapBlock;
import com.landabex.awakened_evil.block.IlluminateBlock;
import com.landabex.awakened_evil.block_entity.CorruptedPistonBlockEntity;
import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity;
import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity.PlatformLocation;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.entity.MummyEntity;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;

import host.Launcher;

/** J36-J40, J42, J43: the forge, altar, piston, spike trap, slipstring, multiblock parts and helper blocks. */
class MachineJobsTest {
	/**
	 * Yaw in degrees, set on both players before a placement; a piston placed looking EAST faces
	 * west.
	 */
	private static final float NORTH = 180.0F;
	private static final float EAST = -90.0F;

	@BeforeEach
	void boot() {
		TestGame.start();
		// the player waits on a block well away from the machines
		stone(new BlockPos(0, 63, 0));
		Launcher.serverPlayer.m_20343_(0.5D, 64.0D, 0.5D);
	}

	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	private static void stone(BlockPos pos) {
		level().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
	}

	/** Puts the stack in the main hand on both sides, as the inventory sync does. */
	private static void hold(ItemStack stack) {
		// The server player holds the stack itself and the client a copy, so after a click the
		// test can read the server's remaining count from the main hand.
		Launcher.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack);
		Launcher.localPlayer.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
	}

	private static void look(float yaw) {
		// Pitch is set to level on both players so that both sides read the same facing from the
		// look.
		for (Player player : List.<Player>of(Launcher.serverPlayer, Launcher.localPlayer)) {
			player.m_146922_(yaw);
			player.m_146926_(0.0F);
		}
	}

	/** Right-clicks the side of the block at pos with the main hand. */
	private static void click(BlockPos pos, Direction side) {
		// The hit is at the block's centre, on whichever face is passed in.
		Vec3 at = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
		Launcher.minecraft.actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND, new BlockHitResult(at, side, pos, false));
	}

	/** Places the item's block on a stone floor at floor (the block goes above it). */
	private static BlockPos placeOnFloor(Item item, BlockPos floor, float yaw) {
		stone(floor);
		look(yaw);
		hold(new ItemStack(item));
		click(floor, Direction.UP);
		return floor.m_7494_();
	}

	private static VesselOfCorruptionBlockEntity vessel(BlockPos floor) {
		BlockPos pos = placeOnFloor(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get(), floor, NORTH);
		return (VesselOfCorruptionBlockEntity) level().m_7702_(pos);
	}

	private static List<ItemEntity> itemsAround(BlockPos pos) {
		// Finds item entities inside the block's box grown by 1.5 on every side.
		return level().m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1.5D));
	}

	private static void smelting(Item input, Item output) {
		// Registers a one-input smelting recipe under a fixed id, so later calls in the same game
		// replace it rather than adding another.
		RecipeHolder<SmeltingRecipe> recipe = new RecipeHolder<>(new ResourceLocation("minecraft", "smelt_test"), new SmeltingRecipe(Ingredient.of(input), new ItemStack(output)));
		// the server's recipes reach the client on login
		level().m_7465_().addRecipe(recipe);
		Launcher.minecraft.f_91073_.m_7465_().addRecipe(recipe);
	}

	private static void give(int slot, ItemStack stack) {
		Launcher.serverPlayer.m_150109_().m_6836_(slot, stack);
		Launcher.localPlayer.m_150109_().m_6836_(slot, stack.m_41777_());
	}

	private static void quickMove(int menuSlot) {
		// Acts on the local player's open menu, through its container id.
		Launcher.minecraft.actions.clickSlot(Launcher.localPlayer.f_36096_.f_38840_, menuSlot, 0, ClickType.QUICK_MOVE, Launcher.localPlayer);
	}

	// ---- J36 elemental forge ----------------------------------------------------------------

	@Test
	void forgeDoublesSmeltedItemsWithEssenceAndVesselEnergy() {
		Item raw = Items.f_42590_;
		Item ingot = Items.f_42523_;
		smelting(raw, ingot);
		VesselOfCorruptionBlockEntity vessel = vessel(new BlockPos(20, 64, 10));
		BlockPos forgePos = placeOnFloor(AERegistry.ITEM_ELEMENTAL_FORGE.get(), new BlockPos(10, 64, 10), NORTH);
		ElementalForgeBlockEntity forge = (ElementalForgeBlockEntity) level().m_7702_(forgePos);
		// Seven multiblock parts fill the box around the forge at (10, 65, 10), which shows the
		// whole structure was placed.
		int parts = (int) level().m_46847_(new AABB(9, 65, 9, 12, 67, 11)).filter(s -> s.m_60713_(AERegistry.BLOCK_MULTIBLOCK.get())).count();
		assertEquals(7, parts);

		// a second forge whose left cell is taken is refused
		stone(new BlockPos(4, 65, 20));
		placeOnFloor(AERegistry.ITEM_ELEMENTAL_FORGE.get(), new BlockPos(5, 64, 20), NORTH);
		assertTrue(level().m_8055_(new BlockPos(5, 65, 20)).m_60795_());
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41613_());

		// clicking a part opens the forge; quick-move sorts the inventory
		hold(ItemStack.f_41583_);
		// Clicking the part above the forge opens the forge's menu on the server.
		click(forgePos.m_7494_(), Direction.SOUTH);
		assertInstanceOf(ElementalForgeMenu.class, Launcher.serverPlayer.f_36096_);
		give(9, new ItemStack(AERegistry.ITEM_ESSENCE_OF_FIRE.get(), 2));
		give(10, new ItemStack(raw, 3));
		give(11, new ItemStack(Items.f_42395_, 5));
		// Inventory slots 9 to 11 are quick-moved: the essence goes to forge slot 2 and the raw
		// items to slot 4, while the third stack finds no forge slot and stays in inventory slot
		// 11.
		quickMove(8);
		quickMove(9);
		quickMove(10);
		assertEquals(2, forge.container.m_8020_(2).m_41613_());
		assertEquals(3, forge.container.m_8020_(4).m_41613_());
		assertEquals(5, Launcher.serverPlayer.m_150109_().m_8020_(11).m_41613_());

		// The first output appears on tick 121. One raw item and one essence give two of the
		// smelted item, so slot 4 falls from 3 to 2 and slot 2 from 2 to 1.
		Launcher.tick(120);
		assertTrue(forge.container.m_8020_(7).m_41619_());
		Launcher.tick(1);
		assertEquals(ingot, forge.container.m_8020_(7).m_41720_());
		assertEquals(2, forge.container.m_8020_(7).m_41613_());
		assertEquals(2, forge.container.m_8020_(4).m_41613_());
		assertEquals(1, forge.container.m_8020_(2).m_41613_());
		// 66 draws of 30 empty the vessel to 20; 120 working ticks cost 20 each
		assertEquals(20, vessel.getFillLevel());
		assertEquals(1000 + 66 * 30 - 120 * 20, forge.getStoredEnergy());
		// The client's copy of the forge must show it as active, so the state reaches the client.
		ElementalForgeBlockEntity clientForge = (ElementalForgeBlockEntity) Launcher.minecraft.f_91073_.m_7702_(forgePos);
		assertTrue(clientForge.isActive);

		// breaking drops the slots
		Launcher.serverPlayer.m_20343_(0.5D, 64.0D, 0.5D);
		Launcher.serverPlayer.destroyBlock(forgePos);
		assertTrue(level().m_8055_(forgePos.m_7494_()).m_60795_());
		// Three dropped entities: the remaining essence, the remaining raw items and the output.
		assertEquals(3, itemsAround(forgePos).size());
	}

	@Test
	void forgeResetsProgressOnABlockedOrFullOutputAndSkipsUnsmeltables() {
		smelting(Items.f_42590_, Items.f_42523_);
		// Setting the vessel to 60000 keeps energy from limiting this test.
		vessel(new BlockPos(20, 64, 10)).setFillLevel(60000);
		BlockPos forgePos = placeOnFloor(AERegistry.ITEM_ELEMENTAL_FORGE.get(), new BlockPos(10, 64, 10), NORTH);
		Container slots = ((ElementalForgeBlockEntity) level().m_7702_(forgePos)).container;
		slots.m_6836_(0, new ItemStack(AERegistry.ITEM_ESSENCE_OF_AIR.get(), 10));
		slots.m_6836_(4, new ItemStack(Items.f_42590_, 10));
		slots.m_6836_(5, new ItemStack(Items.f_42395_, 10));

		// After 100 ticks of progress, a foreign item sits in the output for one tick. Once it is
		// removed a further 100 ticks give no output, so the count was reset, and 20 more complete
		// a fresh 120-tick run.
		Launcher.tick(100);
		slots.m_6836_(7, new ItemStack(Items.f_42395_));
		Launcher.tick(1);
		slots.m_6836_(7, ItemStack.f_41583_);
		Launcher.tick(100);
		assertTrue(slots.m_8020_(7).m_41619_(), "another item in the output starts the count again");
		Launcher.tick(20);
		assertEquals(2, slots.m_8020_(7).m_41613_());

		// 63 in the output slot leaves no room for another two. After 150 ticks nothing has been
		// smelted: the raw stack stays at 9 (one was used earlier) and slot 5's stack is never
		// taken.
		slots.m_6836_(7, new ItemStack(Items.f_42523_, 63));
		Launcher.tick(150);
		assertEquals(63, slots.m_8020_(7).m_41613_());
		assertEquals(9, slots.m_8020_(4).m_41613_());
		assertEquals(10, slots.m_8020_(5).m_41613_());
	}

	// ---- J37 unholy altar -------------------------------------------------------------------

	/** The altar faces south: left platform is west, right is east, centre above. */
	private static BlockPos altar(BlockPos floor) {
		return placeOnFloor(AERegistry.ITEM_UNHOLY_ALTAR.get(), floor, NORTH);
	}

	private static void put(BlockPos pos, ItemStack stack) {
		// Every placement clicks the south face of the target with the given stack in hand.
		hold(stack);
		click(pos, Direction.SOUTH);
	}

	@Test
	void altarCraftsAMatchingSetAfterFortyTicks() {
		BlockPos altar = altar(new BlockPos(10, 64, 10));
		put(altar.m_7494_(), new ItemStack(Items.f_42517_));
		// Two items are offered to the west platform, but only one is taken; the one left in hand
		// goes to the east platform on the next line.
		put(altar.m_121945_(Direction.WEST), new ItemStack(Items.f_41913_, 2));
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41613_());
		put(altar.m_121945_(Direction.EAST), Launcher.serverPlayer.m_21205_());
		put(altar.m_7494_().m_121945_(Direction.WEST), new ItemStack(AERegistry.ITEM_ULTRASHARP_CLAW.get()));
		put(altar.m_7494_().m_121945_(Direction.EAST), new ItemStack(Items.f_42649_));

		// Nothing is made after 39 ticks; the 40th tick produces it.
		Launcher.tick(39);
		assertTrue(itemsAround(altar.m_7494_().m_121945_(Direction.SOUTH)).isEmpty());
		Launcher.tick(1);
		List<ItemEntity> made = itemsAround(altar.m_7494_().m_121945_(Direction.SOUTH));
		assertEquals(1, made.size());
		// The result appears at the centre of the block south of the top centre: altar (10, 65,
		// 10), top (10, 66, 10), south (10, 66, 11), so (10.5, 66.0, 11.5).
		assertEquals(new Vec3(10.5D, 66.0D, 11.5D), made.get(0).m_20182_());
		ItemStack book = made.get(0).item();
		assertEquals(Items.f_42690_, book.m_41720_());
		// The result's first stored enchantment must read sharpness at level 5.
		CompoundTag enchantment = book.m_41783_().m_128437_("StoredEnchantments", 10).m_128728_(0);
		assertEquals("sharpness", enchantment.m_128461_("id"));
		assertEquals(5, enchantment.m_128451_("lvl"));
		UnholyAltarBlockEntity entity = (UnholyAltarBlockEntity) level().m_7702_(altar);
		// Every platform is empty once the craft is done.
		for (PlatformLocation platform : PlatformLocation.values()) {
			assertNull(entity.getItemOnPlatform(platform));
		}

		// The player picks the book up; the same set crafts a book of its own again.
		Vec3 standing = Launcher.serverPlayer.m_20182_();
		// Waiting 15 ticks before moving onto the item lets it be picked up on the next tick. The
		// player is then put back so the second craft's drop is the only item nearby.
		Launcher.tick(15);
		Launcher.serverPlayer.m_6021_(made.get(0).m_20185_(), made.get(0).m_20186_(), made.get(0).m_20189_());
		Launcher.tick(1);
		assertTrue(made.get(0).m_213877_());
		Launcher.serverPlayer.m_6021_(standing.f_82479_, standing.f_82480_, standing.f_82481_);
		put(altar.m_7494_(), new ItemStack(Items.f_42517_));
		put(altar.m_121945_(Direction.WEST), new ItemStack(Items.f_41913_));
		put(altar.m_121945_(Direction.EAST), new ItemStack(Items.f_41913_));
		put(altar.m_7494_().m_121945_(Direction.WEST), new ItemStack(AERegistry.ITEM_ULTRASHARP_CLAW.get()));
		put(altar.m_7494_().m_121945_(Direction.EAST), new ItemStack(Items.f_42649_));
		Launcher.tick(40);
		List<ItemEntity> again = itemsAround(altar.m_7494_().m_121945_(Direction.SOUTH));
		assertEquals(1, again.size());
		assertEquals(Items.f_42690_, again.get(0).item().m_41720_());
		assertEquals(1, again.get(0).item().m_41613_());
		// The second craft gives a new single-count stack, not the object picked up before.
		assertNotSame(book, again.get(0).item());
	}

	@Test
	void altarIgnoresNonMatchingSetsAndClicksWhilePendingAndDropsItsPlatforms() {
		BlockPos altar = altar(new BlockPos(10, 64, 10));
		put(altar.m_7494_(), new ItemStack(Items.f_42517_));
		put(altar.m_121945_(Direction.WEST), new ItemStack(Items.f_42395_));
		// A centre and one side item that match no recipe make nothing, even after 60 ticks.
		Launcher.tick(60);
		assertTrue(itemsAround(altar.m_7494_().m_121945_(Direction.SOUTH)).isEmpty());
		// an empty hand takes one back
		put(altar.m_121945_(Direction.WEST), ItemStack.f_41583_);
		assertEquals(Items.f_42395_, Launcher.serverPlayer.m_21205_().m_41720_());
		put(altar.m_121945_(Direction.WEST), Launcher.serverPlayer.m_21205_());
		// Breaking the altar drops the items still on its platforms, two here.
		Launcher.serverPlayer.destroyBlock(altar);
		assertEquals(2, itemsAround(altar).size());

		BlockPos second = altar(new BlockPos(10, 64, 30));
		UnholyAltarBlockEntity entity = (UnholyAltarBlockEntity) level().m_7702_(second);
		put(second.m_7494_(), new ItemStack(Items.f_42401_));
		put(second.m_121945_(Direction.WEST), new ItemStack(Items.f_41870_));
		put(second.m_121945_(Direction.EAST), new ItemStack(Items.f_41870_));
		// With the second set complete and waiting, this item is refused: the top-left platform
		// stays empty and the hand keeps its item.
		put(second.m_7494_().m_121945_(Direction.WEST), new ItemStack(Items.f_42395_));
		assertNull(entity.getItemOnPlatform(PlatformLocation.TopLeft));
		assertEquals(1, Launcher.serverPlayer.m_21205_().m_41613_());
		// While the craft is pending, an empty hand takes nothing back from the west platform, so
		// the hand stays empty.
		put(second.m_121945_(Direction.WEST), ItemStack.f_41583_);
		assertTrue(Launcher.serverPlayer.m_21205_().m_41619_());
		Launcher.tick(40);
		assertEquals(Items.f_41863_, itemsAround(second.m_7494_().m_121945_(Direction.SOUTH)).get(0).item().m_41720_());
	}

	// ---- J38 corrupted piston ---------------------------------------------------------------

	@Test
	void pistonDrillsTheBlockInFrontAndHurtsWhatStandsThere() {
		VesselOfCorruptionBlockEntity vessel = vessel(new BlockPos(20, 64, 10));
		// looking east places the piston facing west
		BlockPos piston = placeOnFloor(AERegistry.ITEM_CORRUPTED_PISTON.get(), new BlockPos(10, 64, 10), EAST);
		BlockPos front = piston.m_121945_(Direction.WEST);
		stone(front.m_7495_());
		stone(front);
		// Stone is given a loot table that drops a single item, so the drilled block's drop is
		// known.
		Launcher.server.m_278653_().put(Blocks.f_50069_.m_60589_(), new LootTable(List.of(new ItemStack(Items.f_42395_))));
		// Full signal strength is set on the block east of the piston, behind it.
		level().setSignalSource(piston.m_121945_(Direction.EAST), 15);

		// After 24 ticks the piston is extended and the front block is at breaking stage 9. On the
		// 25th tick it breaks and drops its item, and 25 has been taken from the vessel's 2000.
		Launcher.tick(24);
		assertTrue(((CorruptedPistonBlockEntity) level().m_7702_(piston)).isExtended());
		assertEquals(9, level().getBreakingProgress(front));
		Launcher.tick(1);
		assertTrue(level().m_8055_(front).m_60795_());
		assertEquals(Items.f_42395_, itemsAround(front).get(0).item().m_41720_());
		assertEquals(2000 - 25, vessel.getFillLevel());

		// The mummy and the player both stand in the cleared front space. Four ticks give two
		// hits: 1.4 each to the mummy and 0.98 each to the player.
		MummyEntity mummy = AERegistry.ENTITY_MUMMY.get().m_20615_(level());
		mummy.m_20343_(front.m_123341_() + 0.5D, front.m_123342_(), front.m_123343_() + 0.5D);
		level().m_7967_(mummy);
		Launcher.serverPlayer.m_20343_(front.m_123341_() + 0.5D, front.m_123342_(), front.m_123343_() + 0.5D);
		float mummyHealth = mummy.m_21223_();
		Launcher.tick(4);
		assertEquals(mummyHealth - 2 * 1.4F, mummy.m_21223_(), 1.0E-4F);
		assertEquals(20.0F - 2 * 0.98F, Launcher.serverPlayer.m_21223_(), 1.0E-4F);
	}

	@Test
	void pistonStaysContractedWithoutSignalOrVessel() {
		BlockPos piston = placeOnFloor(AERegistry.ITEM_CORRUPTED_PISTON.get(), new BlockPos(10, 64, 10), EAST);
		CorruptedPistonBlockEntity entity = (CorruptedPistonBlockEntity) level().m_7702_(piston);
		stone(piston.m_121945_(Direction.WEST));
		level().setSignalSource(piston.m_121945_(Direction.EAST), 15);
		// With a signal but no vessel, 30 ticks leave the piston contracted.
		Launcher.tick(30);
		assertFalse(entity.isExtended(), "no vessel");

		// With a vessel but no signal, it stays contracted and the block in front is left whole.
		level().setSignalSource(piston.m_121945_(Direction.EAST), 0);
		vessel(new BlockPos(20, 64, 10));
		Launcher.tick(30);
		assertFalse(entity.isExtended(), "no signal");
		assertFalse(level().m_8055_(piston.m_121945_(Direction.WEST)).m_60795_());

		// A signal that drops again before the drill starts leaves no transition pending.
		level().setSignalSource(piston.m_121945_(Direction.EAST), 15);
		// One tick of signal sets a pending drill. Removing the signal a tick later clears it
		// without the piston extending.
		Launcher.tick(1);
		assertTrue(entity.isDrillPending());
		level().setSignalSource(piston.m_121945_(Direction.EAST), 0);
		Launcher.tick(1);
		assertFalse(entity.isExtended());
		assertFalse(entity.isDrillPending());
	}

	// ---- J39 bamboo spike trap --------------------------------------------------------------

	@Test
	void spikeTrapHurtsWhoStepsOnItThenRetractsAndCoolsDown() {
		BlockPos trap = placeOnFloor(AERegistry.ITEM_BAMBOO_SPIKE_TRAP.get(), new BlockPos(10, 64, 10), NORTH);
		Player player = Launcher.serverPlayer;
		// At y 65.25 the player stands on the trap. While crouching, three ticks do no harm.
		player.m_20343_(10.5D, 65.25D, 10.5D);
		player.crouch(true);
		Launcher.tick(3);
		assertEquals(20.0F, player.m_21223_());

		player.crouch(false);
		// Standing up sets the trap off on the next tick for 4 damage. It stays extended for 5
		// more ticks and retracts on the 6th.
		Launcher.tick(1);
		assertTrue(level().m_8055_(trap).m_61143_(BambooSpikeTrapBlock.EXTENDED));
		assertEquals(16.0F, player.m_21223_());
		Launcher.tick(5);
		assertTrue(level().m_8055_(trap).m_61143_(BambooSpikeTrapBlock.EXTENDED));
		Launcher.tick(1);
		assertFalse(level().m_8055_(trap).m_61143_(BambooSpikeTrapBlock.EXTENDED));
		// Nine more ticks do no harm. On the tenth the player, still standing on the trap, takes
		// another 4, 16 ticks after the first hit.
		Launcher.tick(9);
		assertEquals(16.0F, player.m_21223_());
		Launcher.tick(1);
		assertEquals(12.0F, player.m_21223_());
	}

	// ---- J40 slipstring ---------------------------------------------------------------------

	/** Places the item's block at pos (empty space) as if its side were clicked. */
	private static void place(Item item, BlockPos pos, Direction side) {
		hold(new ItemStack(item));
		click(pos, side);
	}

	@Test
	void slipstringCarriesHopperItemsIntoTheContainerAtItsEnd() {
		// a hopper facing east, two slipstrings, and a hopper facing down as the container at the end
		BlockPos hopper = new BlockPos(10, 65, 10);
		BlockPos end = new BlockPos(13, 65, 10);
		// The start hopper is placed through a click on its west face and the end hopper through a
		// click on its top. The strings are then placed east to west, so each sees its neighbours
		// when placed.
		place(AERegistry.ITEM_CORRUPTED_HOPPER.get(), hopper, Direction.WEST);
		place(AERegistry.ITEM_CORRUPTED_HOPPER.get(), end, Direction.UP);
		place(AERegistry.ITEM_SLIPSTRING.get(), new BlockPos(12, 65, 10), Direction.UP);
		place(AERegistry.ITEM_SLIPSTRING.get(), new BlockPos(11, 65, 10), Direction.UP);
		BlockState first = level().m_8055_(new BlockPos(11, 65, 10));
		// The string next to the start hopper connects west and east only, and to no other side.
		for (Direction dir : Direction.values()) {
			assertEquals(dir == Direction.WEST || dir == Direction.EAST, first.m_61143_(PipeBlock.f_55154_.get(dir)), dir.toString());
		}

		((Container) level().m_7702_(hopper)).m_6836_(0, new ItemStack(Items.f_42395_));
		SlipstringBlockEntity string = (SlipstringBlockEntity) level().m_7702_(new BlockPos(11, 65, 10));
		// Ticks until the hopper has passed the item on, giving up after 10 ticks; the loop stops
		// as soon as m_7983_ on the string is false.
		for (int i = 0; i < 10 && string.m_7983_(); i++) {
			Launcher.tick(1);
		}
		// up to the centre (0.5) it moves 0.09 a tick
		float progress = string.getProgressInfo(0).progress;
		Launcher.tick(3);
		assertEquals(progress + 3 * 0.09F, string.getProgressInfo(0).progress, 1.0E-4F);
		// Within 30 more ticks the item reaches the end hopper's slot 0 and the string is left
		// without it.
		Launcher.tick(30);
		Container target = (Container) level().m_7702_(end);
		assertEquals(Items.f_42395_, target.m_8020_(0).m_41720_());
		assertTrue(string.m_7983_());
	}

	@Test
	void slipstringHoldsItemsAFullContainerRefusesAndDropsThemWhenBroken() {
		BlockPos string = new BlockPos(11, 65, 10);
		place(AERegistry.ITEM_CORRUPTED_HOPPER.get(), new BlockPos(12, 65, 10), Direction.UP);
		place(AERegistry.ITEM_SLIPSTRING.get(), string, Direction.UP);
		Container target = (Container) level().m_7702_(new BlockPos(12, 65, 10));
		// Each slot of the end hopper is filled to 64, so it accepts nothing more.
		for (int i = 0; i < target.m_6643_(); i++) {
			target.m_6836_(i, new ItemStack(Items.f_42523_, 64));
		}
		SlipstringBlockEntity entity = (SlipstringBlockEntity) level().m_7702_(string);
		// Slot 0 is given a three-item stack directly after the m_7155_ call from the west. After
		// 40 ticks its progress stops at 1.0 and all three are still held.
		entity.m_7155_(0, new ItemStack(Items.f_42395_), Direction.WEST);
		entity.m_6836_(0, new ItemStack(Items.f_42395_, 3));
		Launcher.tick(40);
		assertEquals(1.0F, entity.getProgressInfo(0).progress);
		assertEquals(3, entity.m_8020_(0).m_41613_());

		// Breaking the string drops the stack it was holding.
		Launcher.serverPlayer.destroyBlock(string);
		assertEquals(Items.f_42395_, itemsAround(string).get(0).item().m_41720_());
	}

	// ---- J42 multiblock parts, J43 helper blocks --------------------------------------------

	@Test
	void multiblockPartsRecordTheirParentAndBreakingOneBreaksIt() {
		BlockPos altar = altar(new BlockPos(10, 64, 10));
		BlockPos part = altar.m_7494_().m_121945_(Direction.WEST);
		// The part above and west of the altar stores the altar's position as its parent.
		assertEquals(altar, ((MultiblockBlockEntity) level().m_7702_(part)).parentPos);

		// Breaking one part removes the altar and every block in the box that holds the structure.
		Launcher.serverPlayer.destroyBlock(part);
		assertTrue(level().m_8055_(altar).m_60795_());
		assertTrue(level().m_46847_(new AABB(9, 65, 10, 12, 67, 11)).allMatch(BlockState::m_60795_));
	}

	@Test
	void helperBlocksHaveTheirProperties() {
		// Both helper blocks are looked up by their registry names in the mod's namespace.
		assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(AwakenedEvil.MODID, "generic_corrupted")));
		assertTrue(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(AwakenedEvil.MODID, "blink_circle")));
		assertFalse(AERegistry.BLOCK_ASCEND_CIRCLE.get().m_49966_().m_61143_(AscendCircleBlock.valid));

		BlockPos pos = new BlockPos(10, 65, 10);
		// A waterlogged illuminate block gives block light 15 at its own position and keeps its
		// water fluid.
		level().m_7731_(pos, AERegistry.BLOCK_ILLUMINATE.get().m_49966_().m_61124_(IlluminateBlock.WATERLOGGED, true), 3);
		assertEquals(15, level().m_45517_(LightLayer.BLOCK, pos));
		assertTrue(level().m_45756_(null, new AABB(pos)));
		assertTrue(level().m_8055_(pos).m_60819_().m_192917_(Fluids.f_76193_));
	}
}
