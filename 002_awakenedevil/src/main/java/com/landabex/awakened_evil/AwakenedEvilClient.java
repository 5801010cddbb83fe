/*
 * Client-side half of the mod: the constructor registers this instance on the Forge game bus and
 * adds clientSetup to the mod bus, so the instance's @SubscribeEvent methods handle input, field
 * of view, the hotbar overlay, world rendering, jumps and ticks. Most of its state is static and
 * lives in AwakenedEvil (grapple map, ascend flags, bash timestamps) or in corruptedBlocks here.
 * That state is written by input and tick handlers, by server-fed add/remove calls and by the
 * render handlers, and it is all cleared on logout. Each world-space renderer pushes the pose
 * stack, translates by the negative camera position so it can use absolute block coordinates,
 * draws, then pops. The nested RegistryEvents class registers entity and block-entity renderers on
 * the mod bus.
 */
package com.landabex.awakened_evil;

import com.landabex.awakened_evil.block.AscendCircleBlock;
import com.landabex.awakened_evil.block_entity.CorruptionSeedlingBlockEntity;
import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;
import com.landabex.awakened_evil.blocks.gui.CorruptedHopperScreen;
import com.landabex.awakened_evil.blocks.gui.ElementalForgeScreen;
import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.item.BottledFairyItem;
import com.landabex.awakened_evil.item.EnderHourglassItem;
import com.landabex.awakened_evil.item.GlyphBlinkItem;
import com.landabex.awakened_evil.item.SpikedShieldItem;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.menu.CorruptedHopperMenu;
import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.landabex.awakened_evil.packet.clientbound.ServerboundShieldBashPacket;
import com.landabex.awakened_evil.renderer.AirSpiritRenderer;
import com.landabex.awakened_evil.renderer.BambooSpikeTrapRenderer;
import com.landabex.awakened_evil.renderer.BubbleProjectileRenderer;
import com.landabex.awakened_evil.renderer.CherubRenderer;
import com.landabex.awakened_evil.renderer.CorrosiveSpitRenderer;
import com.landabex.awakened_evil.renderer.CorruptedChestRenderer;
import com.landabex.awakened_evil.renderer.CorruptedHopperRenderer;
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
import com.landabex.awakened_evil.renderer.SlipstringBlockEntityRenderer;
import com.landabex.awakened_evil.renderer.StalkerRenderer;
import com.landabex.awakened_evil.renderer.UnholyAltarRenderer;
import com.landabex.awakened_evil.renderer.VesselOfCorruptionRenderer;
import com.landabex.awakened_evil.renderer.WaterSpiritRenderer;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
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
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * Holds per-client render and input state, so one instance is expected per game client; the static
 * fields are shared with other classes that read or reset them.
 */
public class AwakenedEvilClient
{
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * The spark texture is drawn with GUI_SPARK_TEX_SIZE as both its on-screen size and its full
	 * texture size, so the whole 16x16 image is drawn once per spark.
	 */
	private ResourceLocation GUI_SPARK_LOCATION = new ResourceLocation("awakened_evil", "textures/gui/spark.png");
	private int GUI_SPARK_TEX_SIZE = 16;
	private int GUI_SPARK_BORDER_HEIGHT = 8;
	
	/**
	 * Factor applied to the forward and strafe impulses while the player hangs within 1.3
	 * horizontal blocks of the hook; for example, a full forward input of 1.0 becomes 0.27.
	 */
	public static final float HANGING_TETHER_MOVEMENT_SPEED_MOD = 0.27f;
	
	/**
	 * Package-private, so it is built from inside this package. Registering `this` is what makes
	 * the non-static handlers below receive game-bus events; clientSetup goes on the mod bus
	 * because FMLClientSetupEvent is a lifecycle event.
	 */
	AwakenedEvilClient()
	{
		MinecraftForge.EVENT_BUS.register(this);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
	}
	
	/**
	 * Runs once during client setup. It assigns render layers to two blocks, binds each menu type
	 * to its screen constructor, and registers the slipstring block-entity renderer. The casts
	 * narrow the registry objects to typed MenuType so that each lambda receives the matching menu
	 * class.
	 */
	private void clientSetup(final FMLClientSetupEvent event) 
	{
        ItemBlockRenderTypes.setRenderLayer(AERegistry.BLOCK_CORRUPTION_SEEDLING_BLOCK.get(), RenderType.m_110463_());
        ItemBlockRenderTypes.setRenderLayer(AERegistry.BLOCK_SLIPSTRING.get(), RenderType.m_110466_());
        
        MenuScreens.m_96206_(
        		(MenuType<CorruptedChestMenu>) AERegistry.MENU_TYPE_CORRUPTED_CHEST.get(), 
        		(menu, inventory, title) -> new CorruptedChestScreen(menu, inventory, title));
        
        MenuScreens.m_96206_(
        		(MenuType<ElementalForgeMenu>) AERegistry.MENU_TYPE_ELEMENTAL_FORGE.get(), 
        		(menu, inventory, title) -> new ElementalForgeScreen(menu, inventory, title));
        
        MenuScreens.m_96206_(
        		(MenuType<CorruptedHopperMenu>) AERegistry.MENU_TYPE_CORRUPTED_HOPPER.get(), 
        		(menu, inventory, title) -> new CorruptedHopperScreen(menu, inventory, title));
        
        BlockEntityRenderers.m_173590_(
        		SlipstringBlockEntity.SLIPSTRING_BLOCK_ENTITY, 
        		SlipstringBlockEntityRenderer::new);
    }
	
	@SubscribeEvent
	public void onClientLogin(ClientPlayerNetworkEvent.LoggingIn e)
	{
	}
	
	/**
	 * Clears every static cache that holds world data or Player keys from the session being left.
	 * Without this, corruption overlays, seedlings, vessels, ascend targets and grapple ropes from
	 * the previous world would still be drawn or consulted after joining another.
	 */
	@SubscribeEvent
	public void onClientLogout(ClientPlayerNetworkEvent.LoggingOut e)
	{
		LOGGER.debug("Client logout");
		
		corruptedBlocks.clear();
		
		BladeOfTheElementsItem.animationStateMap.clear();
		
		CorruptionSeedlingBlockEntity.allSeedlings.clear();
		VesselOfCorruptionBlockEntity.allVessels.clear();
		
		AwakenedEvil.clientAscendExitTarget = null;
		AwakenedEvil.clientHasValidAscendTarget = false;
		AwakenedEvil.clientWantsToAscend = false;
		AwakenedEvil.illuminatedPlayer.clear();
		AwakenedEvil.blockSensingPlayer.clear();
		AwakenedEvil.grappleInfoMap.clear();
	}
	
	/**
	 * Limits walking input while the local player hangs from a grapple tether. It acts only when
	 * the entity has grapple info with a hook position and a tether distance above 0.1. Horizontal
	 * distance to the hook decides the case: for diffX=1 and diffZ=0.5, sqrt(1.25)≈1.12 is under
	 * 1.3, so the input is scaled by 0.27; at 2 blocks away it is zeroed.
	 */
	@SubscribeEvent
	public void onPlayerMovementInput(MovementInputUpdateEvent event)
	{	
		AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(event.getEntity());
		if (grappleInfo != null)
		{
			Vec3 hookPos = grappleInfo.hookPos;
			float tetherDist = grappleInfo.grappleTetherDistance;
			
			if (hookPos != null && tetherDist > 0.1f)
			{
				// These checks use the Minecraft local player rather than event.getEntity(); when
				// either m_5842_ or m_20096_ is true, the input passes through untouched.
				if (Minecraft.m_91087_().f_91074_.m_5842_())
				{
					return;
				}
				
				Player player = Minecraft.m_91087_().f_91074_;
				if (player.m_20096_())
				{
					return;
				}
				
				double diffY = hookPos.f_82480_ - player.m_20182_().f_82480_;
				double diffX = hookPos.f_82479_ - player.m_20182_().f_82479_;
				double diffZ = hookPos.f_82481_ - player.m_20182_().f_82481_;
				
				double diffXSqr = diffX*diffX;
				double diffZSqr = diffZ*diffZ;
				
				double straightLineDistance = Math.sqrt(diffXSqr + diffZSqr);
				
				// The raw impulses are captured before they are scaled, so other code reading
				// clientCapturedForwardImpulse and clientCapturedLeftImpulse sees what the player
				// actually pressed.
				AwakenedEvil.clientCapturedForwardImpulse = event.getInput().f_108567_;
				AwakenedEvil.clientCapturedLeftImpulse = event.getInput().f_108566_;
				
				if (straightLineDistance < 1.3)
				{
					event.getInput().f_108567_ *= HANGING_TETHER_MOVEMENT_SPEED_MOD;
					event.getInput().f_108566_ *= HANGING_TETHER_MOVEMENT_SPEED_MOD;
				}
				else
				{
					// Multiplying by 0 cancels walking entirely while the player is more than 1.3
					// blocks from directly under or over the hook.
					event.getInput().f_108567_ *= 0;
					event.getInput().f_108566_ *= 0;
				}
			}
		}
	}
	
	/**
	 * A camera type stored by other code; onFovModifier puts it back into the options once the two
	 * effects that widen the view are no longer both present, then clears it so the restore
	 * happens once.
	 */
	public static CameraType savedFairyCamera = null;
	
	/**
	 * Records that the previous FOV event applied the 1.5 multiplier, so the camera restore runs
	 * only on the frame where that stops, not on every frame.
	 */
	boolean setNewFov = false;
	
	@SubscribeEvent
	public void onFovModifier(ViewportEvent.ComputeFov event)
	{
		Player p = Minecraft.m_91087_().f_91074_;
		if (p != null && p == Minecraft.m_91087_().f_91074_)
		{
			// The multipliers stack. With the hourglass enabled and both effects active, a base
			// FOV of 70 becomes 70 × 1.3 × 1.5 = 136.5.
			if (EnderHourglassItem.enderHourglassEnabled)
			{
				event.setFOV(event.getFOV() * 1.3f);
			}
			
			// Both effects must be present at once; having only one leaves the FOV alone and lets
			// the else branch end a previous widened state.
			if (p.m_21023_(MobEffects.f_19605_) && p.m_21023_(MobEffects.f_19597_))
			{
				setNewFov = true;
				event.setFOV(event.getFOV() * 1.5);
			}
			else
			{
				if (setNewFov)
				{
					setNewFov = false;
					if (savedFairyCamera != null)
					{
						// Restoring the saved camera through the options object puts back whatever
						// perspective was in use before the effect changed it.
						Minecraft.m_91087_().f_91066_.m_92157_(savedFairyCamera);
						savedFairyCamera = null;
					}
				}
			}
		}
	}
	
	/**
	 * Each spark flash lasts 180 milliseconds, measured against lastOverlayResetTimestamp with
	 * System.currentTimeMillis.
	 */
	int renderDuration = 1800/10;
	long lastOverlayResetTimestamp = 0;
	/**
	 * Latch that stays true for one flash; while it is set, a new blocksense reading does not
	 * change the colour, count or start time.
	 */
	boolean renderBlocksenseOverlay = false;
	int xRand;
	int yRand;
    int renderCount;
    float renderR;
    float renderG;
    float renderB;
    private static final boolean shouldRenderCorruptionOnClient = true;
    private static final boolean shouldRenderBlinkPreviewOnClient = false;
	
	/**
	 * Draws the blocksense spark indicator and item text on each Pre event for the hotbar overlay.
	 * When blocksenseLastDistancePct is positive and no flash is running, it latches a colour and
	 * spark count and stamps the start time. The flash draws for 180 ms, after which one frame
	 * clears the latch and the next frame can start a new flash. As long as the value stays
	 * positive, the spark therefore blinks repeatedly.
	 */
	@SubscribeEvent
	public void renderOverlayEvent(RenderGuiOverlayEvent.Pre overlayEvent)
	{
		if (overlayEvent.getOverlay() == VanillaGuiOverlay.HOTBAR.type())
		{
			Window window = overlayEvent.getWindow();
			
			long currentTimestamp = System.currentTimeMillis();
			if (AwakenedEvil.blocksenseLastDistancePct > 0)
			{
				if (AwakenedEvil.blocksenseLastDistancePct > 1)
				{
					// Clamps the shared value itself, not a local copy, so later readers also see
					// at most 1.
					AwakenedEvil.blocksenseLastDistancePct = 1;
				}
				if (!renderBlocksenseOverlay)
				{
					double randMax = 15;
					double randMin = -15;
					double randDiff = randMax - randMin;
					
					xRand = 0;
					yRand = 0;
					
					renderCount = 1;
					// A reading of 0.94 or more draws two sparks side by side, 15 pixels apart,
					// instead of one.
					if (AwakenedEvil.blocksenseLastDistancePct >= 0.94)
					{
						renderCount = 2;
					}
					
					float rStart = 1f;
					float gStart = 0f;
					float bStart = 0f;
					
					float rEnd = 0.0f;
					float gEnd = 1.0f;
					float bEnd = 0.0f;
					
					// Linear blend from red at 0 to green at 1. For example, 0.25 gives r=0.75,
					// g=0.25, b=0, and 1.0 gives pure green.
					float greenPct = (float)AwakenedEvil.blocksenseLastDistancePct;
					float redPct = (1.0f - greenPct);
					
					renderR = rStart*redPct + rEnd*greenPct;
					renderG = gStart*redPct + gEnd*greenPct;
					renderB = bStart*redPct + bEnd*greenPct; 
					
					renderBlocksenseOverlay = true;
					lastOverlayResetTimestamp = currentTimestamp;
				}
			}
			
			if (renderBlocksenseOverlay)
			{
				long timeDiff = currentTimestamp - lastOverlayResetTimestamp;
				if (timeDiff <= renderDuration)
				{
					RenderSystem.setShader(GameRenderer::m_172817_);
			        // Centres the 16-pixel spark horizontally and puts it at 12% of the scaled
			        // height. For a scaled width of 480, xStart = 240 − 8 = 232.
			        int xStart = (int)(window.m_85445_()*0.5) - GUI_SPARK_TEX_SIZE/2;
			        int yStart = (int)(window.m_85446_()*0.12) - GUI_SPARK_TEX_SIZE/2;
			        
			        float xStartTexture = 0;
			        float yStartTexture = 0;
			        
			        // The shader colour tints the spark texture with the latched colour at 0.75
			        // alpha; it must be reset afterwards, or later GUI draws in the frame would
			        // inherit the tint.
			        RenderSystem.setShaderColor(renderR, renderG, renderB, 0.75f);
			        
			        int xOffset = 0;
			        int yOffset = 0;
			        
			        for (int i = 0; i < renderCount; i++)
			        {
				        overlayEvent.getGuiGraphics().m_280163_
				        (
				         GUI_SPARK_LOCATION,
				         xStart + xRand + xOffset,
				         yStart + yRand + yOffset,
				         xStartTexture,
				         yStartTexture,
				         GUI_SPARK_TEX_SIZE,
				         GUI_SPARK_TEX_SIZE,
				         GUI_SPARK_TEX_SIZE,
				         GUI_SPARK_TEX_SIZE);
				        xOffset += 15;
			        }
			        
			        // Restores the neutral shader colour so that the hotbar drawn after this Pre
			        // event is not tinted.
			        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
				else
				{
					renderBlocksenseOverlay = false;
				}
			}
			
			// The item text is shown only while the local player has an entry in
			// blockSensingPlayer. The early return comes after the spark drawing, so sparks can
			// still finish without the text.
			AwakenedEvil.IlluminationData blockSenseData = AwakenedEvil.blockSensingPlayer.get(Minecraft.m_91087_().f_91074_);
			if (blockSenseData == null)
			{
				return;
			}	
			String itemText = AwakenedEvil.clientBlocksenseItemText;			
			Component component = MutableComponent.m_237204_(new PlainTextContents.LiteralContents(itemText))
	                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(16777215)));
			overlayEvent.getGuiGraphics().m_280614_(
					Minecraft.m_91087_().f_91062_,
					component,
	                (int)(window.m_85445_()*0.05f),
	                (int)(window.m_85446_()*0.88f),
	                0,
	                true);
		}
	}
	
	/**
	 * Emits one quad in the local XY plane at z=0, from (0,height) around to (0,0), transformed by
	 * the current pose matrix. The 0xRRGGBB colour is unpacked into 0–1 floats; for example,
	 * 0xFF8000 gives r=1.0, g=128/255≈0.502 and b=0. The caller must have begun the buffer in a
	 * vertex format matching the branch taken: position and colour only without a sprite, plus UV
	 * with one.
	 */
	protected void renderFace(BufferBuilder bufferbuilder, PoseStack matrixStack, float width, float height, int rgb, float alpha, TextureAtlasSprite tas)
	{
		Matrix4f matrix = matrixStack.m_85850_().m_252922_();
		int rI = ((rgb & 0xFF0000) >> 16);
		int gI = ((rgb & 0xFF00) >> 8);
		int bI = ((rgb & 0xFF) >> 0);
		
		float r = (float)rI / 255.0f;
		float g = (float)gI / 255.0f;
		float b = (float)bI / 255.0f;
		
		if (tas != null)
		{
			// U runs from maxU at x=0 to minU at x=width, so a sprite appears mirrored
			// horizontally on the face.
			float minU = tas.m_118409_();
			float maxU = tas.m_118410_();
			float minV = tas.m_118411_();
			float maxV = tas.m_118412_();
			bufferbuilder.m_252986_(matrix, 0, height, 0).m_85950_(r, g, b, alpha).m_7421_(maxU, maxV).m_5752_();
		    bufferbuilder.m_252986_(matrix, width, height, 0).m_85950_(r, g, b, alpha).m_7421_(minU, maxV).m_5752_();
			bufferbuilder.m_252986_(matrix, width, 0, 0).m_85950_(r, g, b, alpha).m_7421_(minU, minV).m_5752_();
			bufferbuilder.m_252986_(matrix, 0, 0, 0).m_85950_(r, g, b, alpha).m_7421_(maxU, minV).m_5752_();
		}
		else
		{
			bufferbuilder.m_252986_(matrix, 0, height, 0).m_85950_(r, g, b, alpha).m_5752_();
			bufferbuilder.m_252986_(matrix, width, height, 0).m_85950_(r, g, b, alpha).m_5752_();
			bufferbuilder.m_252986_(matrix, width, 0, 0).m_85950_(r, g, b, alpha).m_5752_();
			bufferbuilder.m_252986_(matrix, 0, 0, 0).m_85950_(r, g, b, alpha).m_5752_();
		}
	}
	
	/**
	 * Draws a box from six untextured faces into the shared Tesselator buffer. After scaling by
	 * (smallFace, longFace, smallFace), it rotates 90 degrees about Y and shifts between faces to
	 * walk around the sides, then turns about X for the remaining two. Because the face sizes are
	 * passed again after the scale, world-space extents are products of both. Blend and depth test
	 * are enabled for the draw and then disabled, whatever their state was before.
	 */
	protected void renderCuboid(PoseStack matrixStack, float smallFace, float longFace, int rgb, float alpha)
	{
		matrixStack.m_85836_();
		RenderSystem.enableBlend();
		RenderSystem.enableDepthTest();
		
		// The Tesselator buffer is shared, so the begin, the vertex writes and the upload must all
		// happen inside this method before anything else uses it.
		BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.setShader(GameRenderer::m_172811_);
	    bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
	    
	    matrixStack.m_85841_(smallFace, longFace, smallFace);
	    
	    RenderSystem.setShaderColor(1, 1, 1, alpha);
	    
	    this.renderFace(bufferbuilder, matrixStack, smallFace, smallFace, rgb, alpha, null);
	    matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
	    matrixStack.m_252880_(-longFace, 0, 0);
	    this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
	    matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
	    matrixStack.m_252880_(-smallFace, 0, 0);
	    this.renderFace(bufferbuilder, matrixStack, smallFace, smallFace, rgb, alpha, null);
	    matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
	    matrixStack.m_252880_(-longFace, 0, 0);
	    this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
	    matrixStack.m_252880_(0, 0, smallFace);
	    matrixStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
	    this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
	    matrixStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
	    matrixStack.m_252880_(0, -smallFace, -smallFace);
	    this.renderFace(bufferbuilder, matrixStack, longFace, smallFace, rgb, alpha, null);
	    
	    // Ends the buffer and draws it before the depth test is disabled; reversing these steps
	    // would draw the box without depth testing.
	    BufferUploader.m_231202_(bufferbuilder.m_231175_());
	    
	    RenderSystem.disableDepthTest();
	    RenderSystem.disableBlend();
	    
	    matrixStack.m_85849_();
	}
	
	/**
	 * Renders the default state of the generic corrupted block as a single block model, scaled by
	 * (smallFace, longFace, smallFace), into the game's buffer source. The rgb and alpha arguments
	 * are not passed on to the block renderer.
	 */
	protected void renderCube(PoseStack matrixStack, float smallFace, float longFace, int rgb, float alpha)
	{
		matrixStack.m_85836_();
	    matrixStack.m_85841_(smallFace, longFace, smallFace);
	    
	    Minecraft.m_91087_().m_91289_()
	    .renderSingleBlock(
	      AERegistry.BLOCK_GENERIC_CORRUPTED.get().m_49966_(),
	      matrixStack, 
	      Minecraft.m_91087_().m_91269_().m_110104_(), 
	      240, 
	      OverlayTexture.f_118083_, 
	      ModelData.EMPTY,
	      RenderType.m_110466_());
	    
	    matrixStack.m_85849_();
	}
	
	/**
	 * Draws the corruption overlay on one block. The -0.01 offset and the 1.02 scale make the
	 * overlay reach 0.01 past every face, so it does not z-fight with the real block. For example,
	 * a block at (10,64,-3) gets an overlay spanning x 9.99 to 11.01.
	 */
	private void renderOneCorruptedBlock(PoseStack poseStack, BlockPos blockPos)
    {
    	int blockX = blockPos.m_123341_();
        int blockY = blockPos.m_123342_();
        int blockZ = blockPos.m_123343_();
        
        float transX = (float)blockX - 0.01f;
        float transY = (float)blockY - 0.01f;
        float transZ = (float)blockZ - 0.01f;
        poseStack.m_85836_();
        poseStack.m_252880_(transX, transY, transZ);
        
        this.renderCube(poseStack, 1.02f, 1.02f, 0xFFFFFF, 0.5f);
        
        poseStack.m_85849_();
    }
	
	/**
	 * The stage event fires once per render stage, so the check limits drawing to
	 * AFTER_TRIPWIRE_BLOCKS and each overlay is drawn once per frame.
	 */
	private void renderCorruptionBlocks(RenderLevelStageEvent event)
	{
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS)
        {
			PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            
            Camera cam = event.getCamera();
            Vec3 camPos = cam.m_90583_();
            poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            
            // The counted loop calls next() exactly size() times, so the set must not be changed
            // while the loop runs.
            Iterator<CorruptedBlockInfo> it = corruptedBlocks.iterator();
            if (corruptedBlocks.size() > 0)
            {
            }
            for (int i = 0; i < corruptedBlocks.size(); i++)
            {
            	CorruptedBlockInfo corruptedBlock = it.next();
            	// Entries are matched by comparing the string form of the level's dimension key
            	// with the dim string sent from the server; entries for other dimensions are
            	// skipped.
            	if (Minecraft.m_91087_().f_91074_.m_9236_().m_46472_().m_135782_().toString().equals(corruptedBlock.dim))
	            {
            		// Positions for which the level's m_46749_ returns false are skipped, leaving
            		// only those it accepts.
            		if (Minecraft.m_91087_().f_91074_.m_9236_().m_46749_(corruptedBlock.pos))
            		{
            			renderOneCorruptedBlock(poseStack, corruptedBlock.pos);
            		}
	            }
            }
            
            poseStack.m_85849_();
        }
	}
	
	/**
	 * Previews the ascend circle under the position that AwakenedEvil.getAscendStartPosition
	 * reports for the local player. When an exit position exists, the circle is drawn with its
	 * valid property set to true, clientHasValidAscendTarget is raised, and the exit is stored as
	 * the target unless the player is already in playersAllowedAscend. This method only ever sets
	 * the valid flag; onRenderLevelLast clears it when the glyph is no longer held.
	 */
	private void renderGlyphAscend(RenderLevelStageEvent event)
	{
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS)
        {
			PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            
            Camera cam = event.getCamera();
            Vec3 camPos = cam.m_90583_();
            poseStack
            .m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            
            BlockPos ascendStartBlockPos = null;
            BlockPos ascendExitBlockPos = null;
            
            Level level = Minecraft.m_91087_().f_91073_;
            ascendStartBlockPos = AwakenedEvil.getAscendStartPosition(Minecraft.m_91087_().f_91074_);
            ascendExitBlockPos = AwakenedEvil.getAscendExitPosition(level, ascendStartBlockPos);
            
        	boolean isValidExit = false;
            
            if (ascendStartBlockPos != null)
            {
            	int blockX = ascendStartBlockPos.m_123341_();
                int blockY = ascendStartBlockPos.m_123342_();
                int blockZ = ascendStartBlockPos.m_123343_();
                
                float transX = (float)blockX - 0.01f;
                float transY = (float)blockY - 0.01f;
                float transZ = (float)blockZ - 0.01f;
                // The same -0.01 offset as the corruption overlay keeps the circle from z-fighting
                // with the block it sits on.
                poseStack.m_252880_(transX, transY, transZ);
                
                if (ascendExitBlockPos != null)
                {
                	isValidExit = true;
                	AwakenedEvil.clientHasValidAscendTarget = true;
                	
                	if (!AwakenedEvil.playersAllowedAscend.contains(Minecraft.m_91087_().f_91074_))
                	{
                		AwakenedEvil.clientAscendExitTarget = ascendExitBlockPos;
                	}
                }
                
    	        Minecraft.m_91087_().m_91289_()
    		    .renderSingleBlock(
    		    	AERegistry.BLOCK_ASCEND_CIRCLE.get().m_49966_()
    		    		.m_61124_(AscendCircleBlock.valid, isValidExit),
    		    	poseStack, 
    		    	Minecraft.m_91087_().m_91269_().m_110104_(), 
    		    	240, 
    		    	OverlayTexture.f_118083_, 
    		    	ModelData.EMPTY,
    		    	RenderType.m_110466_());
            }
            
            poseStack.m_85849_();
        }
	}
	
	/**
	 * Previews the blink radius as a flat circle on top of the block below the player, shown only
	 * when that block's state returns false for m_60795_.
	 */
	private void renderGlyphBlink(RenderLevelStageEvent event)
	{
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS)
        {
			PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            
            Camera cam = event.getCamera();
            Vec3 camPos = cam.m_90583_();
            poseStack
            .m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            
            Level level = Minecraft.m_91087_().f_91073_;
            BlockPos playerPos = Minecraft.m_91087_().f_91074_.m_20183_();
            BlockPos belowPos = playerPos.m_7495_();
            BlockState belowState = level.m_8055_(belowPos);
            
            if (!belowState.m_60795_())
            {
            	int blockX = belowPos.m_123341_();
                int blockY = belowPos.m_123342_();
                int blockZ = belowPos.m_123343_();
                
                float transX = (float)blockX + 0.5f;
                // +1.01 puts the circle just above the top face of the block below, so it does not
                // z-fight with that surface.
                float transY = (float)blockY + 1.01f;
                float transZ = (float)blockZ + 0.5f;
                poseStack.m_252880_(transX, transY, transZ);
                
                poseStack.m_85841_(GlyphBlinkItem.BLINK_DIAMETER, 1.0f, GlyphBlinkItem.BLINK_DIAMETER);
                // This translation is applied after the scale, so -0.5 in model units moves the
                // model by BLINK_DIAMETER/2 in world units. That centres the circle on the block
                // centre; a diameter of 5 spans the centre ±2.5.
                poseStack.m_85837_(-0.5d, 0.0d, -0.5d);
                
    	        Minecraft.m_91087_().m_91289_()
    		    .renderSingleBlock(
    		    	AERegistry.BLOCK_BLINK_CIRCLE.get().m_49966_(),
    		    	poseStack, 
    		    	Minecraft.m_91087_().m_91269_().m_110104_(), 
    		    	240, 
    		    	OverlayTexture.f_118083_, 
    		    	ModelData.EMPTY,
    		    	RenderType.m_110466_());
            }
            
            poseStack.m_85849_();
        }
	}
	
	/**
	 * Draws a rope as `segments` thin stretched blocks, walking from start towards end. Yaw comes
	 * from atan2(dz, dx). Pitch is measured from straight up: a rope going straight up has pitch
	 * 0, and a level rope has pitch 90. Each segment's pitch is nudged by its distance from the
	 * rope's midpoint to suggest sag, and the sag grows with horizontal span: sagAmount = 2 ×
	 * length2d / 40. Null endpoints draw nothing.
	 */
	private void renderGrapplingHook(Player player, RenderLevelStageEvent event, Vec3 start, Vec3 end, int segments)
	{
		if (start == null || end == null)
		{
			return;
		}
		
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS)
        {
			PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            
            Camera cam = event.getCamera();
            Vec3 camPos = cam.m_90583_();
            poseStack
            .m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
            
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
	        // The plain segment length is kept only when sagAmount is 0, which happens when
	        // length2d is 0, as for a rope hanging straight up or down.
	        double segmentLength = totalLength / segments;
	        
	        float yawTo = (float) Math.toDegrees(Math.atan2(diffZ, diffX));
	        float pitchTo = (float) Math.toDegrees(Math.atan2(length2d, diffY));
	        
	        double currentX = startX;
	        double currentY = startY;
	        double currentZ = startZ;
	        
	        float currentRopeLength = 0;
	        
	        float distanceForMaxSag = 40;
	        float maxSagAmount = 2f;
	        // Example: a horizontal span of 20 gives sagAmount = 2 × 20 / 40 = 1, so a segment
	        // starting 10 blocks before the midpoint is tilted 10 degrees further than pitchTo.
	        float sagAmount = (maxSagAmount * (float)length2d / distanceForMaxSag);
	        
	        for (int i = 0; i < segments; i++)
            {
            	poseStack.m_85836_();
            	float blockWidth = 0.03f;
            	
            	// tilt each segment by its distance from the rope's middle so the rope sags
            	float distFromMiddle = -(float) (currentRopeLength - (totalLength / 2));
            	float angleOffset = distFromMiddle * sagAmount;
            	float calcPitch = pitchTo + angleOffset;
            	
            	float thisSegmentLength = (float)segmentLength;
            	if (sagAmount > 0f)
            	{	
            		// Dividing by sin(calcPitch) stretches tilted segments. As a result each one
            		// advances exactly length2d / segments horizontally, as the update at the loop's
            		// end shows.
            		thisSegmentLength = (float)((length2d / segments) / Math.cos(Math.toRadians(90 - calcPitch)));
            	}
            	
            	float blockHeight = thisSegmentLength;
            	
                // Order matters: translate to the segment start, rotate by yaw about Y, then by
                // pitch about X, and scale last. The unit block then becomes a 0.03-wide column of
                // length blockHeight along the tilted axis.
                poseStack.m_85837_(currentX, currentY, currentZ);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-yawTo + 90.0F));
                poseStack.m_252781_(Axis.f_252529_.m_252977_((float)(calcPitch)));
                poseStack.m_85841_(blockWidth, blockHeight, blockWidth);

                // Light is sampled at the player's block, not along the rope, so the whole rope is
                // lit by a single value.
                int blockLight = player.m_9236_().m_45517_(LightLayer.BLOCK, player.m_20183_());
    			int skyLight = player.m_9236_().m_45517_(LightLayer.SKY, player.m_20183_());

                Minecraft.m_91087_().m_91289_().renderSingleBlock(
                	Blocks.f_49999_.m_49966_(), 
                	poseStack, 
                	Minecraft.m_91087_().m_91269_().m_110104_(), 
                	LightTexture.m_109885_(blockLight, skyLight), 
                	OverlayTexture.f_118083_, 
                	ModelData.EMPTY,
                	RenderType.m_110463_());
                poseStack.m_85849_();
                
                currentRopeLength += thisSegmentLength;
                
                //update for next render iteration
                float horizontalLineLength = (float)Math.cos(Math.toRadians(90 - (calcPitch))) * thisSegmentLength;
                // Converts the segment back into a step: horizontal = sin(pitch) × length and
                // vertical = cos(pitch) × length, and the yaw splits the horizontal part into X
                // and Z. At pitch 90, the step is purely horizontal along the yaw direction.
                float verticalLineLength = (float)Math.sin(Math.toRadians(90 - (calcPitch))) * thisSegmentLength;
                float lineX = (float)(Math.cos(Math.toRadians(yawTo)) * horizontalLineLength);
                float lineZ = (float)(Math.sin(Math.toRadians(yawTo)) * horizontalLineLength);
                
                currentX += lineX;
                currentY += verticalLineLength;
                currentZ += lineZ;
            }
	        
	        poseStack.m_85849_();
        }
	}
	
	/**
	 * Applies to every player being rendered, not just the local one. It switches the model's
	 * f_102816_ pose to CROSSBOW_HOLD while a grappling hook is in either hand or the player hangs
	 * from a tether with positive distance. The cast through Object forces the renderer's model to
	 * PlayerModel so that the field can be assigned.
	 */
	@SubscribeEvent
	public void renderPlayerEvent(RenderPlayerEvent.Pre event)
	{
		ItemStack mainHand = event.getEntity().m_21205_();
		ItemStack offHand = event.getEntity().m_21206_();
		
		boolean inMainHand = mainHand != null && mainHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get());
		boolean inOffHand = offHand != null && offHand.m_150930_(AERegistry.ITEM_GRAPPLING_HOOK.get());
		
		boolean isHangingFromTether = AwakenedEvil.grappleInfoMap.get(event.getEntity()) != null && AwakenedEvil.grappleInfoMap.get(event.getEntity()).grappleTetherDistance > 0;
		
		if (inMainHand || inOffHand || isHangingFromTether)
		{
			((PlayerModel<?>)(Object)event.getRenderer().m_7200_()).f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
		}
	}
	
	/**
	 * Handles a jump by the local player, and only when the entity's level has f_46443_ set. If
	 * the player is tethered with a hook set, m_20096_ is true and descend is not held, the tether
	 * length is reset to the current distance to the hook. jumpTetherTicks is then set to 6 for
	 * use elsewhere.
	 */
	@SubscribeEvent
	public void onLivingJumpEvent(LivingEvent.LivingJumpEvent event)
	{
		if (event.getEntity().m_9236_().f_46443_)
		{
			if (event.getEntity() == Minecraft.m_91087_().f_91074_)
			{
				Player player = (Player)event.getEntity();
				AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
				if (grappleInfo != null)
				{
					if (grappleInfo.hookPos != null && grappleInfo.grappleTetherDistance > 0)
					{
						if (player.m_20096_())
						{
							if (player.m_9236_().f_46443_ && !AwakenedEvil.grappleWantToDescend)
							{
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
	 * Called for every render stage. The world-space helpers filter by stage themselves, but the
	 * held-item checks, key polling and grapple cleanup below also run on each stage call, several
	 * times per frame.
	 */
	@SubscribeEvent
    public void onRenderLevelLast(RenderLevelStageEvent event)
    {
		this.renderCorruptionBlocks(event);
		
		ItemStack mainHand = Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.MAIN_HAND);
		ItemStack offHand = Minecraft.m_91087_().f_91074_.m_21120_(InteractionHand.OFF_HAND);
		if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()) || offHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()))
		{
			// Holding the ascend glyph in either hand starts the ascend preview; the block below
			// turns it off again once neither hand holds the glyph or m_5833_ is true.
			AwakenedEvil.clientWantsToAscend = true;
		}
		if (AwakenedEvil.clientWantsToAscend)
		{
			if (!mainHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()))
			{
				if (!offHand.m_150930_(AERegistry.ITEM_GLYPH_ASCEND.get()))
				{
					AwakenedEvil.clientWantsToAscend = false;
					// Dropping the glyph also clears the valid-target flag, because
					// renderGlyphAscend only ever sets it.
					AwakenedEvil.clientHasValidAscendTarget = false;
				}
			}
			if (Minecraft.m_91087_().f_91074_.m_5833_())
			{
				AwakenedEvil.clientWantsToAscend = false;
			}
			if (AwakenedEvil.clientWantsToAscend)
			{
				this.renderGlyphAscend(event);
			}
		}
		if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_BLINK.get()) || offHand.m_150930_(AERegistry.ITEM_GLYPH_BLINK.get()))
		{
			this.renderGlyphBlink(event);
		}
		
		// Keys are polled directly from the window only when no screen is open (f_91080_ is null).
		// With a screen open, both flags are forced false, so keys held while typing or in a menu
		// do not drive the grapple.
		if (Minecraft.m_91087_().f_91080_ == null)
		{
			if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), GLFW.GLFW_KEY_SPACE))
			{
				AwakenedEvil.grappleWantToJump = true;
			}
			else
			{
				AwakenedEvil.grappleWantToJump = false;
			}
			
			if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), GLFW.GLFW_KEY_LEFT_CONTROL) || 
				InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), GLFW.GLFW_KEY_RIGHT_CONTROL))
			{
				AwakenedEvil.grappleWantToDescend = true;
			}
			else
			{
				AwakenedEvil.grappleWantToDescend = false;
			}
		}
		else
		{
			AwakenedEvil.grappleWantToJump = false;
			AwakenedEvil.grappleWantToDescend = false;
		}
		
		// Players are collected in toRemove and deleted after the loop, because removing from the
		// map while iterating its keySet would throw ConcurrentModificationException.
		HashSet<Player> toRemove = new HashSet<Player>();
		Set<Player> playerSet = AwakenedEvil.grappleInfoMap.keySet();
		for (Player grapplePlayer : playerSet)
		{
			if (grapplePlayer.m_213877_())
			{
				toRemove.add(grapplePlayer);
				continue;
			}
			AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(grapplePlayer);
			if (grapplePlayer != Minecraft.m_91087_().f_91074_)
			{
			}
			if (grappleInfo != null)
			{
				// Other players' ropes start at a point 1.4 blocks along their look vector and 0.2
				// lower. For example, with base (0, 65.6, 0) and look (0, 0, 1), the start is (0,
				// 65.4, 1.4).
				Vec3 basePos = grapplePlayer.m_213870_().m_82520_(0, grapplePlayer.m_20192_(), 0);
				float viewScale = 1.4f;
				float positionDrop = 0.2f;
				if (grapplePlayer == Minecraft.m_91087_().f_91074_)
				{
					// In first person, the local player's rope starts from the camera, only 0.25
					// ahead and 0.1 lower, so that it appears at the edge of the view instead of
					// in front of the face.
					if (Minecraft.m_91087_().f_91066_.m_92176_() == CameraType.FIRST_PERSON)
					{
						basePos = event.getCamera().m_90583_();
						viewScale = 0.25f;
						positionDrop = 0.1f;
					}
				}
				Vec3 startPos = basePos.m_82549_(grapplePlayer.m_20252_(1.0f).m_82490_(viewScale));
				startPos = startPos.m_82546_(new Vec3(0, positionDrop, 0));
				this.renderGrapplingHook(grapplePlayer, event, startPos, grappleInfo.hookPos, 15);
			}
		}
		for (Player removed : toRemove)
		{
			AwakenedEvil.grappleInfoMap.remove(removed);
		}
	}
	
	/**
	 * Adds server-sent entries. Because equality uses only dim and pos, an entry already present
	 * is not added again even when its timestamp differs.
	 */
	public static void addCorruptedBlocksFromServer(List<CorruptedBlockInfo> toAdd)
	{
		LOGGER.trace("addCorruptedBlocksFromServer: (" + toAdd.size() + "): " + toAdd);
		corruptedBlocks.addAll(toAdd);
	}
	
	/**
	 * Removal also matches on dim and pos alone, so the server's list removes entries whatever
	 * their timestamps.
	 */
	public static void removeCorruptedBlocksFromServer(List<CorruptedBlockInfo> toRemove)
	{
		LOGGER.trace("removeCorruptedBlocksFromServer: (" + toRemove.size() + "): " + toRemove);
		corruptedBlocks.removeAll(toRemove);
	}
	
	/**
	 * A corrupted block position sent by the server, identified by its dimension string and
	 * position. The timestamp is carried along but takes no part in equality or hashing, so set
	 * membership depends only on where the block is.
	 */
	public static class CorruptedBlockInfo
	{
		public BlockPos pos;
		public String dim;
		public long timestamp;
		
		@Override
		public String toString() {
			return "CorruptedBlockInfo [pos=" + pos + ", dim=" + dim + ", timestamp=" + timestamp + "]";
		}

		/**
		 * Uses the usual 31-multiplier combination over dim and pos only, matching equals. A null
		 * field contributes 0.
		 */
		@Override
		public int hashCode() 
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.dim == null) ? 0 : this.dim.hashCode());
			result = prime * result + ((this.pos == null) ? 0 : this.pos.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) 
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Requires an exact class match, so an instance of a subclass is never equal to a
			// CorruptedBlockInfo.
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
	 * Server-fed set drawn every frame by renderCorruptionBlocks and cleared on logout; it is
	 * static, so all callers share one copy.
	 */
	public static Set<CorruptedBlockInfo> corruptedBlocks = new HashSet<>();
	
	/**
	 * A revive anchor set by other code. onClientTick pins the local player there for a short time
	 * after a bottled-fairy revive and then clears it.
	 */
	public static Vec3 clientRevivePos = null;
	
	/**
	 * Runs at the START phase of each client tick, skipped when m_91104_ is true. It first pins
	 * the player to the revive position while ticksSinceRevive is between 1 and 119, clearing the
	 * position at 120 or more. It then runs the shield-bash hit scan during the active window
	 * after a bash.
	 */
	@SubscribeEvent
    public void onClientTick(final TickEvent.ClientTickEvent event) 
	{
		if (event.phase == TickEvent.Phase.START)
		{
			if (!Minecraft.m_91087_().m_91104_())
			{
				if (BottledFairyItem.nextUseTick > 0)
				{
					if (clientRevivePos != null)
					{
						int ticksSinceRevive = BottledFairyItem.getTicksSinceRevive();
						// A value of 0 or less leaves both the position and clientRevivePos
						// unchanged, so the pin can still start on a later tick.
						if (ticksSinceRevive > 0 && ticksSinceRevive < 120)
						{
							Minecraft.m_91087_().f_91074_.m_146884_(clientRevivePos);
						}
						else if (ticksSinceRevive >= 120)
						{
							clientRevivePos = null;
						}
					}
				}
				
				long currentTimestamp = System.currentTimeMillis();
				long bashTimestampDiff = (currentTimestamp - AwakenedEvil.lastBashTimestamp);
				// The window is measured from lastBashTimestamp, which onClickInputEvent sets when
				// the bash starts, and lasts BASH_ACTIVE_TIME_SEC seconds.
				if (bashTimestampDiff <= (AwakenedEvil.BASH_ACTIVE_TIME_SEC) * 1000)
				{
					// didBashStun makes each bash stun at most once; onClickInputEvent resets it
					// to false when a new bash starts.
					if (!AwakenedEvil.didBashStun)
					{
						Vec3 playerPos = Minecraft.m_91087_().f_91074_.m_20182_();
						Vec3 viewVec = Minecraft.m_91087_().f_91074_.m_20252_(1.0f);
						// The scan centre is one look-vector step ahead horizontally and 0.5 above
						// the feet. The look's X and Z are used unnormalised, so the scan sits
						// closer when the player looks up or down.
						Vec3 scanPos = new Vec3(
								playerPos.f_82479_ + viewVec.f_82479_,
								playerPos.f_82480_ + 0.5d,
								playerPos.f_82481_ + viewVec.f_82481_
								);
						// Candidates are living entities in the AABB.m_165882_ box around scanPos
						// (sizes 1.2, 2, 1.2) for which m_6084_ is true and m_20147_ is false;
						// players are excluded.
						List<LivingEntity> toStun = Minecraft.m_91087_().f_91074_.m_9236_().m_6443_(
								LivingEntity.class, 
								AABB.m_165882_(scanPos, 1.2d, 2d, 1.2d), 
								x -> x.m_6084_() && !x.m_20147_() && !(x instanceof Player));
						if (toStun != null && toStun.size() > 0)
						{
							AwakenedEvil.didBashStun = true;
							// On a hit, the player's own motion is set to zero, two sounds play,
							// and only the first listed entity is reported to the server in the
							// bash packet.
							Minecraft.m_91087_().f_91074_.m_20256_(new Vec3(0,0,0));
							Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11794_, 3, 0.25f);
							Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11681_, 3, 0.25f);
							LivingEntity stunTarget = toStun.get(0);
							AwakenedEvilNetwork.INSTANCE.send(
									new ServerboundShieldBashPacket(stunTarget), 
									PacketDistributor.SERVER.noArg());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Intercepts mouse button presses for the local player. It suppresses left click while the
	 * blade in the main hand is in any animation state other than 2 and no screen is open. It also
	 * starts a shield bash on left click when the cooldown has elapsed and either hand holds a
	 * spiked shield whose "InUse" tag is true.
	 */
	@SubscribeEvent
	public void onClickInputEvent(InputEvent.MouseButton.Pre event)
	{
		if (Minecraft.m_91087_().f_91074_ != null)
		{
			ItemStack mainHand = Minecraft.m_91087_().f_91074_.m_21205_();	
			ItemStack offHand = Minecraft.m_91087_().f_91074_.m_21206_();
			if (mainHand.m_150930_(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get()))
			{
				if (mainHand.m_41720_() instanceof BladeOfTheElementsItem)
				{
					BladeOfTheElementsItem bladeItem = (BladeOfTheElementsItem)mainHand.m_41720_();
					
					BladeOfTheElementsItem.AnimationStateInfo stateInfo = BladeOfTheElementsItem.getAnimationStateForItem(mainHand);
					if (stateInfo.state != 2)
					{
						if (Minecraft.m_91087_().f_91080_ == null)
						{
							if (event.getButton() == 0)
							{
								event.setCanceled(true);
							}
						}
					}
				}
			}
			
			long currentTimestamp = System.currentTimeMillis();
			long timestampDiff = (currentTimestamp - AwakenedEvil.lastBashTimestamp);
			// The cooldown shares lastBashTimestamp with the active window in onClientTick, so
			// recording a new bash both restarts the cooldown and opens a fresh stun window.
			if (timestampDiff >= (AwakenedEvil.BASH_COOLDOWN_SEC) * 1000)
			{
				if ((mainHand.m_41720_() instanceof SpikedShieldItem && mainHand.m_41783_() != null && mainHand.m_41783_().m_128471_("InUse")) || 
					(offHand.m_41720_() instanceof SpikedShieldItem && offHand.m_41783_() != null && offHand.m_41783_().m_128471_("InUse")))
				{
					if (event.getButton() == 0)
					{
						AwakenedEvil.lastBashTimestamp = currentTimestamp;
						AwakenedEvil.didBashStun = false;
						
						Vec3 viewVec = Minecraft.m_91087_().f_91074_.m_20252_(1.0f);
						Vec3 horizontalVec = new Vec3(
								viewVec.f_82479_, 
								0, 
								viewVec.f_82481_);
						// The look vector is flattened, normalised, then scaled: 2.2 when m_20096_
						// is true and 0.8 otherwise. For example, look (0.6, -0.8, 0) becomes (1,
						// 0, 0), then (2.2, 0, 0).
						horizontalVec = horizontalVec.m_82541_();
						
						if (!Minecraft.m_91087_().f_91074_.m_20096_())
						{
							horizontalVec = horizontalVec.m_82490_(0.8d);
						}
						else
						{
							horizontalVec = horizontalVec.m_82490_(2.2d);
						}
						
						// The push is added to the player's current motion, so existing momentum
						// carries into the bash.
						Minecraft.m_91087_().f_91074_.m_246865_(horizontalVec);
					}
				}
			}
		}
	}
	
	/**
	 * Any controller state other than RUNNING or TRANSITIONING counts as finished, including
	 * paused and stopped.
	 */
	public static boolean currentAnimationIsFinished(AnimationState state)
    {
    	return state.getController().getAnimationState() != AnimationController.State.RUNNING && 
    			state.getController().getAnimationState() != AnimationController.State.TRANSITIONING;
    }
	
	/**
	 * Static and annotated for the client side on the mod bus, so Forge finds it by annotation
	 * scanning, apart from the instance registered in the constructor.
	 */
	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class RegistryEvents 
	{
		@SubscribeEvent
		public static void registerRendererLayers(EntityRenderersEvent.AddLayers event)
		{
		}
		
		/**
		 * Binds each mod entity type to its renderer constructor. The sandworm segment type gets
		 * EmptyRenderer. Block-entity renderers are created by lambdas that ignore the supplied
		 * context.
		 */
		@SubscribeEvent
	    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) 
		{
			event.registerEntityRenderer(
				AERegistry.ENTITY_STALKER.get(), 
				StalkerRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_INFERNAL_SPIRIT.get(), 
				InfernalSpiritRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_WATER_SPIRIT.get(), 
				WaterSpiritRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_BUBBLE_PROJECTILE.get(), 
				BubbleProjectileRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_CORROSIVE_SPIT_PROJECTILE.get(), 
				CorrosiveSpitRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_EARTH_SPIRIT.get(), 
				EarthSpiritRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_OAK_ENT.get(), 
				OakEntRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_AIR_SPIRIT.get(), 
				AirSpiritRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_MANTICORE.get(), 
				ManticoreRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_FAIRY.get(), 
				FairyRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_SANDWORM.get(), 
				SandwormRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_MUMMY.get(), 
				MummyRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_SANDWORM_SEGMENT.get(), 
				EmptyRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_ENDER_DEMON.get(), 
				EnderDemonRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_IMP.get(), 
				ImpRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_CHERUB.get(), 
				CherubRenderer::new);
			event.registerEntityRenderer(
				AERegistry.ENTITY_LAUNCHED_GRAPPLING_HOOK.get(), 
				LaunchedGrapplingHookRenderer::new);
			
			event.registerBlockEntityRenderer(
				AERegistry.BLOCK_ENTITY_CORRUPTED_PISTON.get(), 
				context -> new CorruptedPistonRenderer());
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_VESSEL_OF_CORRUPTION.get(), 
					context -> new VesselOfCorruptionRenderer());
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_PURIFIER.get(), 
					context -> new PurifierRenderer());
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_CORRUPTED_CHEST.get(), 
					context -> new CorruptedChestRenderer());
			
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_BAMBOO_SPIKE_TRAP.get(), 
					context -> new BambooSpikeTrapRenderer());
			
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_UNHOLY_ALTAR.get(), 
					context -> new UnholyAltarRenderer());
			
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_ELEMENTAL_FORGE.get(), 
					context -> new ElementalForgeRenderer());
			
			event.registerBlockEntityRenderer(
					AERegistry.BLOCK_ENTITY_CORRUPTED_HOPPER.get(), 
					context -> new CorruptedHopperRenderer());
		}
	}
}
