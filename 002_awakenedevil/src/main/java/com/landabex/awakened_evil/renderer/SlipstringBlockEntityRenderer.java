/*
 * Draws each item held by a slipstring block entity at the position stored in its progress info.
 * Each item is scaled to 0.4 and turned about one axis by an angle that grows every frame.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.SlipstringBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

public class SlipstringBlockEntityRenderer implements BlockEntityRenderer<SlipstringBlockEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public SlipstringBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {}

	@Override
	public void m_6922_(SlipstringBlockEntity blockEntity, float partialTick,
			PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
			int packedOverlay) {
		
		// Visits every slot; slots whose stack is null or empty are skipped and keep their angle.
		for (int i = 0; i < blockEntity.m_6643_(); ++i) {
			SlipstringBlockEntity.ItemProgressInfo info = blockEntity.getProgressInfo(i);
			ItemStack toRender = info.itemStack;
			if (toRender != null && !toRender.m_41619_()) {
				poseStack.m_85836_();
				poseStack.m_252880_(info.x, info.y, info.z);
				float newScale = 0.4f;
				poseStack.m_85841_(newScale, newScale, newScale);
				poseStack.m_252781_(Axis.f_252436_.m_252977_(info.rotation));
				// The increase is written back into the shared progress info, so spin speed
				// follows the frame rate: at 60 frames a second the angle gains 39 each second.
				info.rotation += 0.65f;
				
				Minecraft.m_91087_().m_91291_().m_269128_(toRender, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, null, 0);
				poseStack.m_85849_();
			}
		}
	}
}
