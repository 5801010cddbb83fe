// Stand-in for Minecraft's ItemRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

/**
 * Draws item stacks. An item whose client extensions give a custom renderer is drawn by it;
 * any other item is drawn as one flat quad into the default buffer.
 */
public class ItemRenderer {
	private int renderedStacks;

	/** Draws the stack (nothing for an empty stack). */
	public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
		if (stack == null || stack.m_41619_()) {
			return;
		}
		this.renderedStacks++;
		BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack).getCustomRenderer();
		if (custom != null) {
			custom.m_108829_(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
			return;
		}
		VertexConsumer consumer = bufferSource.m_6299_(RenderType.defaultBlocks());
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		consumer.m_252986_(matrix, -0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 1.0F).m_5752_();
		consumer.m_252986_(matrix, 0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1.0F, 1.0F).m_5752_();
		consumer.m_252986_(matrix, 0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(1.0F, 0.0F).m_5752_();
		consumer.m_252986_(matrix, -0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(0.0F, 0.0F).m_5752_();
	}

	/** Stacks drawn since the client started. */
	public int renderedStackCount() {
		return this.renderedStacks;
	}
}
