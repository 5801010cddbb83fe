/*
 * Draws a projectile with the vanilla ThrownItemRenderer at a fixed factor of 0.60 on all three
 * axes. The factor is applied between the paired m_85836_ and m_85849_ calls around the parent
 * draw.
 */
package com.landabex.awakened_evil.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value=Dist.CLIENT)
public class CorrosiveSpitRenderer<T extends Entity & ItemSupplier> extends ThrownItemRenderer<T>
{
	public CorrosiveSpitRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager);
	}
	
	@Override
	public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn)
	{
		poseStack.m_85836_();
		// Unlike the pulsing bubble projectile, this factor is constant, so the projectile looks
		// the same size on every frame.
		float baseScale = 0.60f;
		poseStack.m_85841_(baseScale, baseScale, baseScale);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
		poseStack.m_85849_();
	}
}
