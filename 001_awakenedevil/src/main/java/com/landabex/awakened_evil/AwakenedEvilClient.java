/*
 * Client-side wiring for the mod: the constructor hooks this object's instance handlers onto the
 * Forge event bus and clientSetup onto the mod bus, while the nested RegistryEvents class
 * registers entity and block-entity renderers on its own. Per frame, onRenderLevelLast polls keys,
 * decides whether the ascend preview is wanted and draws world overlays. These overlays are
 * corrupted-block outlines from corruptedBlocks, the ascend circle and grappling ropes from
 * AwakenedEvil.grappleInfoMap. Movement, FOV, jump, tick and mouse handlers read and write static
 * fields in AwakenedEvil, and the logout handler resets that state between sessions.
 */
package com.landabex.awakened_evil;

import com.landabex.awakened_evil.block.AscendCircleBlock;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;
import com.landabex.awakened_evil.blocks.gui.ElementalForgeScreen;
import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.item.BottledFairyItem;
import com.landabex.awakened_evil.item.EnderHourglassItem;
import com.landabex.awakened_evil.item.GlyphBlinkItem;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.landabex.awakened_evil.renderer.AirSpiritRenderer;
import com.landabex.awakened_evil.renderer.BambooSpikeTrapRenderer;
import com.landabex.awakened_evil.renderer.BubbleProjectileRenderer;
import com.landabex.awakened_evil.renderer.CherubRenderer;
import com.landabex.awakened_evil.renderer.CorrosiveSpitRenderer;
import com.landabex.awakened_evil.renderer.CorruptedChestRenderer;
import com.landabex.awakened_evil.renderer.CorruptedPistonRenderer;
import com.landabex.awakened_evil.renderer.EarthSpiritRenderer;
import com.landabex.awakened_evil.renderer.ElementalForgeRenderer;
import com.landabex.awakened_evil.renderer.EmptyRenderer;
import com.landabex.awakened_evil.renderer.EnderDemonRenderer;
import com.landabex.awakened_evil.renderer.FairyRenderer;
import com.landabex.awakened_evil.renderer.ImpRenderer;
import com.landabex.awakened_evil.renderer.InfernalSpiritRenderer;
import com.landabex.awakened_evil.renderer.LaunchedGrapplingHookRenderer;
import com.landabex.awakened_evil.renderer.ManticoreRenderer;
import com.landabex.awakened_evil.renderer.MummyRenderer;
import com.landabex.awakened_evil.renderer.OakEntRenderer;
import com.landabex.awakened_evil.renderer.PurifierRenderer;
import com.landabex.awakened_evil.renderer.SandwormRenderer;
import com.landabex.awakened_evil.renderer.StalkerRenderer;
import com.landabex.awakened_evil.renderer.UnholyAltarRenderer;
import com.landabex.awakened_evil.renderer.VesselOfCorruptionRenderer;
import com.landabex.awakened_evil.renderer.WaterSpiritRenderer;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Matrix4f;
import org.slf4j.Logger;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public class AwakenedEvilClient {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	AwakenedEvilClient() {
		MinecraftForge.EVENT_BUS.register(this);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
	}
	
	/**
	 * Sets the render layer for the corruption seedling block and binds two menu types to their
	 * screens. Each factory casts the generic menu to the concrete menu class, so a menu type
	 * registered with a different menu class would fail with ClassCastException when its screen
	 * opens.
	 */
	private void clientSetup(FMLClientSetupEvent event)
	{
		ItemBlockRenderTypes.setRenderLayer(AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get(), RenderType.m_110463_());
		
		MenuScreens.m_96206_(AERegistry.MENU_TYPE_CORRUPTED_CHEST.get(), (menu, inventory, title) -> {          
            return new CorruptedChestScreen((CorruptedChestMenu) menu, inventory, title);
        });
		MenuScreens.m_96206_(AERegistry.MENU_TYPE_ELEMENTAL_FORGE.get(), (menu, inventory, title) -> {          
            return new ElementalForgeScreen((ElementalForgeMenu) menu, inventory, title);
        });
	}
	
	@SubscribeEvent
	public void onClientLogin(ClientPlayerNetworkEvent.LoggingIn e) {
	}
	/**
	 * Resets the shared client state listed below so that corrupted blocks, blade animation
	 * states, seedlings, vessels, ascend targets, illuminated players and grapple data from one
	 * session do not show up in the next world or server.
	 */
	@SubscribeEvent
	public void onClientLogout(ClientPlayerNetworkEvent.LoggingOut e) {
		LOGGER.debug("Client logout");
		AwakenedEvilClient.corruptedBlocks.clear();
		BladeOfTheElementsItem.animationStateMap.clear();
		CorruptionSeedlingBlockEntity.allSeedlings.clear();
		VesselOfCorruptionBlockEntity.allVessels.clear();
		AwakenedEvil.clientAscendExitTarget = null;
		AwakenedEvil.clientHasValidAscendTarget = false;
		AwakenedEvil.clientWantsToAscend = false;
		AwakenedEvil.illuminatedPlayer.clear();
		AwakenedEvil.grappleInfoMap.clear();
	}
	
	/**
	 * Damps walking input while the player hangs on a grapple. It applies when a hook position
	 * exists, the tether is longer than 0.10, m_5842_() is false and m_20096_() is false. The raw
	 * input is saved first, then both components are scaled by 0.19 near the hook or set to zero
	 * farther away.
	 */
	@SubscribeEvent
	public void onPlayerMovementInput(MovementInputUpdateEvent event) {
		// The lookup is keyed by the event's entity, but the checks and the position below use the
		// local player from Minecraft.
		AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(event.getEntity());
		if (grappleInfo != null)
		{
			Vec3 hookPos = grappleInfo.hookPos;
			float tetherDist = grappleInfo.grappleTetherDistance;
			if (hookPos != null && tetherDist > 0.10f) {
				if (!Minecraft.m_91087_().f_91074_.m_5842_()) {
					Player player = Minecraft.m_91087_().f_91074_;
					if (!player.m_20096_()) {
						double diffY = hookPos.f_82480_ - player.m_20182_().f_82480_;
						double diffX = hookPos.f_82479_ - player.m_20182_().f_82479_;
						double diffZ = hookPos.f_82481_ - player.m_20182_().f_82481_;
						double diffXSqr = diffX*diffX;
						double diffZSqr = diffZ*diffZ;
						double straightLineDistance = Math.sqrt(diffXSqr + diffZSqr);
						// The unscaled values are stored before they are changed, so code reading
						// clientCapturedForwardImpulse and clientCapturedLeftImpulse sees the
						// player's real input, not the damped one.
						AwakenedEvil.clientCapturedForwardImpulse = event.getInput().f_108567_;
						AwakenedEvil.clientCapturedLeftImpulse = event.getInput().f_108566_;
						// Only the horizontal distance counts. With the hook 1.0 away on X and 0.5
						// on Z, sqrt(1.25) is about 1.118, under 1.3, so a forward input of 1.0
						// becomes 0.19. At 2.0 away the same input becomes 0.
						if (straightLineDistance < 1.3) {
							event.getInput().f_108567_ *= 0.19f;
							event.getInput().f_108566_ *= 0.19f;
						} else {
							event.getInput().f_108567_ *= 0.0f;
							event.getInput().f_108566_ *= 0.0f;
						}
					}
				}
			}
		}
    }
	
	/**
	 * When not null, onFovModifier applies it as the camera type and sets it back to null on the
	 * first FOV event after the two-effect condition stops holding.
	 */
	public static CameraType savedFairyCamera = null;
	/**
	 * Remembers that the previous FOV event applied the 1.5 factor. This makes the camera restore
	 * run once, on the transition, and not on every frame.
	 */
	boolean setNewFov = false;
    /**
     * Constant switch read by onRenderLevelLast before drawing corrupted-block outlines.
     */
    private static final boolean shouldRenderCorruptionOnClient = true;
    private static final boolean shouldRenderBlinkPreviewOnClient = false;
	/**
	 * The two factors stack. With a base FOV of 70, an enabled ender hourglass gives 91, and also
	 * having both effects gives 136.5.
	 */
	@SubscribeEvent
	public void onFovModifier(ViewportEvent.ComputeFov event) {
        Player p = Minecraft.m_91087_().f_91074_;
        if (p != null)
        {
        	if (p == Minecraft.m_91087_().f_91074_) {
        		if (EnderHourglassItem.enderHourglassEnabled) {
        			event.setFOV(event.getFOV() * 1.3f);
        		}
        		
        		if (p.m_21023_(MobEffects.f_19605_) && p.m_21023_(MobEffects.f_19597_)) {
        			setNewFov = true;
                    event.setFOV(event.getFOV() * 1.5D);
        		} else if (setNewFov) {
        			setNewFov = false;
        			if (savedFairyCamera != null)
        			{
        				Minecraft.m_91087_().f_91066_.m_92157_(savedFairyCamera);
        				savedFairyCamera = null;
        			}
        		}
        	}
        }
	}
	
	/**
	 * Emits one quad of four vertices in the current pose's z = 0 plane, spanning width by height.
	 * With a sprite, u is mirrored: x = 0 uses u1 and x = width uses u0. The builder must already
	 * be started in a format that accepts colour, plus texture coordinates when a sprite is
	 * passed.
	 */
	protected void renderFace(BufferBuilder bufferbuilder, PoseStack matrixStack, float width, float height, int rgb, float alpha, TextureAtlasSprite sprite) {
		Matrix4f matrix = matrixStack.m_85850_().m_252922_();
		// Unpacks 0xRRGGBB into 0..1 floats. For example, 0xFF8000 gives r = 1.0, g = 128/255 ≈
		// 0.502 and b = 0.
		int rI = (rgb & 0xFF0000) >> 16;
		int gI = (rgb & 0xFF00) >> 8;
		int bI = (rgb & 0xFF) >> 0;
		float r = (float)rI/255.0f;
		float g = (float)gI/255.0f;
		float b = (float)bI/255.0f;
		if (sprite != null)
		{
		    float u0 = sprite.m_118409_();
		    float u1 = sprite.m_118410_();
		    float v0 = sprite.m_118411_();
		    float v1 = sprite.m_118412_();
		    
		    bufferbuilder.m_252986_(matrix, 0.0f, height, 0.0f).m_85950_(r, g, b, alpha).m_7421_(u1, v1).m_5752_();
		    bufferbuilder.m_252986_(matrix, width, height, 0.0f).m_85950_(r, g, b, alpha).m_7421_(u0, v1).m_5752_();
		    bufferbuilder.m_252986_(matrix, width, 0.0f, 0.0f).m_85950_(r, g, b, alpha).m_7421_(u0, v0).m_5752_();
		    bufferbuilder.m_252986_(matrix, 0.0f, 0.0f, 0.0f).m_85950_(r, g, b, alpha).m_7421_(u1, v0).m_5752_();
		}
		else
		{
			bufferbuilder.m_252986_(matrix, 0.0f, height, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
		    bufferbuilder.m_252986_(matrix, width, height, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
		    bufferbuilder.m_252986_(matrix, width, 0.0f, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
		    bufferbuilder.m_252986_(matrix, 0.0f, 0.0f, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
		}
	}
	
	protected void renderCuboid(PoseStack matrixStack,
			                    float smallFace, float longFace,
			                    int rgb, float alpha)
	{
		matrixStack.m_85836_();
		RenderSystem.m_69478_();
		RenderSystem.m_69482_();
		BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.m_157427_(GameRenderer::m_172811_);
		bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		
		matrixStack.m_85841_(smallFace, longFace, smallFace);
		RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, alpha);

		// front face
		this.renderFace(bufferbuilder, matrixStack, smallFace, smallFace, rgb, alpha, null);
		
		// right face
		matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
		matrixStack.m_252880_(-longFace, 0.0f, 0.0f);
		this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
		
		// back face
		matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
		matrixStack.m_252880_(-smallFace, 0.0f, 0.0f);
		this.renderFace(bufferbuilder, matrixStack, smallFace, smallFace, rgb, alpha, null);
		
		// left face
		matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
		matrixStack.m_252880_(-longFace, 0.0f, 0.0f);
		this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
		
		// top face
		matrixStack.m_252880_(0.0f, 0.0f, smallFace);
		matrixStack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
		this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
		
		// bottom face
		matrixStack.m_252781_(Axis.f_252529_.m_252977_(180.0f));
		matrixStack.m_252880_(0.0f, -smallFace, -smallFace);
		this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);

		BufferUploader.m_231202_(bufferbuilder.m_231175_());
		RenderSystem.m_69465_();
		RenderSystem.m_69461_();
		matrixStack.m_85849_();
	}
	
	/**
	 * Draws the default state of the generic corrupted block, scaled by (smallFace, longFace,
	 * smallFace) relative to the current pose. The scale sits inside its own push and pop, so it
	 * does not leak into the caller's pose.
	 */
	protected void renderCube(PoseStack matrixStack,
            				  float smallFace, float longFace,
            				  int rgb, float alpha)
	{
		matrixStack.m_85836_();	
		matrixStack.m_85841_(smallFace, longFace, smallFace);
		
		Minecraft.m_91087_().m_91289_().renderSingleBlock(
			AERegistry.BLOCK_GENERIC_CORRUPTED.get().m_49966_(),
			matrixStack, Minecraft.m_91087_().m_91269_().m_110104_(),
			240,
			OverlayTexture.f_118083_,
			ModelData.EMPTY,
			RenderType.m_110466_()
		);
		matrixStack.m_85849_();
	}
	
	/**
	 * Offsetting by -0.01 and scaling by 1.02 centres a slightly larger copy over the block. A
	 * block at (10, 64, -3) is drawn from (9.99, 63.99, -3.01) to (11.01, 65.01, -1.99), so the
	 * overlay's faces sit just outside the block's own faces instead of in the same planes.
	 */
	private void renderOneCorruptedBlock(PoseStack poseStack, BlockPos blockPos) {
		final int blockX = blockPos.m_123341_();
		final int blockY = blockPos.m_123342_();
		final int blockZ = blockPos.m_123343_();
		final float transX = blockX-0.01f;
		final float transY = blockY-0.01f;
		final float transZ = blockZ-0.01f;
		poseStack.m_85836_();		
		poseStack.m_252880_(transX, transY, transZ);
			
		renderCube(poseStack, 1.02f, 1.02f, (int)0xFFFFFF, 0.5f);
		poseStack.m_85849_();
	}
	
	/**
	 * onRenderLevelLast calls this for every render stage, so the stage check here limits drawing
	 * to one pass per frame. Translating by the negative camera position lets each block be placed
	 * at its plain world coordinates.
	 */
	private void renderCorruptionBlocks(RenderLevelStageEvent event) {
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
		{
			PoseStack poseStack = event.getPoseStack();
			poseStack.m_85836_();
			
			final Camera cam = event.getCamera();
			final Vec3 camPos = cam.m_90583_();
			poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
			//render the blocks
			Iterator<CorruptedBlockInfo> it = corruptedBlocks.iterator();
			if (corruptedBlocks.size() > 0) {
			}
			for (int i = 0; i < corruptedBlocks.size(); i++) {
				CorruptedBlockInfo corruptedBlock = it.next();
				
				// A block is drawn only when its stored dim string equals the string form of the
				// player's current dimension location and the level check m_46749_ on its position
				// passes. Entries from other dimensions stay in the set but are skipped.
				if (Minecraft.m_91087_().f_91074_.f_19853_.m_46472_().m_135782_().toString().equals(corruptedBlock.dim)
						&& Minecraft.m_91087_().f_91074_.f_19853_.m_46749_(corruptedBlock.pos)
				) {
					renderOneCorruptedBlock(poseStack, corruptedBlock.pos);
				}
			}
			
			poseStack.m_85849_();
		}
	}
	
	/**
	 * Gets the ascend start from the local player and the exit from that start, then draws the
	 * ascend circle at the start, with its valid property set by whether an exit was found. It
	 * also writes client state as it renders. It sets clientHasValidAscendTarget to true whenever
	 * an exit exists, but never sets it to false; that reset happens in onRenderLevelLast and on
	 * logout.
	 */
	private void renderGlyphAscend(RenderLevelStageEvent event) {
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
		{
			PoseStack poseStack = event.getPoseStack();
			poseStack.m_85836_();
			
			final Camera cam = event.getCamera();
			final Vec3 camPos = cam.m_90583_();
			poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
			
			BlockPos ascendStartBlockPos = null;
			BlockPos ascendExitBlockPos = null;
			
			Level level = Minecraft.m_91087_().f_91073_;
			ascendStartBlockPos = AwakenedEvil.getAscendStartPosition(Minecraft.m_91087_().f_91074_);
			ascendExitBlockPos = AwakenedEvil.getAscendExitPosition(level, ascendStartBlockPos);
			if (ascendStartBlockPos != null) {
				final int blockX = ascendStartBlockPos.m_123341_();
				final int blockY = ascendStartBlockPos.m_123342_();
				final int blockZ = ascendStartBlockPos.m_123343_();
				final float transX = blockX-0.01f;
				final float transY = blockY-0.01f;
				final float transZ = blockZ-0.01f;
				
				poseStack.m_252880_(transX, transY, transZ);	
				
				boolean isValidExit = false;
				if (ascendExitBlockPos != null) {
					isValidExit = true;
					AwakenedEvil.clientHasValidAscendTarget = true;
					// The exit target is refreshed only while the local player is not in
					// playersAllowedAscend, so once the player is in that set, the stored target
					// stays fixed.
					if (!AwakenedEvil.playersAllowedAscend.contains(Minecraft.m_91087_().f_91074_)) {
						AwakenedEvil.clientAscendExitTarget = ascendExitBlockPos;
					}
				}
				
				Minecraft.m_91087_().m_91289_().renderSingleBlock(
					AERegistry.BLOCK_ASCEND_CIRCLE.get().m_49966_().m_61124_(
						AscendCircleBlock.valid, isValidExit),
					poseStack, Minecraft.m_91087_().m_91269_().m_110104_(),
					240,
					OverlayTexture.f_118083_,
					ModelData.EMPTY,
					RenderType.m_110466_()
				);
			}
			
			poseStack.m_85849_();
		}
	}
	
	private void renderGlyphBlink(RenderLevelStageEvent event) {
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
		{
			PoseStack poseStack = event.getPoseStack();
			poseStack.m_85836_();
			
			final Camera cam = event.getCamera();
			final Vec3 camPos = cam.m_90583_();
			poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
			
			Level level = Minecraft.m_91087_().f_91073_;
			BlockPos playerPos = Minecraft.m_91087_().f_91074_.m_20183_();
			BlockPos belowPos = playerPos.m_7495_();
			BlockState belowState = level.m_8055_(belowPos);
			if (!belowState.m_60795_()) {
				final int blockX = belowPos.m_123341_();
				final int blockY = belowPos.m_123342_();
				final int blockZ = belowPos.m_123343_();
				final float transX = blockX + 0.5f;
				final float transY = blockY + 0.01f;
				final float transZ = blockZ + 0.5f;
				poseStack.m_252880_(transX, transY, transZ);	
				
				poseStack.m_85841_(GlyphBlinkItem.BLINK_DIAMETER, 1.0f, GlyphBlinkItem.BLINK_DIAMETER);
				poseStack.m_85837_(-0.5, 0.0, -0.5);
				
				Minecraft.m_91087_().m_91289_().renderSingleBlock(
					AERegistry.BLOCK_BLINK_CIRCLE.get().m_49966_(),
					poseStack, Minecraft.m_91087_().m_91269_().m_110104_(),
					240,
					OverlayTexture.f_118083_,
					ModelData.EMPTY,
					RenderType.m_110466_()
				);
			}
			
			poseStack.m_85849_();
		}
	}
	
	/**
	 * Draws a rope from start to end as `segments` thin bars. Each bar is a block state scaled to
	 * 0.03 wide and one segment long, turned toward the end by yaw, with a pitch that changes
	 * along the rope to make it sag. The rope is drawn only at the AFTER_CUTOUT_BLOCKS stage. With
	 * segments = 0 the loop draws nothing.
	 */
	private void renderGrapplingHook(Player player, RenderLevelStageEvent event, Vec3 start, Vec3 end, int segments) {
		if (start == null || end == null) {
			return;
		}
		
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS)
		{
			PoseStack poseStack = event.getPoseStack();
			poseStack.m_85836_();
			
			final Camera cam = event.getCamera();
			final Vec3 camPos = cam.m_90583_();
			poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
			
			double startX = start.f_82479_;
			double startY = start.f_82480_;
			double startZ = start.f_82481_;
			double endX = end.f_82479_;
			double endY = end.f_82480_;
			double endZ = end.f_82481_;
			double diffX = endX - startX;
			double diffY = endY - startY;
			double diffZ = endZ - startZ;
			double diffXSqr = diffX*diffX;
			double diffYSqr = diffY*diffY;
			double diffZSqr = diffZ*diffZ;
			double totalLength = Math.sqrt(diffXSqr + diffYSqr + diffZSqr);
			double length2d = Math.sqrt(diffXSqr + diffZSqr);
			double segmentLength = totalLength / segments;
			// yawTo is the horizontal direction measured from +X toward +Z. pitchTo is measured
			// from straight up: 0 means the end is directly above, 90 means level, and 180 means
			// directly below.
			float yawTo = (float)Math.toDegrees(Math.atan2(diffZ, diffX));
			float pitchTo = (float)Math.toDegrees(Math.atan2(length2d, diffY));
			
			double currentX = startX;
			double currentY = startY;
			double currentZ = startZ;
			
			float currentRopeLength = 0.0f;
			
			float distanceForMaxSag = 40.0f;
			float maxSagAmount = 2.0f;
			// Sag grows linearly with the horizontal span: 2 * length2d / 40, so a 20-block span
			// gives 1.0 and a purely vertical rope gives 0.
			float sagAmount = maxSagAmount * (float)length2d / distanceForMaxSag;
			
			for (int i = 0; i < segments; i++) {
				poseStack.m_85836_();
				
				float blockWidth = 0.03f;
				// The pitch offset in degrees is the signed rope length left before the midpoint
				// times sagAmount. Segments before the middle tilt below the straight line and
				// segments after it tilt back up. For a level 20-block rope with sagAmount 1.0,
				// the first segment gets calcPitch 100.
				float distFromMiddle = -(float)(currentRopeLength - (totalLength/2.0));
				float angleOffset = distFromMiddle * sagAmount;
				float calcPitch = pitchTo + angleOffset;
				float thisSegmentLength = (float)segmentLength;
				if (sagAmount > 0) {
					// Stretches the segment by 1/sin(calcPitch), so its horizontal advance below
					// stays equal to an even share of the horizontal span despite the tilt.
					thisSegmentLength = (float)((length2d / segments) / Math.cos(Math.toRadians(90.0f-calcPitch)));
				}
				float blockHeight = thisSegmentLength;
				
				poseStack.m_85837_(currentX, currentY, currentZ);
				// The first rotation uses -yawTo + 90 to face the horizontal direction, the second
				// applies calcPitch, and the scale turns the unit block into a bar
				// calcPitch-tilted, 0.03 thick and thisSegmentLength long.
				poseStack.m_252781_(Axis.f_252436_.m_252977_(-yawTo+90.0f));
				poseStack.m_252781_(Axis.f_252529_.m_252977_(calcPitch));
				poseStack.m_85841_(blockWidth, blockHeight, blockWidth);
				
				// Light is sampled at the player's block position, not the segment's, so every
				// segment of the rope gets the light level at the player.
				int blockLight = player.f_19853_.m_45517_(LightLayer.BLOCK, player.m_20183_());
				int skyLight = player.f_19853_.m_45517_(LightLayer.SKY, player.m_20183_());
				Minecraft.m_91087_().m_91289_().renderSingleBlock(
					Blocks.f_49999_.m_49966_(),
					poseStack, Minecraft.m_91087_().m_91269_().m_110104_(),
					LightTexture.m_109885_(blockLight, skyLight),
					OverlayTexture.f_118083_,
					ModelData.EMPTY,
					RenderType.m_110463_()
				);		
				
				poseStack.m_85849_();
				
				currentRopeLength += thisSegmentLength;
				// The next segment starts at the end of this one. Its horizontal advance is
				// sin(calcPitch) times the length and its vertical advance is cos(calcPitch) times
				// the length. In the example, the first segment drops by sin(-10°) * 1.354 ≈
				// -0.235.
				float horizontalLineLength = (float) Math.cos(Math.toRadians(90.0f - calcPitch)) * thisSegmentLength;
				float verticalLineLength = (float) Math.sin(Math.toRadians(90.0f - calcPitch)) * thisSegmentLength;

				// The horizontal advance is split along yawTo, matching how yawTo was derived with
				// atan2(diffZ, diffX).
				float lineX = (float) (Math.cos(Math.toRadians(yawTo)) * horizontalLineLength);
				float lineZ = (float) (Math.sin(Math.toRadians(yawTo)) * horizontalLineLength);
				
				currentX += lineX;
				currentY += verticalLineLength;
				currentZ += lineZ;
			}
									
			poseStack.m_85849_();
		}
	}
	
	/**
	 * Sets the player model's f_102816_ to CROSSBOW_HOLD before the player is rendered. This
	 * happens when a grappling hook is in either hand or the player's grapple entry has a positive
	 * tether distance.
	 */
	@SubscribeEvent
	public void renderPlayerEvent(RenderPlayerEvent.Pre event) {
		ItemStack mainHand = event.getEntity().m_21205_();
		ItemStack offHand = event.getEntity().m_21206_();
		boolean inMainHand = (mainHand != null && mainHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		boolean inOffHand = (offHand != null && offHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get()));
		boolean isHangingFromTether = (
					AwakenedEvil.grappleInfoMap.get(event.getEntity()) != null &&
					AwakenedEvil.grappleInfoMap.get(event.getEntity()).grappleTetherDistance > 0.0 
				);
		if (inMainHand || inOffHand || isHangingFromTether) {
			PlayerModel<?> playerModel = event.getRenderer().m_7200_();
			playerModel.f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
		}
	}
	
	/**
	 * Handles a jump by the local player on the client while grappled with a positive tether. If
	 * m_20096_() is true and descending is not requested, it resets the tether to the current
	 * distance to the hook and sets jumpTetherTicks to 6. If grappleWantToDescend is set, the jump
	 * leaves the tether unchanged.
	 */
	@SubscribeEvent
	public void onLivingJumpEvent(LivingEvent.LivingJumpEvent event) {
		if (event.getEntity().f_19853_.f_46443_)
		{
			if (event.getEntity() == Minecraft.m_91087_().f_91074_) {
				Player player = (Player)event.getEntity();
				AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
				if (grappleInfo != null && grappleInfo.hookPos != null) {
					if (grappleInfo.grappleTetherDistance > 0) {
						if (player.m_20096_() && player.f_19853_.f_46443_) {
							if (!AwakenedEvil.grappleWantToDescend) {
								LOGGER.debug("LivingJumpEvent for local player");
								grappleInfo.grappleTetherDistance = AwakenedEvil.getDistanceToHook(player);
								AwakenedEvil.jumpTetherTicks = 6;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs for every render stage each frame, so each render helper it calls filters by stage
	 * itself. The input polling and cleanup below also run once per stage call, not once per
	 * frame.
	 */
	@SubscribeEvent
	public void onRenderLevelLast(RenderLevelStageEvent event) {
		if (shouldRenderCorruptionOnClient) {
			renderCorruptionBlocks(event);
		}
		
		ItemStack mainHand = Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.MAIN_HAND);
		ItemStack offHand = Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.OFF_HAND);
		
		// Holding the ascend glyph in either hand turns the flag on. The block below turns it off
		// again when neither hand holds it or when m_5833_() is true, so after this section the
		// flag is true only while a glyph is held and m_5833_() is false.
		if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()) ||
				offHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()))
		{
			AwakenedEvil.clientWantsToAscend = true;
		}
		
		if (AwakenedEvil.clientWantsToAscend)
		{
			if (!mainHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()) &&
					!offHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()))
			{
				// Clearing the valid-target flag together with the wish flag means a target found
				// earlier no longer counts once the glyph is put away.
				AwakenedEvil.clientWantsToAscend = false;
				AwakenedEvil.clientHasValidAscendTarget = false;
			}
		
			if (Minecraft.m_91087_().f_91074_.m_5833_()) {
				AwakenedEvil.clientWantsToAscend = false;
			}
			
			if (AwakenedEvil.clientWantsToAscend) {
				renderGlyphAscend(event);
			}
		}
		
		// Key codes 32, 341 and 342 are polled only while f_91080_ is null. Otherwise both grapple
		// flags are forced to false, so they cannot stay set from before.
		if (Minecraft.m_91087_().f_91080_ == null) {
			if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), 32)) {					
				AwakenedEvil.grappleWantToJump = true;
			} else {
				AwakenedEvil.grappleWantToJump = false;
			}
			
			if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), 341) ||
				InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), 342)) {					
				AwakenedEvil.grappleWantToDescend = true;
			} else {
				AwakenedEvil.grappleWantToDescend = false;
			}
		} else {
			AwakenedEvil.grappleWantToJump = false;
			AwakenedEvil.grappleWantToDescend = false;
		}
		
		// Entries whose player reports m_213877_() are collected here and removed after the loop.
		// Removing them from the key set while iterating over it would throw
		// ConcurrentModificationException.
		Set<Player> toRemove = new HashSet<>();
		Set<Player> playerSet = AwakenedEvil.grappleInfoMap.keySet();
		for (Player grapplePlayer : playerSet)
		{
			if (grapplePlayer.m_213877_()) {
				toRemove.add(grapplePlayer);
				continue;
			}
			
			AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(grapplePlayer);
			if (grapplePlayer != Minecraft.m_91087_().f_91074_) {
			}
			if (grappleInfo != null)
			{
				// The rope start is the base position raised by m_20192_(), moved viewScale along
				// m_20252_(1.0f), then lowered by positionDrop. In third person, with a base B and
				// that vector V, start = B + 1.4V - (0, 0.2, 0).
				Vec3 basePos = grapplePlayer.m_213870_().m_82520_(0.0, grapplePlayer.m_20192_(), 0.0);
				float viewScale = 1.4f;
				float positionDrop = 0.2f;
				if (grapplePlayer == Minecraft.m_91087_().f_91074_) {
					if (Minecraft.m_91087_().f_91066_.m_92176_() == CameraType.FIRST_PERSON) {
						// For the local player in first person the rope starts from the camera
						// with a short 0.25 offset and a 0.1 drop, so it begins just in front of
						// the view and not at the model's eye position.
						basePos = event.getCamera().m_90583_();
						viewScale = 0.25f;
						positionDrop = 0.1f;
					}
				}
				Vec3 startPos = basePos.m_82549_(grapplePlayer.m_20252_(1.0f).m_82490_(viewScale));
				startPos = startPos.m_82546_(new Vec3(0.0, positionDrop, 0.0));
				renderGrapplingHook(grapplePlayer, event, startPos, grappleInfo.hookPos, 15);
			}
		}
		for (Player removed : toRemove) {
			AwakenedEvil.grappleInfoMap.remove(removed);
		}		
	}
	
	/**
	 * Only dim and pos take part in equality and hashing; timestamp does not. So corruptedBlocks
	 * holds at most one entry per position per dimension, removal matches by position and
	 * dimension alone, and adding an equal entry with a newer timestamp keeps the existing one.
	 */
	public static class CorruptedBlockInfo {
		@Override
		public String toString() {
			return "CorruptedBlockInfo [pos=" + pos + ", dim=" + dim + ", timestamp=" + timestamp + "]";
		}
		
		public BlockPos pos;
		public String dim; // dimension location as a string
		public long timestamp;
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((dim == null) ? 0 : dim.hashCode());
			result = prime * result + ((pos == null) ? 0 : pos.hashCode());
			return result;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CorruptedBlockInfo other = (CorruptedBlockInfo) obj;			
			if (this.dim == null) {
				if (other.dim != null)
					return false;
			} else if (!this.dim.equals(other.dim))
				return false;
			if (this.pos == null) {
				if (other.pos != null)
					return false;
			} else if (!this.pos.equals(other.pos))
				return false;
			return true;
		}
	}
	
	/**
	 * Entries equal to ones already in the set, meaning the same dim and pos, are ignored by
	 * addAll. The stored timestamp is not updated.
	 */
	public static void addCorruptedBlocksFromServer(List<CorruptedBlockInfo> toAdd) {
		LOGGER.debug("addCorruptedBlocksFromServer: ("+toAdd.size()+"): "+toAdd);
		corruptedBlocks.addAll(toAdd);
	}
	
	/**
	 * Removes by dim and pos equality, so the timestamps in toRemove do not need to match the
	 * stored ones.
	 */
	public static void removeCorruptedBlocksFromServer(List<CorruptedBlockInfo> toRemove) {
		LOGGER.debug("removeCorruptedBlocksFromServer: ("+toRemove.size()+"): "+toRemove);
		corruptedBlocks.removeAll(toRemove);
	}
	
	/**
	 * Read every frame by renderCorruptionBlocks, changed only through the two server methods
	 * above, and cleared on logout.
	 */
	public static Set<CorruptedBlockInfo> corruptedBlocks = new HashSet<>();
    /**
     * While not null and a bottled fairy revive is recent, onClientTick moves the local player to
     * this position every tick.
     */
    public static Vec3 clientRevivePos = null;
    
    /**
     * Runs at the START phase and only while m_91104_() is false. Example: 50 ticks after a revive
     * the player is placed at clientRevivePos again. From 120 ticks on, the position is cleared
     * and the player is free. At 0 ticks nothing happens.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START && !Minecraft.m_91087_().m_91104_()) {
            if (BottledFairyItem.nextUseTick > 0 && clientRevivePos != null) {
            	int ticksSinceRevive = BottledFairyItem.getTicksSinceRevive();
                if (ticksSinceRevive > 0 &&
                		ticksSinceRevive < 120) {
                	Minecraft.m_91087_().f_91074_.m_146884_(clientRevivePos);
                } else if (ticksSinceRevive >= 120) {
                	clientRevivePos = null;
                }
            }
        }
    }
    
    @SubscribeEvent
    public void onClickInputEvent(InputEvent.MouseButton.Pre event) {
    	if (Minecraft.m_91087_().f_91074_ != null) {
	    	ItemStack itemStack = Minecraft.m_91087_().f_91074_.m_21205_();
	    	if (itemStack.m_150930_(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get())) {
	    		// The instanceof check guards the cast, and the item's animation state is looked
	    		// up from the stack itself, not from the item.
	    		if (itemStack.m_41720_() instanceof BladeOfTheElementsItem) {
	    			BladeOfTheElementsItem bladeItem = (BladeOfTheElementsItem)itemStack.m_41720_();
	    			BladeOfTheElementsItem.AnimationStateInfo stateInfo = BladeOfTheElementsItem.getAnimationStateForItem(itemStack);
	    			// block left clicks while the blade is not in animation state 2
	    			if (stateInfo.state != 2) {
	    				if (Minecraft.m_91087_().f_91080_ == null) {
	    					// Only button 0 is cancelled, and only while f_91080_ is null. Other
	    					// buttons, and clicks while f_91080_ is set, pass through.
	    					if (event.getButton() == 0) {
	    						event.setCanceled(true);
	    					}
	    				}
	    			}
	    		}
	    	}
    	}
    }
    
    /**
     * Returns true for any controller state other than RUNNING and TRANSITIONING. A controller
     * that is between animations counts as finished here.
     */
    public static boolean currentAnimationIsFinished(AnimationState state) {
    	return (state.getController().getAnimationState() != AnimationController.State.RUNNING &&
    			state.getController().getAnimationState() != AnimationController.State.TRANSITIONING);
    }

	/**
	 * Found through the annotation and registered on the mod bus for the client side only. It is
	 * separate from the constructor's registration, which is why these handlers are static.
	 */
	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class RegistryEvents {
		@SubscribeEvent
		public static void registerRendererLayers(EntityRenderersEvent.AddLayers event) {
		}

		@SubscribeEvent
		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerEntityRenderer(AERegistry.ENTITY_STALKER.get(), StalkerRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_INFERNAL_SPIRIT.get(), InfernalSpiritRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_WATER_SPIRIT.get(), WaterSpiritRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), BubbleProjectileRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_CORROSIVE_SPIT_PROJECTILE.get(), CorrosiveSpitRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_EARTH_SPIRIT.get(), EarthSpiritRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_OAK_ENT.get(), OakEntRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_AIR_SPIRIT.get(), AirSpiritRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_MANTICORE.get(), ManticoreRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_FAIRY.get(), FairyRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_SANDWORM.get(), SandwormRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_MUMMY.get(), MummyRenderer::new);
			// Sandworm segments get EmptyRenderer, so a renderer is registered for that entity
			// type like all the others.
			event.registerEntityRenderer(AERegistry.ENTITY_SANDWORM_SEGMENT.get(), EmptyRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_ENDER_DEMON.get(), EnderDemonRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_IMP.get(), ImpRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_CHERUB.get(), CherubRenderer::new);
			event.registerEntityRenderer(AERegistry.ENTITY_LAUNCHED_GRAPPLING_HOOK.get(), LaunchedGrapplingHookRenderer::new);
			
			// Each block-entity factory ignores the provided context and builds a new renderer
			// with no arguments.
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_CORRUPTED_PISTON.get(),
					(context) -> {
						return new CorruptedPistonRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_VESSEL_OF_CORRUPTION.get(),
					(context) -> {
						return new VesselOfCorruptionRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_PURIFIER.get(),
					(context) -> {
						return new PurifierRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_CORRUPTED_CHEST.get(),
					(context) -> {
						return new CorruptedChestRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_BAMBOO_SPIKE_TRAP.get(),
					(context) -> {
						return new BambooSpikeTrapRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_UNHOLY_ALTAR.get(),
					(context) -> {
						return new UnholyAltarRenderer();
					});
			
			event.registerBlockEntityRenderer(AERegistry.BLOCK_ENTITY_ELEMENTAL_FORGE.get(),
					(context) -> {
						return new ElementalForgeRenderer();
					});
		}
	}
}
