package com.landabex.awakened_evil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.BufferUploader;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;
import com.landabex.awakened_evil.blocks.gui.CorruptedHopperScreen;
import com.landabex.awakened_evil.blocks.gui.ElementalForgeScreen;
import com.landabex.awakened_evil.entity.ImpEntity;
import com.landabex.awakened_evil.menu.CorruptedHopperMenu;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptGroundPacket;
import com.landabex.awakened_evil.packet.clientbound.ClientboundElementalForgeActiveStatePacket;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.RawAnimation;

import host.Launcher;

/**
 * J10-J15: the client's setup, renderers, corruption overlay, FOV, arm pose and
 * screens, seen in the frames the launcher renders after each game tick.
 */
class ClientJobsTest {

	@BeforeEach
	void boot() {
		TestGame.start();
	}

	private static ServerLevel level() {
		return Launcher.server.m_129783_();
	}

	/** One game tick and its frame; returns what the frame's buffers took, by render type. */
	private static Map<RenderType, Integer> frame() {
		Launcher.tick(1);
		return Minecraft.m_91087_().m_91269_().m_110104_().lastBatch();
	}

	/** The texture paths the frame drew with. */
	private static Set<String> textures(Map<RenderType, Integer> batch) {
		return batch.keySet().stream().filter(type -> type.texture() != null)
				.map(type -> type.texture().m_135815_().replace("textures/", "")).collect(Collectors.toSet());
	}

	private static <T extends Entity> T spawn(EntityType<T> type, double x) {
		T entity = type.m_20615_(level());
		entity.m_6034_(x, 70.0D, 10.0D);
		level().m_7967_(entity);
		return entity;
	}

	private static void hold(InteractionHand hand, ItemStack stack) {
		Launcher.serverPlayer.m_21008_(hand, stack.m_41777_());
		Launcher.localPlayer.m_21008_(hand, stack);
	}

	/** The player right-clicks the top of the block at pos with the main hand. */
	private static void useOn(BlockPos pos) {
		Minecraft.m_91087_().actions.useOnBlock(Launcher.localPlayer, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D), Direction.UP, pos, false));
	}

	/** Puts the player at (x, y, z) on both sides. */
	private static void standAt(double x, double y, double z) {
		Launcher.serverPlayer.m_6034_(x, y, z);
		Launcher.localPlayer.m_6034_(x, y, z);
	}

	/** Lays a stone floor (and, when ceiling is set, a roof 11 blocks above it) around (0, 63, 0) and stands the player on it. */
	private static void standOnFloor(boolean ceiling) {
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				level().m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
				if (ceiling) {
					level().m_7731_(new BlockPos(x, 74, z), Blocks.f_50069_.m_49966_(), 3);
				}
			}
		}
		standAt(0.5D, 64.0D, 0.5D);
	}

	/** The player places the item's block on a stone floor at pos; returns where it stands. */
	private static BlockPos place(Item item, BlockPos floor) {
		return place(new ItemStack(item), floor);
	}

	private static BlockPos place(ItemStack stack, BlockPos floor) {
		level().m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
		hold(InteractionHand.MAIN_HAND, stack);
		useOn(floor);
		return floor.m_7494_();
	}

	/** The textures the renderers give, by entity and block entity, eye and lava layers included. */
	private static final Set<String> MODEL_TEXTURES = Set.of("entity/stalker.png", "entity/stalker_eyes.png",
			"entity/infernal_spirit.png", "entity/lava_flow1.png", "item/water_flow1.png", "entity/water_spirit_eyes0.png",
			"entity/earth_spirit.png", "entity/earth_spirit_eyes.png", "entity/oak_ent.png", "entity/oak_ent_face.png",
			"entity/air_spirit.png", "entity/manticore.png", "entity/manticore_eyes.png", "entity/fairy.png", "entity/sandworm.png",
			"entity/mummy.png", "entity/mummy_eyes.png", "entity/ender_demon.png", "entity/ender_demon_eyes.png", "entity/blue_imp.png",
			"entity/imp_eyes.png", "entity/cherub256.png", "item/grappling_hook.png", "block/corrupted_piston_rotated.png",
			"block/vessel_of_corruption.png", "block/purifier.png", "block/corrupted_birch_chest.png", "block/bamboo_spike_trap.png",
			"block/unholy_altar.png", "block/elemental_forge.png", "block/corrupted_hopper.png");

	/** J11: every registered renderer draws its entity or block entity through its model, layers and controllers. */
	@Test
	void everyRegisteredRendererDrawsItsEntityThroughItsModel() {
		List<EntityType<?>> types = List.of(AERegistry.ENTITY_STALKER.get(), AERegistry.ENTITY_INFERNAL_SPIRIT.get(),
				AERegistry.ENTITY_WATER_SPIRIT.get(), AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), AERegistry.ENTITY_CORROSIVE_SPIT_PROJECTILE.get(),
				AERegistry.ENTITY_EARTH_SPIRIT.get(), AERegistry.ENTITY_OAK_ENT.get(), AERegistry.ENTITY_AIR_SPIRIT.get(),
				AERegistry.ENTITY_MANTICORE.get(), AERegistry.ENTITY_FAIRY.get(), AERegistry.ENTITY_SANDWORM.get(), AERegistry.ENTITY_MUMMY.get(),
				AERegistry.ENTITY_SANDWORM_SEGMENT.get(), AERegistry.ENTITY_ENDER_DEMON.get(), AERegistry.ENTITY_IMP.get(),
				AERegistry.ENTITY_CHERUB.get(), AERegistry.ENTITY_LAUNCHED_GRAPPLING_HOOK.get());
		for (int i = 0; i < types.size(); i++) {
			spawn(types.get(i), 3.0D * i);
		}
		List<Block> blocks = List.of(AERegistry.BLOCK_CORRUPTED_PISTON.get(), AERegistry.BLOCK_VESSEL_OF_CORRUPTION.get(),
				AERegistry.BLOCK_PURIFIER.get(), AERegistry.BLOCK_CORRUPTED_BIRCH_CHEST.get(), AERegistry.BLOCK_BAMBOO_SPIKE_TRAP.get(),
				AERegistry.BLOCK_UNHOLY_ALTAR.get(), AERegistry.BLOCK_ELEMENTAL_FORGE.get(), AERegistry.BLOCK_CORRUPTED_HOPPER.get());
		for (int i = 0; i < blocks.size(); i++) {
			level().m_7731_(new BlockPos(3 * i, 64, -10), blocks.get(i).m_49966_(), 3);
		}
		Map<RenderType, Integer> batch = frame();
		assertEquals(MODEL_TEXTURES, textures(batch));
		// The two projectiles are drawn as their items, a quad each.
		assertEquals(8, batch.get(RenderType.defaultBlocks()));

		// Each animated one ran its controller: all but the hopper and the vessel, whose handlers choose nothing, play an animation.
		List<Object> animated = new ArrayList<>(Minecraft.m_91087_().f_91073_.getRenderedEntities());
		animated.addAll(Minecraft.m_91087_().f_91073_.getRenderedBlockEntities());
		Set<String> playing = new HashSet<>();
		for (Object object : animated) {
			if (object instanceof GeoAnimatable animatable) {
				RawAnimation current = animatable.getAnimatableInstanceCache().getManagerForId(System.identityHashCode(object))
						.getController("controller").getCurrentRawAnimation();
				if (current != null) {
					playing.add(current.getAnimationStages().get(0).animationName());
				}
			}
		}
		assertEquals(20, playing.size());
		assertTrue(playing.containsAll(List.of("animation.fairy.idle", "animation.imp.idle", "animation.elemental_forge.idle")));
	}

	/** The player opens the block at pos; returns the screen the client opened. */
	private static Screen open(BlockPos pos) {
		hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		useOn(pos);
		return Minecraft.m_91087_().f_91080_;
	}

	/** J10: client setup sets the two render layers and the slipstring renderer, and each menu the server opens opens its screen. */
	@Test
	void clientSetupSetsLayersAndEachServerOpenedMenuOpensItsScreen() {
		assertEquals(RenderType.m_110463_(), ItemBlockRenderTypes.getRenderLayer(AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get()));
		assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(AERegistry.BLOCK_SLIPSTRING.get()));
		BlockPos string = new BlockPos(0, 64, -6);
		level().m_7731_(string, AERegistry.BLOCK_SLIPSTRING.get().m_49966_(), 3);
		((SlipstringBlockEntity) level().m_7702_(string)).m_6836_(0, new ItemStack(Items.f_42416_));
		Launcher.tick(1);
		// The slipstring's renderer draws the item it carries: one quad.
		assertEquals(4, frame().get(RenderType.defaultBlocks()));

		standAt(6.5D, 65.0D, 0.5D);
		BlockPos chest = place(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get(), new BlockPos(0, 64, 3));
		BlockPos forge = place(AERegistry.ITEM_ELEMENTAL_FORGE.get(), new BlockPos(6, 64, 3));
		BlockPos hopper = place(AERegistry.ITEM_CORRUPTED_HOPPER.get(), new BlockPos(12, 64, 3));
		assertInstanceOf(CorruptedChestScreen.class, open(chest));
		assertEquals(Launcher.serverPlayer.f_36096_.f_38840_, Launcher.localPlayer.f_36096_.f_38840_);
		assertInstanceOf(ElementalForgeScreen.class, open(forge));
		assertInstanceOf(ElementalForgeMenu.class, Launcher.localPlayer.f_36096_);
		assertEquals(Launcher.serverPlayer.f_36096_.f_38840_, Launcher.localPlayer.f_36096_.f_38840_);
		assertInstanceOf(CorruptedHopperScreen.class, open(hopper));
		assertInstanceOf(CorruptedHopperMenu.class, Launcher.localPlayer.f_36096_);
		assertEquals(Launcher.serverPlayer.f_36096_.f_38840_, Launcher.localPlayer.f_36096_.f_38840_);
	}

	/** J15: each screen lays out its widgets in the 427x240 GUI and renders with no texture files. */
	@Test
	void theThreeScreensLayOutAndRender() {
		standAt(6.5D, 65.0D, 0.5D);
		BlockPos chest = place(AERegistry.ITEM_CORRUPTED_OAK_CHEST.get(), new BlockPos(0, 64, 3));
		BlockPos forge = place(AERegistry.ITEM_ELEMENTAL_FORGE.get(), new BlockPos(6, 64, 3));
		BlockPos hopper = place(AERegistry.ITEM_CORRUPTED_HOPPER.get(), new BlockPos(12, 64, 3));
		Screen chestScreen = open(chest);
		GuiGraphics drawn = screenFrame(chestScreen);
		// Textbox, scrollbar, six sort buttons and the save button; the textbox at the panel's (73, 7).
		assertEquals(9, chestScreen.widgets().size());
		assertWidgetAt(chestScreen, 0, (427 - 256) / 2 + 73, (240 - 246) / 2 + 7);
		assertTrue(drawn.blitCount() > 1);

		assertTrue(screenFrame(open(forge)).blitCount() > 0);
		assertEquals("textures/gui/elemental_furnace_ui.png", Minecraft.m_91087_().gameRenderer().getLastGuiGraphics().lastTexture().m_135815_());

		Screen hopperScreen = open(hopper);
		assertTrue(screenFrame(hopperScreen).blitCount() > 1);
		assertWidgetAt(hopperScreen, 0, (427 - 176) / 2 + 33, (240 - 133) / 2 + 3);
	}

	/** Renders a frame with the screen open; returns what its GUI pass drew. */
	private static GuiGraphics screenFrame(Screen screen) {
		frame();
		assertEquals(screen, Minecraft.m_91087_().f_91080_);
		return Minecraft.m_91087_().gameRenderer().getLastGuiGraphics();
	}

	private static void assertWidgetAt(Screen screen, int index, int x, int y) {
		AbstractWidget widget = (AbstractWidget) screen.widgets().get(index);
		assertEquals(List.of(x, y), List.of(widget.m_252754_(), widget.m_252907_()));
	}

	/** J11: the item renderers draw held and worn items; the imp's texture follows its colour, the boots' their material, the chest's its wood. */
	@Test
	void itemRenderersAndModelBranchesPickTheirTextures() {
		ImpEntity imp = spawn(AERegistry.ENTITY_IMP.get(), 3.0D);
		imp.m_20088_().m_135381_(ImpEntity.DATA_TEXTURE_ID, 8);
		level().m_7731_(new BlockPos(0, 64, -10), AERegistry.BLOCK_CORRUPTED_SPRUCE_CHEST.get().m_49966_(), 3);
		hold(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		hold(InteractionHand.OFF_HAND, new ItemStack(AERegistry.ITEM_RED_SPIKED_SHIELD.get()));
		Launcher.localPlayer.putInSlot(EquipmentSlot.FEET, new ItemStack(AERegistry.ITEM_SPIKED_DIAMOND_CLIMBING_BOOTS.get()));
		assertTrue(textures(frame()).containsAll(List.of("entity/red_imp.png", "block/corrupted_spruce_chest.png",
				"item/grappling_hook.png", "item/corrupted_shield_red.png", "item/spiked_climbing_boots_diamond.png")));

		// Each block item draws with its own block's model.
		hold(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get()));
		hold(InteractionHand.OFF_HAND, new ItemStack(AERegistry.ITEM_PURIFIER.get()));
		Launcher.localPlayer.putInSlot(EquipmentSlot.FEET, new ItemStack(AERegistry.ITEM_SPIKED_NETHERITE_CLIMBING_BOOTS.get()));
		assertTrue(textures(frame()).containsAll(List.of("item/blade_of_the_elements_gray.png", "block/purifier.png",
				"item/spiked_climbing_boots_netherite.png")));
		Launcher.localPlayer.putInSlot(EquipmentSlot.FEET, new ItemStack(AERegistry.ITEM_SPIKED_IRON_CLIMBING_BOOTS.get()));
		assertTrue(textures(frame()).contains("item/spiked_climbing_boots_iron.png"));
	}

	/** J11: an active forge holds each of its six burning frames for 60 renders; an idle one has the plain texture. */
	@Test
	void anActiveForgeCyclesItsBurningFrames() {
		level().m_7731_(new BlockPos(0, 64, -10), AERegistry.BLOCK_ELEMENTAL_FORGE.get().m_49966_(), 3);
		assertTrue(textures(frame()).contains("block/elemental_forge.png"));
		AwakenedEvilNetwork.INSTANCE.send(new ClientboundElementalForgeActiveStatePacket(new BlockPos(0, 64, -10), true), PacketDistributor.ALL.noArg());
		// The frame counter lives on the shared model, so the cycle may start anywhere: wait for a change, then time the next one.
		int first = burningFrame();
		int frame;
		int renders = 1;
		while ((frame = burningFrame()) == first) {
			renders++;
		}
		assertTrue(renders <= 60);
		renders = 1;
		int next;
		while ((next = burningFrame()) == frame) {
			renders++;
		}
		assertEquals(60, renders);
		assertEquals((frame + 1) % 6, next);
	}

	/** The number of the forge's burning texture in the next frame. */
	private static int burningFrame() {
		String texture = textures(frame()).stream().filter(path -> path.startsWith("block/elemental_forge_burning_")).findFirst().orElseThrow();
		return Integer.parseInt(texture.substring("block/elemental_forge_burning_".length(), texture.length() - 4));
	}

	/** A half-full vessel sends its four walls and its surface, as quads, to the buffer; an empty one sends none. */
	@Test
	void aHalfFullVesselSendsItsLiquidQuadsToTheBuffer() {
		standAt(6.5D, 65.0D, 0.5D);
		ItemStack empty = new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get());
		empty.m_41784_().m_128405_("FillLevel", 0);
		place(empty, new BlockPos(0, 64, 3));
		frame();
		int drawn = BufferUploader.drawnVertexCount();
		frame();
		assertEquals(drawn, BufferUploader.drawnVertexCount());

		ItemStack half = new ItemStack(AERegistry.ITEM_VESSEL_OF_CORRUPTION.get());
		half.m_41784_().m_128405_("FillLevel", 30_000);
		place(half, new BlockPos(4, 64, 3));
		frame();
		drawn = BufferUploader.drawnVertexCount();
		int draws = BufferUploader.drawCount();
		frame();
		assertEquals(5, BufferUploader.drawCount() - draws);
		assertEquals(20, BufferUploader.drawnVertexCount() - drawn);
	}

	/** The server tells the clients that the positions in the dimension became corrupted (or clean). */
	private static void corrupt(boolean add, Set<BlockPos> positions, String dimension) {
		AwakenedEvilNetwork.INSTANCE.send(new ClientboundCorruptGroundPacket(add, positions.size(), positions, dimension), PacketDistributor.ALL.noArg());
	}

	/** J12: corrupted ground in the player's dimension is drawn with the generic_corrupted model, until the server takes it out. */
	@Test
	void corruptedGroundInThePlayersDimensionIsDrawnUntilRemoved() {
		String overworld = level().m_46472_().m_135782_().toString();
		corrupt(true, Set.of(new BlockPos(2, 63, 2), new BlockPos(3, 63, 2)), overworld);
		corrupt(true, Set.of(new BlockPos(4, 63, 2)), "minecraft:the_nether");
		// Six faces of four vertices for each of the two overworld blocks, in the translucent block buffer.
		assertEquals(48, frame().get(RenderType.m_110466_()));
		corrupt(false, Set.of(new BlockPos(2, 63, 2)), overworld);
		assertEquals(24, frame().get(RenderType.m_110466_()));
	}

	private static double fov() {
		return Minecraft.m_91087_().gameRenderer().getLastFov();
	}

	/** J13: the FOV is widened while the hourglass runs and while the revive effects last; then the saved camera comes back. */
	@Test
	void theFovWidensForTheHourglassAndTheReviveThenTheCameraComesBack() {
		Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
		standOnFloor(false);
		hold(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_ENDER_HOURGLASS.get()));
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
		frame();
		assertEquals(70.0D * 1.3F, fov(), 1.0E-4D);
		Launcher.tick(201);
		assertEquals(70.0D, fov(), 1.0E-4D);

		ServerPlayer player = Launcher.serverPlayer;
		player.m_150109_().m_6836_(9, new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get()));
		player.m_6469_(player.m_269291_().m_269264_(), 100.0F);
		assertEquals(CameraType.THIRD_PERSON_BACK, Minecraft.m_91087_().f_91066_.m_92176_());
		frame();
		assertEquals(70.0D * 1.5D, fov(), 1.0E-4D);
		Launcher.tick(AwakenedEvil.FAIRY_REVIVE_TICKS + 1);
		assertEquals(70.0D, fov(), 1.0E-4D);
		assertEquals(CameraType.FIRST_PERSON, Minecraft.m_91087_().f_91066_.m_92176_());
	}

	private static HumanoidModel.ArmPose armPose() {
		return ((PlayerRenderer) Minecraft.m_91087_().entityRenderers().rendererFor(Launcher.localPlayer)).m_7200_().f_102816_;
	}

	/** J14: a player holding a grappling hook in either hand, or still tethered, is drawn holding it like a crossbow. */
	@Test
	void aPlayerWithAGrapplingHookIsDrawnInTheCrossbowPose() {
		hold(InteractionHand.OFF_HAND, new ItemStack(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		frame();
		assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, armPose());
		hold(InteractionHand.OFF_HAND, ItemStack.f_41583_);
		frame();
		assertEquals(HumanoidModel.ArmPose.EMPTY, armPose());

		// Hooked into a ceiling, the player still holds the pose after putting the hook away.
		standOnFloor(true);
		Launcher.serverPlayer.m_146926_(-90.0F);
		Launcher.localPlayer.m_146926_(-90.0F);
		hold(InteractionHand.MAIN_HAND, new ItemStack(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		Minecraft.m_91087_().actions.useInHand(Launcher.localPlayer, InteractionHand.MAIN_HAND);
		Launcher.tick(10);
		assertTrue(AwakenedEvil.grappleInfoMap.get(Launcher.localPlayer).grappleTetherDistance > 0.0F);
		hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		frame();
		assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, armPose());
	}
}
