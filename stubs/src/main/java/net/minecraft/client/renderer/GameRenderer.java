// Stand-in for Minecraft's GameRenderer, written from this mod's calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/**
 * Renders a frame. Nothing reaches a screen: the camera is placed at the local player's eyes,
 * the field of view goes through Forge's ComputeFov event, the level stages are posted, each
 * entity and block entity of the client level goes to its registered renderer, then the GUI
 * overlays are posted and the open screen renders.
 */
public class GameRenderer {
	private static final ShaderInstance POSITION_TEX_SHADER = new ShaderInstance("position_tex");
	private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance("position_color");

	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private double lastFov;
	private GuiGraphics lastGuiGraphics;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** Shader for textured GUI quads. */
	public static ShaderInstance m_172817_() {
		return POSITION_TEX_SHADER;
	}

	/** Shader for coloured quads. */
	public static ShaderInstance m_172811_() {
		return POSITION_COLOR_SHADER;
	}

	public Camera camera() {
		return this.mainCamera;
	}

	/** Field of view of the last rendered frame, after the Forge event. */
	public double getLastFov() {
		return this.lastFov;
	}

	/** GUI context of the last rendered frame. */
	public GuiGraphics getLastGuiGraphics() {
		return this.lastGuiGraphics;
	}

	/** Renders one frame. */
	public void drawFrame(float partialTick, int mouseX, int mouseY) {
		Minecraft mc = this.minecraft;
		if (mc.f_91073_ != null && mc.f_91074_ != null) {
			this.drawLevel(partialTick);
		}
		GuiGraphics guiGraphics = new GuiGraphics();
		this.lastGuiGraphics = guiGraphics;
		if (mc.f_91073_ != null && mc.f_91074_ != null) {
			for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
				MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), guiGraphics, partialTick, overlay.type()));
			}
		}
		if (mc.f_91080_ != null) {
			mc.f_91080_.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		}
	}

	/** Renders the level part of a frame. */
	public void drawLevel(float partialTick) {
		Minecraft mc = this.minecraft;
		Entity viewer = mc.f_91074_;
		this.mainCamera.moveTo(viewer.m_20182_().m_82520_(0.0D, viewer.m_20192_(), 0.0D));
		this.mainCamera.turnTo(viewer.m_146908_(), viewer.m_146909_());

		ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(this.mainCamera, partialTick, mc.f_91066_.fov);
		MinecraftForge.EVENT_BUS.post(fovEvent);
		this.lastFov = fovEvent.getFOV();

		PoseStack poseStack = new PoseStack();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		this.postStage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick);

		Vec3 cam = this.mainCamera.m_90583_();
		List<Entity> entities = new ArrayList<>(mc.f_91073_.getRenderedEntities());
		for (Entity entity : entities) {
			poseStack.m_85836_();
			Vec3 pos = entity.m_20182_();
			poseStack.m_85837_(pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_, pos.f_82481_ - cam.f_82481_);
			mc.entityRenderers().draw(entity, entity.m_146908_(), partialTick, poseStack, buffers, LightTexture.m_109885_(15, 15));
			poseStack.m_85849_();
		}
		this.postStage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, partialTick);

		BlockEntityRenderDispatcher.renderAll(mc.f_91073_, cam, partialTick, poseStack, buffers);
		this.postStage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, poseStack, partialTick);
		this.postStage(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, partialTick);
		buffers.endBatch();
	}

	private void postStage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, float partialTick) {
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, this.mainCamera, partialTick));
	}
}
