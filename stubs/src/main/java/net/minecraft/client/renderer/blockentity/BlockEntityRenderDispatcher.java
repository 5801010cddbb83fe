// Stand-in for Minecraft's BlockEntityRenderDispatcher, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the block entities of the client level with the renderers registered for their types.
 * Renderers are built once per type.
 */
public class BlockEntityRenderDispatcher {
	private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

	/** The renderer of the block entity's type, or null. */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(T blockEntity) {
		BlockEntityType<?> type = blockEntity.getBlockEntityType();
		BlockEntityRenderer<?> renderer = RENDERERS.get(type);
		if (renderer == null) {
			BlockEntityRendererProvider<?> provider = BlockEntityRenderers.providers().get(type);
			if (provider == null) {
				return null;
			}
			renderer = provider.create(new BlockEntityRendererProvider.Context(Minecraft.m_91087_().m_91291_()));
			RENDERERS.put(type, renderer);
		}
		return (BlockEntityRenderer<T>)renderer;
	}

	/** Draws one block entity; the pose is moved to its block relative to the camera. */
	public static <T extends BlockEntity> boolean render(T blockEntity, Vec3 camera, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
		BlockEntityRenderer<T> renderer = getRenderer(blockEntity);
		if (renderer == null) {
			return false;
		}
		BlockPos pos = blockEntity.m_58899_();
		poseStack.m_85836_();
		poseStack.m_85837_(pos.m_123341_() - camera.f_82479_, pos.m_123342_() - camera.f_82480_, pos.m_123343_() - camera.f_82481_);
		renderer.m_6922_(blockEntity, partialTick, poseStack, bufferSource, LightTexture.m_109885_(15, 15), OverlayTexture.f_118083_);
		poseStack.m_85849_();
		return true;
	}

	/** Draws every block entity of the level that has a renderer. */
	public static void renderAll(ClientLevel level, Vec3 camera, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
		for (BlockEntity blockEntity : new ArrayList<>(level.getRenderedBlockEntities())) {
			render(blockEntity, camera, partialTick, poseStack, bufferSource);
		}
	}
}
